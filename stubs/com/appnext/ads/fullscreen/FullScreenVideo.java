package com.appnext.ads.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appnext.core.callbacks.OnAdClosed;

/**
 * Stand-in for appnext's full-screen video; no ad is served. A load completes on the main thread
 * after the call returns, when a placement id is set. Showing a loaded ad closes it at once and
 * reports the close; it is then no longer loaded.
 */
public class FullScreenVideo {

    private final String placementId;
    private OnAdClosed onAdClosed;
    private boolean loaded;

    public FullScreenVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) return;
        // Closes without playing any video; appnext reports the close only after the user
        // dismisses its ad.
        loaded = false;
        if (onAdClosed != null) onAdClosed.onAdClosed();
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }
}
