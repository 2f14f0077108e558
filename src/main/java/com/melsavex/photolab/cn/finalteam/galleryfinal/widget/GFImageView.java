package com.melsavex.photolab.cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The picker's thumbnail view, handed to the configured ImageLoader.
 */
public class GFImageView extends ImageView {
    public GFImageView(Context context) {
        super(context);
    }
}
