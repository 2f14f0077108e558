package com.melsavex.photolab.cn.finalteam.toolsfinal.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A PagerAdapter that hands views of destroyed pages back to getView as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final ArrayList<View> scrap = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        scrap.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
