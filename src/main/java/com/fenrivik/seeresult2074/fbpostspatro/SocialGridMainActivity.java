/*
 * Shows a grid of pages fetched as a JSON array from pagesUrl and opens SocialMediaActivity for
 * the tapped page. onCreate attaches a PageAdapter over the shared pages list to the grid, then
 * starts FetchPagesTask. Its background step downloads the body and parses it into pages.
 * onPostExecute then either refreshes the adapter or shows a dialog whose retry relaunches this
 * activity. The click handler sends the tapped logo's screen position and size, plus the page's
 * name, id and access key, as extras.
 */
package com.fenrivik.seeresult2074.fbpostspatro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenrivik.seeresult2074.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialGridMainActivity extends AppCompatActivity {

    private static final String TAG = SocialGridMainActivity.class.getSimpleName();

    private GridView gridView;
    private ProgressBar progressBar;
    private PageAdapter adapter;
    /**
     * The same list object is held by the adapter. parsePages appends to it, and updatePages hands
     * the same reference back.
     */
    private ArrayList<FbPage> pages;
    /**
     * Given to FetchPagesTask as params[0]. The body must be a JSON array of page objects for
     * parsing to succeed.
     */
    private String pagesUrl = "https://pages.example/fbpages.json";


    /**
     * Appends one FbPage per array element to pages. Missing keys become empty strings through
     * optString. Malformed JSON is printed and returns false; entries added before the bad element
     * stay in the list. This runs from FetchPagesTask on its background thread.
     */
    private boolean parsePages(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String pageName = object.optString("pagename");
                String pageId = object.optString("pageid");
                String logo = object.optString("logo");
                String accessKey = object.optString("accesskey");
                FbPage fbPage = new FbPage();
                fbPage.setPageName(pageName);
                fbPage.setPageId(pageId);
                fbPage.setLogo(logo);
                fbPage.setAccessKey(accessKey);
                pages.add(fbPage);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lines are concatenated with no separator, so line breaks are dropped from the body. An
     * IOException while reading propagates to fetchPages, where it leaves the result at 0.
     */
    String readStream(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in));

        String response = "";
        String line;
        while ((line = r.readLine()) != null) {
            response += line;
        }
        if (in != null) {
            in.close();
        }
        return response;

    }

    public void showDisclaimer() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("We are using publicly available social media pages to display content with clearly marked source.\nIf you are owner of the page and would like to add/remove the page then please contact us.")
                .setTitle("Social Media Pages")
                .setIcon(R.drawable.ic_info)
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    // No code is needed here: pressing an AlertDialog button already dismisses the
                    // dialog.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        alertDialog.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_media_source);

        gridView = (GridView) findViewById(R.id.gridView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The list is created before the adapter, so the adapter and the parser work on one shared
        // list.
        pages = new ArrayList<>();
        adapter = new PageAdapter(this, R.layout.social_media_grid_item, pages);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter, so it returns the FbPage at the
                // tapped index of pages.
                FbPage item = (FbPage) parent.getItemAtPosition(position);
                Intent intent = new Intent(SocialGridMainActivity.this, SocialMediaActivity.class);
                ImageView imageView = (ImageView) view.findViewById(R.id.grid_item_image);

                // getLocationOnScreen fills index 0 with x and index 1 with y in screen pixels.
                // Together with the view's width and height, the extras give the logo's on-screen
                // rectangle.
                int[] screenLocation = new int[2];
                imageView.getLocationOnScreen(screenLocation);

                //Pass the image position, size and page details to SocialMediaActivity
                intent.putExtra("left", screenLocation[0]).
                        putExtra("top", screenLocation[1]).
                        putExtra("width", imageView.getWidth()).
                        putExtra("height", imageView.getHeight()).
                        putExtra("pagename", item.getPageName()).
                        putExtra("pageid", item.getPageId()).
                        putExtra("accesskey", item.getAccessKey());
                startActivity(intent);
            }
        });
        new FetchPagesTask().execute(pagesUrl);
        // The spinner is shown after execute but before any result can arrive, because
        // onPostExecute runs on the main thread and cannot run until onCreate returns.
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Result is 1 when a 200 response was read and parsed and 0 for any other status, a malformed
     * body or any exception.
     */
    public class FetchPagesTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            return fetchPages(params);
        }

        protected Integer fetchPages(String... params) {
            // Starting at 0 means any exception thrown before the assignments below still returns
            // the error result.
            int result = 0; //0 means error
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet request = new HttpGet(params[0]);
                HttpResponse response = client.execute(request);
                // Only status 200 is parsed. Any other status, such as 404 or 500, gives 0 without
                // reading the body.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String jsonResponse = readStream(response.getEntity().getContent());
                    // A body that is not a JSON array of objects takes the error path.
                    result = parsePages(jsonResponse) ? 1 : 0;// 1 means success
                } else {
                    result = 0;
                }
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" before it is
                // logged.
                Log.d(TAG, String.valueOf(e.getLocalizedMessage()));
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The Integer is unboxed. It is never null here, because fetchPages always returns 0
            // or 1.
            if (result == 1) {
                // pages is already the adapter's list, so this call mainly triggers
                // notifyDataSetChanged to redraw the grid.
                adapter.updatePages(pages);
            } else {
                Toast.makeText(SocialGridMainActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SocialGridMainActivity.this);
                alertDialog.setMessage("इन्टरनेट कनेक्सनमा समस्या भएको छ, के तपाईं पुन: प्रयास गर्न चाहनुहुन्छ?")
                        .setTitle("मेरो पात्रो एप")
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Retry starts a new instance and finishes this one, so onCreate
                                // runs again with an empty list and a new fetch.
                                Intent intent = new Intent(getApplicationContext(), SocialGridMainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Choosing No closes the dialog and leaves this screen as it is,
                                // with no further fetch.
                                dialog.cancel();
                            }
                        });
                // A screen the user has left has no window to show the dialog in.
                if (!isFinishing() && !isDestroyed()) {
                    alertDialog.create().show();
                }
            }
            // The spinner is hidden on both the success and the failure path.
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.socialmedialist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the disclaimer item is handled here. Any other item id, such as home, goes to the
        // superclass.
        if (id == R.id.disclaimer) {
            showDisclaimer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
