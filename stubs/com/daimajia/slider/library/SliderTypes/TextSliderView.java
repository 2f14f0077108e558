// Stand-in for AndroidImageSlider's com.daimajia.slider.library.SliderTypes.TextSliderView
// (daimajia slider, see BaseSliderView): a slide showing its picture with its name along the bottom.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Builds the slide in code as a full-size image under a translucent caption holding name, where
 * the library inflates a layout resource.
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout slide = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        slide.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(mContext);
        text.setText(name);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0x77000000);
        text.setPadding(16, 8, 16, 8);
        slide.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bindEventAndShow(slide, image);
        return slide;
    }
}
