/*
 * Application-wide setup and shared objects. onCreate initialises the ads SDK with the ad id from
 * resources, creates one Volley request queue, hands a SqlOpenHelper for DB_NAME to
 * DatabaseManager, loads fonts and configures the image loader, so all of these exist before any
 * activity is created.
 */
package com.sytevio.survival;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.sytevio.survival.Constants.DBConstants;
import com.sytevio.survival.ImageLoader.ImageLoaderHelper;
import com.sytevio.survival.database.utils.DatabaseManager;
import com.sytevio.survival.database.utils.SqlOpenHelper;

public class MyApplication extends Application {
    private  RequestQueue mRequestQueue;
    public static Typeface fontNormal;
    public static Typeface fontItalic;
    public static Typeface fontBold;
    public static Typeface fontBoldItalic;
    /**
     * Holds whatever activity a caller last passed to setCurrentActivity; nothing here clears it.
     */
    private Activity currentVisibleActivity;//this is the current visible activity

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, getString(R.string.ads_id));
        mRequestQueue = Volley.newRequestQueue(this);
        DatabaseManager.initialize(new SqlOpenHelper(
                getApplicationContext(), DBConstants.DB_NAME));
        initFont();
        ImageLoaderHelper.initImageLoader(getApplicationContext());
    }

    private void initFont() {
        // Fonts are loaded once into static fields; fontNormal, fontItalic and fontBoldItalic all
        // come from Battambang.ttf, and only fontBold uses the bold file.
        fontNormal = Typeface.createFromAsset(getAssets(), "Battambang.ttf");
        fontItalic = Typeface.createFromAsset(getAssets(), "Battambang.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "Battambang-Bold.ttf");
        fontBoldItalic = Typeface.createFromAsset(getAssets(), "Battambang.ttf");
    }

    public  void setCurrentActivity(Activity currentActivity){
        this.currentVisibleActivity = currentActivity;
    }
    public  Activity getCurrentActivity(){ return this.currentVisibleActivity; }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
