package com.sytevio.survival.utils;

import android.app.Activity;
import android.content.Intent;

import com.sytevio.survival.R;

public class SocialNetwork {

    /**
     * Lets the user pick an app to share url with.
     */
    public static void share_app(String url, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
