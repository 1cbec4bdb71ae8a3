/*
 * Runs the app's start path end to end: it builds the splash screen, lets two seconds of its main
 * looper pass, then builds the main screen from the intent the splash started. It blocks until the
 * shown tab's spinner is gone, prints the toolbar, tab and video titles, and draws the window into
 * a PNG. The server is stopped whether or not this succeeds.
 */
package com.sytevio.survival;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevio.survival.stubs.PlaylistItemsServer;
import com.sytevio.survival.ui.MainActivity;
import com.sytevio.survival.ui.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, on Robolectric as its host, against the replacement API server
 * serving -Dplaylists (default: the data file in stubs/). Prints the tab titles and the videos of
 * the shown tab, and writes the screen to target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PlaylistItemsServer server = AppRun.serve(new File(
                System.getProperty("playlists", PlaylistItemsServer.DEFAULT_DATA_FILE)));
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Two seconds of looper time let the splash fire the start of the next screen.
            shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            AppRun.waitFor(() -> {
                // The list's view may not exist yet, so a missing spinner counts as still loading.
                View spinner = AppRun.shownList(main).findViewById(R.id.progressBar);
                return spinner != null && spinner.getVisibility() == View.GONE;
            });

            System.out.println("Toolbar: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
            ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabstrip_home)).getChildAt(0);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                // Trimmed because tab labels may carry spaces around the text.
                System.out.println("Tab: " + ((TextView) tabs.getChildAt(i)).getText().toString().trim());
            }
            for (String title : AppRun.titles(AppRun.shownList(main))) {
                System.out.println("Video: " + title);
            }

            View screen = main.getWindow().getDecorView();
            // The size comes from the laid-out decor view; NATIVE graphics mode makes the draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
