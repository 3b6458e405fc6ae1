/*
 * Checks the launcher when the pages list never arrives, with every AsyncTask held back in a list
 * so each test picks when the fetch runs. Running the first queued task while the activity is
 * alive must end in a toast, a hidden spinner and an alert whose positive button restarts the grid
 * and finishes this activity. Running it after finish must show nothing. A third test reads the
 * Disclaimer dialog's title, text and button.
 */
package com.fenrivik.seeresult2074;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;

import com.fenrivik.seeresult2074.fbpostspatro.SocialGridMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The launcher with nothing answering for the pages list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Receives each task handed to the AsyncTask executor, in order; index 0 is the first one the
     * launcher queues as it starts.
     */
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void holdBackgroundWork() {
        // Runs before setupActivity, so the launcher's fetch is queued here instead of started and
        // cannot race the assertions.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    @Test
    public void pagesGridOffersRetryWhenNothingAnswers() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // Runs the fetch on the test thread; its result reaches the UI through the main looper,
        // which waitForDialog idles.
        background.get(0).run();

        AlertDialog dialog = Jobs.waitForDialog();
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The retry starts SocialGridMainActivity itself, not the MainActivity subclass.
        assertEquals(SocialGridMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesGridShowsNoDialogAfterLeaving() {
        // Finishing before the task runs checks that a result arriving after the activity has gone
        // shows no dialog.
        Robolectric.setupActivity(MainActivity.class).finish();
        background.get(0).run();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void disclaimerMenuItemOpensDialog() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Menu menu = new RoboMenu(activity);
        // Called by hand so the RoboMenu holds the inflated items whose title is checked before
        // the click.
        activity.onCreateOptionsMenu(menu);
        assertEquals("Disclaimer", menu.findItem(R.id.disclaimer).getTitle());
        shadowOf(activity).clickMenuItem(R.id.disclaimer);

        AlertDialog dialog = Jobs.waitForDialog();
        assertEquals("Social Media Pages", Jobs.text(dialog, R.id.alertTitle));
        assertTrue(Jobs.text(dialog, android.R.id.message).startsWith("We are using publicly available"));
        assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }
}
