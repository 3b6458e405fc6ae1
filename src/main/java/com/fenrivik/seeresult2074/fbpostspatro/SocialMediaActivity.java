/*
 * Shows one page's posts from the Graph API in a vertical list. onCreate sets up the RecyclerView
 * and the empty posts list, then calls loadPosts. loadPosts builds the request URL from the pageid
 * extra, shows a progress dialog and queues a Volley GET. The response listener turns the posts
 * into Post objects and installs a new PostAdapter. A parse failure or a network error closes the
 * progress dialog and calls showConnectionError, whose retry restarts this activity with the same
 * intent.
 */
package com.fenrivik.seeresult2074.fbpostspatro;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenrivik.seeresult2074.MainActivity;
import com.fenrivik.seeresult2074.R;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialMediaActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    /**
     * Must exist before loadPosts runs. Only the response callback fills it.
     */
    private List<Post> posts;

    private void loadPosts() throws MalformedURLException {
        Intent intent = getIntent();
        // Both values come from the extras set by SocialGridMainActivity's click handler.
        String pageid = intent.getStringExtra("pageid");
        String accesskey = intent.getStringExtra("accesskey");

        // The fields parameter requests the page's picture and name, and for each post its
        // message, full_picture, created_time, link and type. These are exactly the keys read in
        // onResponse.
        String url = "https://graph.facebook.com/v3.0/" + pageid + "?fields=picture,posts{message,full_picture,created_time,link,type},name&access_token=YOUR_APP_ID|YOUR_APP_SECRET";

        final ProgressDialog ringProgressDialog = new ProgressDialog(this);
        ringProgressDialog.setMessage("Loading");
        ringProgressDialog.setTitle("Just a Second");
        // The dialog is shown before the request is queued, so it covers the whole wait for the
        // response.
        ringProgressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so the success path and the JSON error
                // path both leave it closed.
                ringProgressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONObject throws if "posts" or "picture" is missing, which leads to the
                    // catch and the connection error dialog. Per-post fields use optString, so a
                    // missing post field does not fail the parse.
                    JSONArray data = jsonObject.getJSONObject("posts").getJSONArray("data");
                    JSONObject picture = jsonObject.getJSONObject("picture").getJSONObject("data");

                    // With three entries in data, three Post objects are added. All three share
                    // the same pictureUrl, name and id, because those values are read from the
                    // page-level object.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        String message = object.optString("message", "");
                        String created = object.optString("created_time");
                        // A post with no full_picture gets a fixed default image URL, so Picasso
                        // always gets something to load.
                        String full_picture = object.optString("full_picture", "https://i.imgur.com/cTdJP8r.png");//dummy
                        String pictureUrl = picture.getString("url");
                        String name = jsonObject.getString("name");
                        String link = object.optString("link", "");
                        String type = object.optString("type");
                        // This id is the page's id from the top-level object, not the individual
                        // post's id.
                        String id = jsonObject.getString("id");
                        Post post = new Post(message, created, full_picture, pictureUrl, name, link, type, id);
                        posts.add(post);
                    }
                    // The adapter is built only after the loop finishes. The list therefore stays
                    // empty until the whole response has parsed.
                    adapter = new PostAdapter(posts, getApplicationContext());
                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    ringProgressDialog.dismiss();
                    showConnectionError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ringProgressDialog.dismiss();
                showConnectionError();
            }
        });
        // A new request queue is created on each call.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    public void showConnectionError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Please connect to the internet and try again.")
                .setTitle("Connection Error!")
                .setIcon(R.drawable.ic_error_connection)
                .setCancelable(false)
                .setPositiveButton("Try Again!", new DialogInterface.OnClickListener() {
                    // The same intent is restarted, so the pageid and accesskey extras carry over
                    // and loadPosts runs again in the new instance. The dialog is not cancelable,
                    // so the user must choose a button.
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        startActivity(getIntent());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel closes the dialog and leaves the list empty on this screen.
                        dialog.cancel();
                    }
                });
        // This can run from a Volley callback after the user has left the screen, when there is no
        // window to show the dialog in.
        if (!isFinishing() && !isDestroyed()) {
            alertDialog.create().show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and finishes this screen, instead of returning to the
        // grid that launched it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_media);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // setHasFixedSize tells RecyclerView that changes to its items do not change its own size,
        // so it can skip relayout of the view itself.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        posts = new ArrayList<>();
        try {
            loadPosts();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
