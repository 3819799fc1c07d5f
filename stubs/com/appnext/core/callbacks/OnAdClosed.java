package com.appnext.core.callbacks;

/**
 * Stand-in for appnext's close callback.
 */
public interface OnAdClosed {
    void onAdClosed();
}
