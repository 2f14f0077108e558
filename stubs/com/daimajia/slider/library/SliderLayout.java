// Stand-in for AndroidImageSlider's com.daimajia.slider.library.SliderLayout (daimajia slider; the
// served 1.1.5 lacks BaseSliderView.setName, setUrl and getAppUrl): a pager of slides that moves
// to the next slide on its own every duration ms between startAutoCycle and stopAutoCycle.
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

    /** Only Default exists: pages slide without a transform. */
    public enum Transformer {Default}

    /** The stand-in draws no indicator. */
    public enum PresetIndicators {Center_Bottom}

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final ViewPagerEx pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long duration = 4000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!slides.isEmpty()) pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPagerEx(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = slides.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slide) {
        slides.add(slide);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void removeAllSliders() {
        slides.clear();
        pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Ignored here; the library's SliderLayout applies the chosen page transformer.
     */
    public void setPresetTransformer(Transformer transformer) {
    }

    /**
     * Ignored here; the library shows the preset page indicator.
     */
    public void setPresetIndicator(PresetIndicators presetIndicators) {
    }

    /**
     * Ignored here; the library uses the animation on the slide descriptions.
     */
    public void setCustomAnimation(DescriptionAnimation animation) {
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pager.removeOnPageChangeListener(listener);
    }

    /**
     * autoRecover is ignored here; in the library it restarts cycling after the user touches the
     * slider.
     */
    public void startAutoCycle(long delay, long duration, boolean autoRecover) {
        this.duration = duration;
        handler.removeCallbacks(next);
        handler.postDelayed(next, delay);
    }

    public void stopAutoCycle() {
        handler.removeCallbacks(next);
    }
}
