// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd (not served): loadAd
// contacts nothing and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean show() {
        // Always false; nothing is shown.
        return false;
    }
}
