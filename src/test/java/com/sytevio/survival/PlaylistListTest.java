/*
 * Tests the tabbed playlist screen against the playlist server: first-page filtering, badges and
 * cache, empty-playlist errors, pull-to-refresh, paging at the bottom of the list, offline
 * fallback to each tab's cache, tab selection and screen recreation. start writes one playlist per
 * tab, in order, to a data file, serves it and opens the main screen. The file is kept in data so
 * a test can swap its content mid-run. requests(tab) picks a tab's requests from the server log by
 * its playlist id. The helpers scroll and touch the ListView the way a finger would, and can step
 * the main looper one task at a time.
 */
package com.sytevio.survival;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.sytevio.survival.Constants.APIConstant;
import com.sytevio.survival.model.YoutubeVideoVO;
import com.sytevio.survival.stubs.PlaylistItemsServer;
import com.sytevio.survival.ui.MainActivity;
import com.sytevio.survival.ui.VideoListFragment;
import com.sytevio.survival.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sytevio.survival.AppRun.adapter;
import static com.sytevio.survival.AppRun.titles;
import static com.sytevio.survival.AppRun.video;
import static com.sytevio.survival.AppRun.videos;
import static com.sytevio.survival.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistListTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;
    private PlaylistItemsServer server;
    /**
     * The server keeps serving from this path, so overwriting the file changes what the next
     * request returns.
     */
    private File data;

    private MainActivity start(JsonArray... playlists) throws Exception {
        data = AppRun.dataFile(playlists);
        server = AppRun.serve(data);
        return AppRun.startMain();
    }

    @After
    public void stop() {
        server.stop();
    }

    private List<String> requests(int tab) {
        List<String> requests = new ArrayList<String>();
        for (String request : server.requests()) {
            // Matched by substring, so a request counts for a tab only if it names that tab's
            // playlist id.
            if (request.contains("playlistId=" + APIConstant.PLAYLISTS[tab])) {
                requests.add(request);
            }
        }
        return requests;
    }

    private static int visibility(ListView list, int position, int id) {
        // Builds a fresh row with no recycled view, so the visibility seen is what the adapter
        // sets for that video alone.
        return adapter(list).getView(position, null, list).findViewById(id).getVisibility();
    }

    private static void scrollToBottom(VideoListFragment page, ListView list) {
        // The list's count includes a header and a footer, so count - 2 is the last video row.
        // With 20 videos the count is 22 and the selection is 20.
        list.setSelection(list.getCount() - 2);
        // Long enough for a frame, whose layout reports the new scroll position.
        shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofMillis(50));
        // The footer can't be selected; a finger's scroll brings it in.
        list.scrollListBy(list.getHeight());
        // Called directly with IDLE, the scroll state that makes the fragment check whether the
        // bottom was reached.
        page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void tapFooter(ListView list) {
        shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofMillis(50));
        list.scrollListBy(list.getHeight());
        // Aims one pixel inside the top of the last child, the footer, at x = 10.
        float y = list.getChildAt(list.getChildCount() - 1).getTop() + 1;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A down and an up at the same spot make a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /**
     * Runs the main looper a task at a time until the list shows count videos, checking after each
     * that the list has heard of every change to its adapter's videos.
     */
    private static void stepUntil(ListView list, int count) throws InterruptedException {
        ShadowLooper looper = shadowOf(list.getContext().getMainLooper());
        // Capped at 2000 tasks, about 20 seconds of sleeps in all, so a load that never arrives
        // fails the assertion below instead of hanging.
        for (int i = 0; i < 2000 && adapter(list).getCount() != count; i++) {
            looper.runOneTask();
            // A ListView only updates its count when it is notified, so after every task this
            // catches any change to the adapter's videos the list was not told of.
            assertEquals(adapter(list).getCount() + 2, list.getCount());
            // Gives off-main-thread work, such as the server's reply, time to arrive.
            Thread.sleep(10);
        }
        assertEquals(count, adapter(list).getCount());
    }

    @Test
    public void firstPageListsTwentyItemsLessDeletedAndPrivateWithNewBadgesAndIsCached() throws Exception {
        long now = System.currentTimeMillis();
        JsonArray playlist = new JsonArray();
        // Published one minute within seven days of now; the Stale entry is one minute past seven
        // days.
        playlist.add(video("Fresh", now - 7 * DAY + 60_000, "fresh"));
        playlist.add(video(APIConstant.DELETED_VIDEO, now, "deleted"));
        playlist.add(video("Stale", now - 7 * DAY - 60_000, "stale"));
        playlist.add(video(APIConstant.PRIVATE_VIDEO, now, "private"));
        playlist.add(video("\u1780\u17D2\u179A\u17D2\u178F", now - 30 * DAY, "khmer"));
        // 25 entries. Of the first 20, the deleted and private ones are dropped, which leaves 18:
        // Fresh, Stale, the third title, then Old 0 to Old 14.
        playlist.addAll(videos("Old ", 20));
        MainActivity main = start(playlist);
        ListView list = AppRun.shownList(main);
        waitFor(() -> adapter(list).getCount() > 0);

        // The third title is expected with its 179A pair moved after the 178F pair, the reordering
        // TextRulesTest checks.
        List<String> expected = new ArrayList<String>(Arrays.asList("Fresh", "Stale", "\u1780\u17D2\u178F\u17D2\u179A"));
        for (int i = 0; i < 15; i++) {
            expected.add("Old " + i);
        }
        assertEquals(expected, titles(list));
        assertEquals(1, requests(0).size());
        assertEquals(View.VISIBLE, visibility(list, 0, R.id.imgNew));
        // The new badge shows for Fresh only, not for Stale, which is just past seven days.
        assertEquals(View.GONE, visibility(list, 1, R.id.imgNew));
        // The header is hidden after a successful load.
        assertEquals(View.GONE, list.findViewById(R.id.layout_header).getVisibility());
        String cache = FileUtils.readFromFile(main, APIConstant.PLAYLISTS[0] + "video.txt");
        // The cache holds just the fetched page: Old 14 is there, but Old 15, the 21st entry, was
        // never requested.
        assertTrue(cache.contains("Fresh") && cache.contains("Old 14") && !cache.contains("Old 15"));
    }

    @Test
    public void emptyOrUnknownPlaylistShowsConnectionErrorKeepsHeaderAndRefreshRetries() throws Exception {
        // The server knows only the first tab's playlist, which is empty.
        MainActivity main = start(new JsonArray());
        ListView list = AppRun.shownList(main);
        // The first load of every tab fails with the connection error, which gives four toasts in
        // all.
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals(main.getString(R.string.msg_error_connection), ShadowToast.getTextOfLatestToast());
        // The header stays visible so the user can retry.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_header).getVisibility());
        assertEquals(0, adapter(list).getCount());

        ((ViewPager) main.findViewById(R.id.viewpager_home)).setCurrentItem(1);
        VideoListFragment page = AppRun.shownPage(main);
        page.onRefresh();
        waitFor(() -> ShadowToast.shownToastCount() == 5);
        // Tab 1 was asked once at start and once by this refresh.
        assertEquals(2, requests(1).size());
        // A refresh doesn't leave the paging spinner showing.
        assertEquals(View.GONE, page.getView().findViewById(R.id.progressBarFooter).getVisibility());
    }

    @Test
    public void pullToRefreshPutsNewVideosFirstOnce() throws Exception {
        JsonArray playlist = videos("Old ", 5);
        MainActivity main = start(playlist);
        VideoListFragment page = AppRun.shownPage(main);
        ListView list = AppRun.shownList(main);
        waitFor(() -> adapter(list).getCount() == 5);

        JsonArray refreshed = videos("New ", 2);
        refreshed.addAll(playlist);
        // Same path, new content: two new videos ahead of the old five.
        Files.copy(AppRun.dataFile(refreshed).toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        page.onRefresh();
        waitFor(() -> adapter(list).getCount() > 5);

        // New videos go first and the old ones are not repeated: 7 rows, not 12.
        assertEquals(Arrays.asList("New 0", "New 1", "Old 0", "Old 1", "Old 2", "Old 3", "Old 4"), titles(list));
        assertEquals(2, requests(0).size());
        assertEquals(View.GONE, page.getView().findViewById(R.id.progressBarFooter).getVisibility());
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageAfterTwoSecondsUntilAllAreShown() throws Exception {
        JsonArray playlist = videos("V", 45);
        // Entry 30 becomes deleted, so 44 videos remain: 20 on page one, 19 of entries 20 to 39 on
        // page two, then 5 of entries 40 to 44.
        playlist.set(30, video(APIConstant.DELETED_VIDEO, 0, "deleted"));
        MainActivity main = start(playlist);
        VideoListFragment page = AppRun.shownPage(main);
        ListView list = AppRun.shownList(main);
        waitFor(() -> adapter(list).getCount() == 20);
        // Background work runs in line, so that a step shows what each task leaves.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        scrollToBottom(page, list);
        // Reaching the bottom shows the footer spinner at once.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.progressBarFooter).getVisibility());
        // Tapping the footer, and reaching the bottom again while waiting, do nothing.
        tapFooter(list);
        // Still before the two-second wait ends, so no second request yet.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1850));
        assertEquals(1, requests(0).size());
        scrollToBottom(page, list);
        // Page two brings the count from 20 to 39.
        stepUntil(list, 39);
        // The page token here is the offset of the next entry, 20.
        assertTrue(requests(0).get(1).endsWith("pageToken=20"));
        // No entry before 30 was dropped, so index 21 still holds V21.
        assertEquals("V21", titles(list).get(21));

        scrollToBottom(page, list);
        // Lets the two-second wait pass for the third page, which brings the count to 44.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> adapter(list).getCount() == 44);

        scrollToBottom(page, list);
        // With every entry shown, reaching the bottom only shows a no-more toast.
        assertEquals(main.getString(R.string.msg_no_more), ShadowToast.getTextOfLatestToast());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three pages, three requests; nothing more after three seconds.
        assertEquals(3, requests(0).size());

        YoutubeVideoVO first = adapter(list).getItem(0);
        list.performItemClick(null, 0, 0);
        // Position 0 is the header. Tapping it must replace the list's videos, so this waits for a
        // new first item or a changed count, then expects all 44 again.
        waitFor(() -> adapter(list).getItem(0) != first || adapter(list).getCount() != 44);
        assertEquals(44, adapter(list).getCount());
    }

    @Test
    public void offlineEachTabShowsItsOwnCachedPageAfterASecondAndTheHeaderRetries() throws Exception {
        MainActivity online = start(videos("A", 2), videos("B", 1));
        // Loads each tab once while online, so both first pages are cached.
        waitFor(() -> adapter(AppRun.shownList(online)).getCount() == 2);
        ((ViewPager) online.findViewById(R.id.viewpager_home)).setCurrentItem(1);
        waitFor(() -> adapter(AppRun.shownList(online)).getCount() == 1);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved to restore the network for the retry at the end.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Baseline, so that any request made while offline would show up.
        int served = server.requests().size();
        MainActivity main = AppRun.startMain();
        ListView list = AppRun.shownList(main);
        // The no-internet toast shows as soon as the screen starts.
        assertEquals(main.getString(R.string.msg_no_internet), ShadowToast.getTextOfLatestToast());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, adapter(list).getCount());
        // At 900 ms the list is still empty; at 1000 ms the cached page appears.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> adapter(list).getCount() == 2);
        assertEquals(Arrays.asList("A0", "A1"), titles(list));
        // Offline, the header shows, offering a retry.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_header).getVisibility());

        ((ViewPager) main.findViewById(R.id.viewpager_home)).setCurrentItem(1);
        ListView second = AppRun.shownList(main);
        waitFor(() -> adapter(second).getCount() == 1);
        assertEquals(Arrays.asList("B0"), titles(second));
        // The cached pages were shown without reaching the server.
        assertEquals(served, server.requests().size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The header's parent is the view at position 0, the one a tap on the header reports.
        second.performItemClick((View) second.findViewById(R.id.layout_header).getParent(), 0, 0);
        waitFor(() -> server.requests().size() > served);
        // The first request after the network returns is for the tapped tab's playlist.
        assertTrue(server.requests().get(served).contains("playlistId=" + APIConstant.PLAYLISTS[1]));
    }

    @Test
    public void tappingATabOrSwipingShowsItsPlaylistAndMarksTheTab() throws Exception {
        MainActivity main = start(videos("A", 1), videos("B", 1), videos("C", 1), videos("D", 1));
        // The tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabstrip_home)).getChildAt(0);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_home);
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        waitFor(() -> adapter(AppRun.shownList(main)).getCount() == 1);
        assertEquals(Arrays.asList("C0"), titles(AppRun.shownList(main)));

        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
        waitFor(() -> adapter(AppRun.shownList(main)).getCount() == 1);
        assertEquals(Arrays.asList("B0"), titles(AppRun.shownList(main)));
    }

    @Test
    public void recreatedScreenListsItsTabAgain() throws Exception {
        server = AppRun.serve(AppRun.dataFile(videos("A", 1), videos("B", 1)));
        // Built here instead of by startMain so that recreate can be called on the controller.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) screen.get().findViewById(R.id.viewpager_home)).setCurrentItem(1);
        // The recreated screen must reopen tab 1 and list its video again.
        screen.recreate();
        waitFor(() -> adapter(AppRun.shownList(screen.get())).getCount() == 1);
        assertEquals(Arrays.asList("B0"), titles(AppRun.shownList(screen.get())));
    }
}
