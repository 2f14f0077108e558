// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd (not served): loadAd
// contacts nothing and marks a blank ad as loaded; show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean show() {
        return loaded;
    }
}
