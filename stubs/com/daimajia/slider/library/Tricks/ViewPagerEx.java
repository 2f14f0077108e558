// Stand-in for AndroidImageSlider's com.daimajia.slider.library.Tricks.ViewPagerEx (daimajia
// slider; the served 1.1.5 lacks members the app calls): the slider's pager, a support ViewPager.
package com.daimajia.slider.library.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Extends ViewPager, unlike the library's standalone ViewGroup copy.
 */
public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }
}
