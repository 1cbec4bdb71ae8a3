package com.sytevio.survival;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytevio.survival.Constants.APIConstant;
import com.sytevio.survival.stubs.PlaylistItemsServer;
import com.sytevio.survival.ui.MainActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: the replacement API server, no image downloads, and waiting for the
 * app's background work.
 */
public final class AppRun {
    private AppRun() {
    }

    /**
     * Serves dataFile and points the app at it; call before any activity starts.
     */
    public static PlaylistItemsServer serve(File dataFile) throws Exception {
        PlaylistItemsServer server = new PlaylistItemsServer(dataFile);
        APIConstant.API_VIDEO = server.apiVideoUrl();
        ImageLoader.getInstance().denyNetworkDownloads(true);
        return server;
    }

    /**
     * Runs the main looper, as the app's threads post to it, until condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * The list of the tab the home pager shows.
     */
    public static ListView shownList(MainActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_home);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (ListView) page.getView().findViewById(R.id.lvItemVideo);
    }

    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
