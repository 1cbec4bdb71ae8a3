// Stand-in for the mobile ads SDK's MobileAds (stubs/ads): no ad service is reachable from this
// app's host, so initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
