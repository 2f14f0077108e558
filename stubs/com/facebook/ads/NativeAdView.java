// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdView (not served): render gives
// an empty view of the template's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAdView {

    public enum Type {
        HEIGHT_120(120);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeAd ad, Type type) {
        // A blank view of the template's height, with none of the ad's content.
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (type.height * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
