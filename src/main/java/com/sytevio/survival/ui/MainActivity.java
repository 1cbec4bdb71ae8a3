package com.sytevio.survival.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.sytevio.survival.BaseAppCompatActivity;
import com.sytevio.survival.R;

/**
 * Home screen: the toolbar with the app name over the playlist tabs of HomeFragment. The menu
 * opens the play history over the tabs.
 */
public class MainActivity extends BaseAppCompatActivity {
    /**
     * Set once an interstitial has been shown, so the app shows at most one.
     */
    public static boolean isShow_fullScreen_ads = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title shows in toolbar_title alone.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setCustomToolBarTitle(toolbar);
        setTitle(getString(R.string.app_name));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The history list shows its clear item itself.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_clear_history).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            VideoListFragment history = new VideoListFragment();
            history.setParam(0, true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, history).addToBackStack(null).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
