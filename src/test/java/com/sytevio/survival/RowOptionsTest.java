package com.sytevio.survival;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;

import com.sytevio.survival.Constants.APIConstant;
import com.sytevio.survival.model.YoutubeVideoVO;
import com.sytevio.survival.stubs.PlaylistItemsServer;
import com.sytevio.survival.ui.MainActivity;
import com.sytevio.survival.ui.MyYoutubePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sytevio.survival.AppRun.adapter;
import static com.sytevio.survival.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RowOptionsTest {
    private PlaylistItemsServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = AppRun.serve(AppRun.dataFile(AppRun.videos("V", 3)));
        main = AppRun.startMain();
        waitFor(() -> adapter(AppRun.shownList(main)).getCount() == 3);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens row 1's popup and returns its menu list. */
    private ListView popup() {
        ListView list = AppRun.shownList(main);
        list.getChildAt(2).findViewById(R.id.imgOption).performClick();
        shadowOf(main.getMainLooper()).idle();
        return (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void popupPlaysTheRowsVideo() {
        ListView menu = popup();
        assertEquals(main.getString(R.string.play_video), ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyYoutubePlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("V1", ((YoutubeVideoVO) intent.getSerializableExtra(APIConstant.VIDEO_ID)).getResourceId().getVideoId());
    }

    @Test
    public void popupSharesTheRowsWatchUrl() {
        ListView menu = popup();
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.youtube.com/watch?v=V1", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
