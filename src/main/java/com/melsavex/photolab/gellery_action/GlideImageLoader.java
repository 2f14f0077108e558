/*
 * displayImage loads a local path as a file Uri into the picker's view, and clearMemoryCache
 * reuses the context that displayImage remembered.
 */
package com.melsavex.photolab.gellery_action;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsavex.photolab.cn.finalteam.galleryfinal.ImageLoader;
import com.melsavex.photolab.cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * Shows the picker's thumbnails with Glide.
 */
public class GlideImageLoader implements ImageLoader {
    /**
     * Application context from the last displayImage, so no activity is held; transient keeps it
     * out of Java serialization.
     */
    private transient Context context;

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        context = activity.getApplicationContext();
        // Loads at the given cell size, shows the drawable while loading and on error, and skips
        // Glide's disk cache for these local files.
        Glide.with(activity)
                .load("file://" + path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Before any image was shown there is no context and nothing is cleared.
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
