// Stand-in for Facebook Audience Network's com.facebook.ads.AdSize (not served): banner height in dp.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50(50);

    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
