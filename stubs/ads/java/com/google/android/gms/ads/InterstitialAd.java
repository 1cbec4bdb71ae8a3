// Stand-in for the mobile ads SDK's interstitial (stubs/ads): it loads as the banner stand-in does,
// so a load ends in onAdFailedToLoad, isLoaded() stays false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdView ad;

    public InterstitialAd(Context context) {
        ad = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
