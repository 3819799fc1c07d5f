package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request and its builder; no ad is served.
 */
public class AdRequest {

    public static class Builder {
        /** Adds a test device. */
        public Builder b(String device) {
            // The device is ignored.
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
