package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad size, in dp; -1 is the full width.
 */
public class d_2 {
    public final int width;
    public final int height;

    public d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
