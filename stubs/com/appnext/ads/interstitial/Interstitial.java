package com.appnext.ads.interstitial;

import android.content.Context;

/**
 * Stand-in for appnext's interstitial. No ad is served, and it has no listener to report to, so
 * loading and showing do nothing.
 */
public class Interstitial {

    public Interstitial(Context context, String placementId, InterstitialConfig config) {
    }

    public void loadAd() {
    }

    /**
     * Shows nothing; appnext shows an ad.
     */
    public void showAd() {
    }
}
