package com.sytevio.survival;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytevio.survival.Constants.APIConstant;
import com.sytevio.survival.stubs.PlaylistItemsServer;
import com.sytevio.survival.ui.MainActivity;
import com.sytevio.survival.ui.VideoListAdapter;
import com.sytevio.survival.ui.VideoListFragment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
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
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The list of the tab the home pager shows.
     */
    public static ListView shownList(MainActivity activity) {
        return (ListView) shownPage(activity).getView().findViewById(R.id.lvItemVideo);
    }

    public static VideoListFragment shownPage(MainActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_home);
        return (VideoListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * A data file for the replacement server: the i-th playlist of APIConstant.PLAYLISTS holds the
     * i-th array of videos.
     */
    public static File dataFile(JsonArray... playlists) throws IOException {
        JsonObject data = new JsonObject();
        for (int i = 0; i < playlists.length; i++) {
            data.add(APIConstant.PLAYLISTS[i], playlists[i]);
        }
        File file = File.createTempFile("playlists", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public static JsonObject video(String title, long publishedAt, String videoId) {
        JsonObject video = new JsonObject();
        video.addProperty("title", title);
        video.addProperty("publishedAt", Instant.ofEpochMilli(publishedAt).toString());
        video.addProperty("videoId", videoId);
        return video;
    }

    /**
     * count old videos titled prefix + index, with ids prefix + index.
     */
    public static JsonArray videos(String prefix, int count) {
        JsonArray videos = new JsonArray();
        for (int i = 0; i < count; i++) {
            videos.add(video(prefix + i, 1_400_000_000_000L, prefix + i));
        }
        return videos;
    }

    /**
     * The display titles a video list shows, in order.
     */
    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        VideoListAdapter adapter = adapter(list);
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getItem(i).getmTitle());
        }
        return titles;
    }

    public static VideoListAdapter adapter(ListView list) {
        return (VideoListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
