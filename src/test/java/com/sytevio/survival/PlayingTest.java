/*
 * Checks, on Robolectric against a playlist server serving five videos V0 to V4, that a tapped row
 * plays its video and records it. It also covers the played-video history, clearing that history,
 * history persistence across a new application start, player-failure recovery and the row popup.
 * Before each test, start serves fresh data, opens the main screen and blocks until the shown tab
 * lists all five videos; stop shuts the server after each test. The helpers tap rows and build the
 * player from the intent the tap started, read stored rows through VideoDAO, and open the history
 * screen from the menu, waiting for its spinner to go.
 */
package com.sytevio.survival;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.sytevio.survival.Constants.APIConstant;
import com.sytevio.survival.database.VideoDAO;
import com.sytevio.survival.database.utils.DatabaseManager;
import com.sytevio.survival.model.VideoVO;
import com.sytevio.survival.model.YoutubeVideoVO;
import com.sytevio.survival.stubs.PlaylistItemsServer;
import com.sytevio.survival.ui.MainActivity;
import com.sytevio.survival.ui.MyYoutubePlayer;
import com.sytevio.survival.ui.VideoListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sytevio.survival.AppRun.adapter;
import static com.sytevio.survival.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {
    /**
     * Kept per test so tests can count logged requests and stop can shut it down.
     */
    private PlaylistItemsServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // The assertions below rely on each video's id and title both being V followed by its
        // index, such as V2 for index 2.
        server = AppRun.serve(AppRun.dataFile(AppRun.videos("V", 5)));
        main = AppRun.startMain();
        // Tests tap rows by child index, so all five rows must be loaded before any test body
        // runs.
        waitFor(() -> adapter(AppRun.shownList(main)).getCount() == 5);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Taps row index of the shown tab and starts the player it asks for. */
    private MyYoutubePlayer play(int index) {
        ListView list = AppRun.shownList(main);
        // The list has a header at position 0, so every video row sits one place further down. For
        // example, play(2) clicks child 3 at position 3, which is V2.
        list.performItemClick(list.getChildAt(index + 1), index + 1, 0);
        // Robolectric only records the launch, so the player is built by hand from the exact
        // intent the app sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyYoutubePlayer player = Robolectric.buildActivity(MyYoutubePlayer.class, intent).setup().get();
        // Lets work the player and list posted to the main looper run before the caller asserts.
        shadowOf(main.getMainLooper()).idle();
        return player;
    }

    private static String shownId(Activity player) {
        // The tests read youtube_view's text and compare it with the played video's id.
        return ((TextView) player.findViewById(R.id.youtube_view)).getText().toString();
    }

    private static List<VideoVO> stored() {
        List<VideoVO> videos = new ArrayList<VideoVO>();
        // The list is returned after executeQuery comes back, so the callback must have filled it
        // by then.
        DatabaseManager.getInstance().executeQuery(db -> videos.addAll(new VideoDAO().selectVideo(db, true)));
        return videos;
    }

    private VideoListFragment openHistory() throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_history);
        // Lets the fragment transaction started by the menu click commit, so the fragment can be
        // found in R.id.content.
        shadowOf(main.getMainLooper()).idle();
        VideoListFragment history = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // Blocks until the history page has a view and its progress bar is gone, that is, until
        // its load has finished.
        waitFor(() -> history.getView() != null && history.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return history;
    }

    private static List<String> titles(VideoListFragment page) {
        return AppRun.titles((ListView) page.getView().findViewById(R.id.lvItemVideo));
    }

    @Test
    public void tappingARowPlaysItsVideoAndRecordsIt() {
        MyYoutubePlayer player = play(2);
        // The title and the id shown by the player must both match the tapped row.
        assertEquals("V2", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("V2", shownId(player));
        LinearLayout banner = (LinearLayout) player.findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());

        List<VideoVO> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("V2", rows.get(0).getId());
        // A play stores its row with is_favorite set to 1.
        assertEquals(1, rows.get(0).getIs_favorite());
        // pub_date is stored as digits in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(rows.get(0).getPub_date().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The videos column holds the played video serialized as JSON, which includes its videoId.
        assertTrue(rows.get(0).getVideos().contains("\"videoId\":\"V2\""));
    }

    @Test
    public void historyListsPlayedVideosLatestFirstOnceAndBackReturnsToTabs() throws Exception {
        VideoListFragment empty = openHistory();
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.tvNoData).getVisibility());
        main.onBackPressed();
        shadowOf(main.getMainLooper()).idle();
        // Back pops the history page, and its view is destroyed.
        assertNull(empty.getView());

        play(1);
        play(3);
        play(0);
        // The plays go V1, V3, V0, V1. Latest first, with a repeat kept only at its latest play,
        // this gives V1, V0, V3: three rows, not four.
        play(1);
        VideoListFragment history = openHistory();
        waitFor(() -> titles(history).size() == 3);
        assertEquals(Arrays.asList("V1", "V0", "V3"), titles(history));
        assertEquals(View.GONE, history.getView().findViewById(R.id.tvNoData).getVisibility());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) history.getView().findViewById(R.id.swipeRefreshLayout);
        // Set first, so the assertion below shows that the refresh itself turned the spinner off.
        swipe.setRefreshing(true);
        history.onRefresh();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(swipe.isRefreshing());
        // All four requests are the tabs' loads at start, so neither plays nor a history refresh
        // ask the server for anything.
        assertEquals(4, server.requests().size());

        main.onBackPressed();
        shadowOf(main.getMainLooper()).idle();
        // Back from history shows the tab page again.
        assertTrue(AppRun.shownPage(main).isVisible());
    }

    @Test
    public void clearHistoryAsksFirstAndClearsOnlyOnClearNow() throws Exception {
        play(0);
        VideoListFragment history = openHistory();
        waitFor(() -> titles(history).size() == 1);

        shadowOf(main).clickMenuItem(R.id.action_clear_history);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_clear_confirm), ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        // Not yet dismisses the dialog and keeps the stored row.
        dialog.findViewById(R.id.btnNotYet).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, stored().size());

        shadowOf(main).clickMenuItem(R.id.action_clear_history);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNow).performClick();
        // Clear now empties both the page (tvNoData shows) and the table.
        waitFor(() -> titles(history).isEmpty());
        assertEquals(View.VISIBLE, history.getView().findViewById(R.id.tvNoData).getVisibility());
        assertEquals(0, stored().size());
    }

    @Test
    public void historySurvivesANewStartOfTheApp() {
        play(4);
        // Marks the stored row, so the check below can tell whether startup rewrote it.
        DatabaseManager.getInstance().executeQuery(db -> db.execSQL("UPDATE tb_videos SET description = 'kept'"));
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        List<VideoVO> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("kept", rows.get(0).getDescription());
    }

    @Test
    public void playerFailureShowsRecoveryDialogWhoseResultRetriesOrElseAToast() {
        MyYoutubePlayer player = play(0);
        ((TextView) player.findViewById(R.id.youtube_view)).setText("");
        // SERVICE_MISSING is one of the results the YouTube player API treats as user-recoverable,
        // so the player offers a dialog that starts the recovery activity.
        player.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(player.getMainLooper()).idle();
        Intent recovery = shadowOf(player).peekNextStartedActivityForResult().intent;
        // Feeding RESULT_OK back makes the player initialize again, which shows V0 again.
        shadowOf(player).receiveResult(recovery, Activity.RESULT_OK, null);
        shadowOf(player.getMainLooper()).idle();
        assertEquals("V0", shownId(player));

        // NETWORK_ERROR takes the other path: no dialog, just a toast with the result's
        // toString().
        player.onInitializationFailure(null, YouTubeInitializationResult.NETWORK_ERROR);
        assertEquals(YouTubeInitializationResult.NETWORK_ERROR.toString(), ShadowToast.getTextOfLatestToast());
    }

    /** Opens row 1's popup and returns its menu list. */
    private ListView popup() {
        ListView list = AppRun.shownList(main);
        // Child 2 is row 1 (V1), because the header takes child 0.
        list.getChildAt(2).findViewById(R.id.imgOption).performClick();
        shadowOf(main.getMainLooper()).idle();
        // The popup's content is a ListView whose adapter items are MenuItems.
        return (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void popupPlaysTheRowsVideo() {
        ListView menu = popup();
        assertEquals(main.getString(R.string.play_video), ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyYoutubePlayer.class.getName(), intent.getComponent().getClassName());
        // The intent carries the whole YoutubeVideoVO under VIDEO_ID, and the id is read from its
        // resourceId.
        assertEquals("V1", ((YoutubeVideoVO) intent.getSerializableExtra(APIConstant.VIDEO_ID)).getResourceId().getVideoId());
    }

    @Test
    public void popupSharesTheRowsWatchUrl() {
        ListView menu = popup();
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        // The second menu item shares: a chooser that wraps an ACTION_SEND whose text is the row's
        // watch URL.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.youtube.com/watch?v=V1", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
