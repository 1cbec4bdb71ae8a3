package com.sytevio.survival.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPrefUtils {

    /**
     * The int saved under key in the default preferences, 0 when none is saved.
     */
    public static int getInt(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }
}
