// Stand-in for Facebook Audience Network's com.facebook.ads.AdSize (not served): banner sizes in dp.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50(320, 50);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
