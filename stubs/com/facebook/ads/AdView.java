// Stand-in for Facebook Audience Network's banner com.facebook.ads.AdView (not served): an empty
// view of the banner's height that contacts nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (size.height * context.getResources().getDisplayMetrics().density)));
    }

    /**
     * Requests no ad, unlike the library's banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
