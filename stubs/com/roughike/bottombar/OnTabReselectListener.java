package com.roughike.bottombar;

/**
 * Stand-in for the bottom bar's reselect listener.
 */
public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
