package com.appnext.ads.interstitial;

/**
 * Stand-in for appnext's interstitial settings.
 */
public class InterstitialConfig {
    public String buttonColor;
    public boolean autoPlay;
    public String creativeType;
    public String orientation;
}
