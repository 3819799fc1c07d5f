package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad size, in dp; -1 is the full width.
 */
public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
