/*
 * Stand-in HTTPS server for the hosts the app names: pages.example, graph.facebook.com and
 * i.imgur.com, which stubs/hosts points at this machine. On 127.0.0.1:443 it answers
 * DATA_DIR/<Host header>/<path>, the query left out, with 200, and anything else with 404 and a
 * Graph-like JSON error. Its key is target/stub.p12, which the build makes.
 *
 * Run: java stubs/server/stubserver/StubServer.java DATA_DIR
 */
package stubserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements Closeable {
    private final Path data;
    private final ServerSocket socket;

    public StubServer(Path data) throws Exception {
        this.data = data;
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance(new File("target/stub.p12"), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        socket = tls.getServerSocketFactory().createServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", 443));
        Thread acceptor = new Thread(this::serve);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                new Thread(() -> answer(client)).start();
            } catch (IOException e) {
                // Closed.
            }
        }
    }

    // The request line is read here, as the Graph URL's raw braces and bars come in unencoded.
    private void answer(Socket client) {
        try (client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), ISO_8859_1));
            String path = in.readLine().split(" ")[1].split("\\?")[0];
            String host = "";
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("host:")) {
                    host = line.substring(5).trim().split(":")[0];
                }
            }
            Path file = data.resolve(host + path);
            boolean found = Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file)
                    : "{\"error\":{\"message\":\"Unsupported get request.\",\"code\":100}}".getBytes(UTF_8);
            String type = found && path.endsWith(".png") ? "image/png" : "application/json; charset=utf-8";
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.1 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (Exception e) {
            // The client went away.
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        new StubServer(Paths.get(args[0]));
        System.out.println("Serving " + args[0] + " on https://127.0.0.1:443");
        Thread.currentThread().join();
    }
}
