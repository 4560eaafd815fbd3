/*
 * Sets up the main activity and pumps the main looper for about a second, so images loaded in the
 * background reach the screen. It then captures the decor view's drawing cache as a PNG.
 */
package com.telmelix.sw.sn.photoeditor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;

import com.telmelix.sw.sn.photoeditor.SnapPhoSD_activities.SnapPhoSD_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric at its main screen, behind the start-up check (which always
 * refuses here), and writes a picture of that screen to target/main-screen.png. Not part of the
 * test run; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SnapPhoSD_MainActivity activity = Robolectric.setupActivity(SnapPhoSD_MainActivity.class);
        // Glide loads the logos on its own threads, and posts them back to the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View screen = activity.getWindow().getDecorView();
        screen.setDrawingCacheEnabled(true);
        // The path is relative to the working directory; a missing target folder makes the stream
        // throw.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            screen.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The main screen is shown: target/main-screen.png");
    }
}
