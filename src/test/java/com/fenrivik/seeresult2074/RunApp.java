/*
 * Launches the app against whatever answers its hosts, prints the dialog if one is showing and
 * each tile's title, then waits for every tile's logo. After giving the logos a second to fade in,
 * it draws the decor view into an ARGB_8888 bitmap and writes it as a PNG. Native graphics mode is
 * what makes that drawing hold real pixels.
 */
package com.fenrivik.seeresult2074;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start that stubs/run-app runs against the stand-in server: launches MainActivity, waits for
 * the pages and their logos, prints what the screen shows and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Jobs.launchGrid();
        GridView grid = activity.findViewById(R.id.gridView);
        // Null when the launch showed no dialog; then only the tiles are printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + Jobs.text(dialog, R.id.alertTitle) + ": " + Jobs.text(dialog, android.R.id.message));
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            System.out.println("Tile: " + ((TextView) tile.findViewById(R.id.grid_item_title)).getText());
            // Each wait gives up after 300 rounds of 50 ms sleep plus 50 ms of looper time, so a
            // logo that never arrives fails the run after about 15 seconds.
            Jobs.waitFor(() -> ((ImageView) tile.findViewById(R.id.grid_item_image)).getDrawable() != null);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // lets the logos fade in
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create
        // target/ if it is missing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
