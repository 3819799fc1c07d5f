package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * Stand-in for AdMob's banner view; no ad is served, so it stays empty. A load reports on the
 * main thread after the call returns: loaded, or failed (1) when no ad unit id is set.
 */
public class AdView extends View {

    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad is served, so the view takes no size from it. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(AdRequest request) {
        // The request's content is ignored; any non-empty ad unit id counts as a successful load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!TextUtils.isEmpty(adUnitId)) listener.onAdLoaded();
                else listener.onAdFailedToLoad(1);
            }
        });
    }
}
