// Stand-in for AndroidImageSlider's com.daimajia.slider.library.SliderTypes.BaseSliderView
// (daimajia slider; the served 1.1.5 lacks setName, setUrl and getAppUrl): one slide, its picture
// (loaded with Picasso), its name, the app link it stands for, and its tap listener.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public abstract class BaseSliderView {

    public enum ScaleType {Fit}

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context mContext;
    protected String name;
    private String imageUrl;
    private String appUrl;
    private OnSliderClickListener listener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        imageUrl = url;
        return this;
    }

    public BaseSliderView setName(String name) {
        this.name = name;
        return this;
    }

    public BaseSliderView setUrl(String appUrl) {
        this.appUrl = appUrl;
        return this;
    }

    public String getAppUrl() {
        return appUrl;
    }

    /** Only Fit exists: the picture is stretched to the slide. */
    public BaseSliderView setScaleType(ScaleType type) {
        // The argument is ignored and bindEventAndShow always uses FIT_XY; the library's slide
        // keeps the chosen scale type.
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    public abstract View getView();

    /** Hands taps on the slide to the listener and loads the picture into target. */
    protected void bindEventAndShow(View slide, ImageView target) {
        slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSliderClick(BaseSliderView.this);
            }
        });
        target.setScaleType(ImageView.ScaleType.FIT_XY);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(mContext).load(imageUrl).into(target);
        }
    }
}
