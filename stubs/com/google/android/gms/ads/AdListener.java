package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener: loaded, closed, failed to load.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
