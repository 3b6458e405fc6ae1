/*
 * Answers every request the app makes from files this class writes into a temporary directory,
 * through a StubServer started once for the class and closed after it. Each test drives the real
 * screens along one path: the pages grid, a tile tap into the posts screen, a row tap into the
 * browser, and Back. PAGES covers three cases: id 1 answers with two posts, id 9 has no file so
 * the server returns a 404 error body, and id 3 answers without a posts field.
 */
package com.fenrivik.seeresult2074;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenrivik.seeresult2074.fbpostspatro.SocialMediaActivity;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The jobs against the stand-in server, on data written here. */
@RunWith(RobolectricTestRunner.class)
public class ServedJobsTest {
    /**
     * One URL for every logo, post picture and profile picture; startServer serves the bytes of
     * ic_info.png at it.
     */
    private static final String LOGO = "https://pages.example/logo.png";
    /**
     * Tile order follows this array: index 0 is id 1, index 1 is id 9, index 2 is id 3. The first
     * name carries an entity and tags, which pagesGridShowsEachPage expects to see shown as "Tom &
     * Jerry".
     */
    private static final String PAGES = "[" + page("Tom &amp; <b>Jerry</b>", "1") + "," + page("Unknown", "9")
            + "," + page("No posts", "3") + "]";
    /**
     * Shared by all tests; fbpages.json is rewritten by each openGrid, so its content comes from
     * the latest launch.
     */
    private static Path data;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("stub");
        server = new StubServer(data);
        write("i.imgur.com/cTdJP8r.png", Files.readAllBytes(Paths.get("stubs/data/i.imgur.com/cTdJP8r.png")));
        write("pages.example/logo.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_info.png")));
        // Page 1 holds a video post with a message and a picture, then a photo post with neither,
        // so both kinds of row are covered.
        write("graph.facebook.com/v3.0/1", "{\"id\":\"1\",\"name\":\"Tom\",\"picture\":{\"data\":{\"url\":\"" + LOGO
                + "\"}},\"posts\":{\"data\":[{\"message\":\"Hello\",\"created_time\":\"2026-12-01\","
                + "\"full_picture\":\"" + LOGO + "\",\"link\":\"https://pages.example/a\",\"type\":\"video\"},"
                + "{\"created_time\":\"2026-12-02\",\"link\":\"https://pages.example/b\",\"type\":\"photo\"}]}}");
        // Page 3 has an empty picture URL and no posts key, which the posts screen must treat as
        // an error.
        write("graph.facebook.com/v3.0/3", "{\"id\":\"3\",\"name\":\"No posts\",\"picture\":{\"data\":{\"url\":\"\"}}}");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static String page(String name, String id) {
        // The access key is "k" plus the id, so page 3 carries k3, as tileOpensItsPage expects.
        return "{\"pagename\":\"" + name + "\",\"pageid\":\"" + id + "\",\"logo\":\"" + LOGO + "\",\"accesskey\":\"k" + id + "\"}";
    }

    private static void write(String path, String text) throws Exception {
        write(path, text.getBytes(UTF_8));
    }

    private static void write(String path, byte[] content) throws Exception {
        // Each path starts with a host directory, which has to exist before the file is written.
        Files.createDirectories(data.resolve(path).getParent());
        Files.write(data.resolve(path), content);
    }

    /** Starts the launcher on the given pages list and waits for its tiles. */
    private static MainActivity openGrid(String pages) throws Exception {
        // Written before launching because launchGrid waits for the list the activity fetches as
        // it starts.
        write("pages.example/fbpages.json", pages);
        return Jobs.launchGrid();
    }

    /** Taps a tile and opens the posts screen it starts, waiting until loading ends. */
    private static SocialMediaActivity openPosts(int tile) throws Exception {
        MainActivity grid = openGrid(PAGES);
        GridView gridView = grid.findViewById(R.id.gridView);
        // The position and id are both the tile index; the activity it starts is only recorded, so
        // the next lines build it from that intent.
        gridView.performItemClick(gridView.getChildAt(tile), tile, tile);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        SocialMediaActivity activity = Robolectric.buildActivity(SocialMediaActivity.class, intent).setup().get();
        // Keeps the last ProgressDialog shown, since one from an earlier openPosts in the same
        // test stays in the list; get() throws if none was shown.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof ProgressDialog).reduce((first, last) -> last).get();
        assertEquals("Loading", shadowOf(loading).getMessage());
        Jobs.waitFor(() -> !loading.isShowing());
        return activity;
    }

    private static View row(SocialMediaActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows exist only after the RecyclerView lays them out, so reading a child earlier would
        // give null.
        Jobs.waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static ImageView image(View view, int id) {
        return view.findViewById(id);
    }

    @Test
    public void pagesGridShowsEachPage() throws Exception {
        GridView grid = openGrid(PAGES).findViewById(R.id.gridView);
        Jobs.waitFor(() -> image(grid.getChildAt(0), R.id.grid_item_image).getDrawable() != null);
        assertEquals("Tom & Jerry", Jobs.text(grid.getChildAt(0), R.id.grid_item_title));
        assertEquals("No posts", Jobs.text(grid.getChildAt(2), R.id.grid_item_title));
    }

    @Test
    public void pagesGridOffersRetryOnTruncatedList() throws Exception {
        // The closing bracket is missing, so the list fails to parse and ends in the same toast as
        // a failed connection.
        openGrid("[" + page("One", "1"));
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesGridOffersRetryOnErrorStatus() throws Exception {
        Files.delete(data.resolve("pages.example/fbpages.json"));
        Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = Jobs.waitForDialog();
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        Jobs.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void tileOpensItsPage() throws Exception {
        MainActivity activity = openGrid(PAGES);
        GridView grid = activity.findViewById(R.id.gridView);
        ImageView logo = image(grid.getChildAt(2), R.id.grid_item_image);
        grid.performItemClick(grid.getChildAt(2), 2, 2);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SocialMediaActivity.class.getName(), intent.getComponent().getClassName());
        // The extras hold the tapped logo's position on screen and its size; the -1 defaults make
        // a missing extra fail the comparison.
        int[] place = new int[2];
        logo.getLocationOnScreen(place);
        assertArrayEquals(new int[] {place[0], place[1], logo.getWidth(), logo.getHeight()}, new int[] {
                intent.getIntExtra("left", -1), intent.getIntExtra("top", -1),
                intent.getIntExtra("width", -1), intent.getIntExtra("height", -1)});
        assertEquals("No posts 3 k3", intent.getStringExtra("pagename") + " " + intent.getStringExtra("pageid")
                + " " + intent.getStringExtra("accesskey"));
    }

    @Test
    public void postsScreenListsEachPost() throws Exception {
        SocialMediaActivity activity = openPosts(0);
        View video = row(activity, 0);
        View photo = row(activity, 1);
        Jobs.waitFor(() -> image(photo, R.id.postimg).getDrawable() != null && image(photo, R.id.profile_pic).getDrawable() != null);
        assertEquals("Hello", Jobs.text(video, R.id.message_text));
        assertEquals("2026-12-01", Jobs.text(video, R.id.createdtime));
        assertEquals("Tom", Jobs.text(video, R.id.page_name));
        // The play overlay shows only on the video post; the photo post, which has no message,
        // shows empty text and a hidden overlay.
        assertEquals(View.VISIBLE, image(video, R.id.videoOverlay).getVisibility());
        assertEquals("", Jobs.text(photo, R.id.message_text));
        assertEquals(View.INVISIBLE, image(photo, R.id.videoOverlay).getVisibility());
    }

    @Test
    public void postsScreenOffersRetryOnErrorOrMissingPosts() throws Exception {
        // Tile 1 is id 9, which the server answers with 404; its retry button must restart the
        // same intent and finish this screen.
        SocialMediaActivity unknown = openPosts(1);
        AlertDialog dialog = Jobs.waitForDialog();
        assertEquals("Connection Error!", Jobs.text(dialog, R.id.alertTitle));
        dialog.getButton(BUTTON_POSITIVE).performClick();
        Jobs.waitFor(unknown::isFinishing);
        assertEquals(unknown.getIntent(), shadowOf(unknown).getNextStartedActivity());

        // Tile 2 is id 3, whose answer has no posts, and its negative button only dismisses the
        // dialog.
        openPosts(2);
        AlertDialog noPosts = Jobs.waitForDialog();
        assertEquals("Connection Error!", Jobs.text(noPosts, R.id.alertTitle));
        noPosts.getButton(BUTTON_NEGATIVE).performClick();
        Jobs.waitFor(() -> !noPosts.isShowing());

        // Only created, so loading is still showing; pressing Back then must hide it and leave no
        // later dialog behind.
        SocialMediaActivity left = Robolectric.buildActivity(SocialMediaActivity.class, unknown.getIntent()).create().get();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        left.onBackPressed();
        Jobs.waitFor(() -> !loading.isShowing());
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void postRowOpensItsLink() throws Exception {
        // Row 1 is the photo post, whose link ends in /b; the browser's start is recorded on the
        // application, so its intent is read there.
        row(openPosts(0), 1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FinestWebViewActivity browser = Robolectric.buildActivity(FinestWebViewActivity.class, intent).setup().get();
        assertEquals("SEE Result", browser.getTitle());
        WebView web = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://pages.example/b", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backOpensHome() throws Exception {
        SocialMediaActivity activity = openPosts(0);
        // Back starts MainActivity and finishes the posts screen.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
