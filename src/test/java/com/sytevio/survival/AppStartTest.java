package com.sytevio.survival;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sytevio.survival.stubs.PlaylistItemsServer;
import com.sytevio.survival.ui.MainActivity;
import com.sytevio.survival.ui.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private PlaylistItemsServer server;

    @Before
    public void serve() throws Exception {
        server = AppRun.serve(new File(PlaylistItemsServer.DEFAULT_DATA_FILE));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void splashOpensHomeWithFourTabs() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Survival", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_home);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Cooking", pager.getAdapter().getPageTitle(3).toString().trim());
    }

    @Test
    public void backDuringSplashOpensNothing() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.onBackPressed();
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
