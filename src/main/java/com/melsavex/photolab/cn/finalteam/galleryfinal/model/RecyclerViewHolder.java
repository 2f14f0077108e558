package com.melsavex.photolab.cn.finalteam.galleryfinal.model;

import android.view.View;

/**
 * Holds the view of one page of a ViewHolderRecyclingPagerAdapter.
 */
public abstract class RecyclerViewHolder {
    public final View view;

    public RecyclerViewHolder(View view) {
        this.view = view;
    }
}
