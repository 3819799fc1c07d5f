package com.roughike.bottombar;

/**
 * Stand-in for the bottom bar's select listener.
 */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
