package com.sytevio.survival.utils;

import android.util.Log;

public class DebugUtil {

    /**
     * Logs message tagged with the class and method that created e.
     */
    public static void logInfo(Exception e, String message) {
        StackTraceElement place = e.getStackTrace()[0];
        Log.i(place.getClassName(), place.getMethodName() + ": " + message);
    }
}
