// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (not served): loadAd contacts
// nothing and hands the listener onAdLoaded (on the main thread) with a blank creative.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always succeeds one looper turn later and never calls onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded(NativeAd.this);
            }
        });
    }

    /** A load still on its way is not reported. */
    public void destroy() {
        listener = null;
    }

    public String getAdTitle() {
        // Empty text here; a loaded real ad returns its title.
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
