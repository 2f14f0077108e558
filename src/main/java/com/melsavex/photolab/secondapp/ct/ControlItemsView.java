/*
 * The outline is only a white background, which turns transparent when hidden.
 */
package com.melsavex.photolab.secondapp.ct;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

/** An image whose control items (its outline) can be hidden or shown. */
public class ControlItemsView extends ImageView {

    public ControlItemsView(Context context) {
        super(context);
    }

    public void setControlItemsHidden(boolean hidden) {
        // Only the background changes; the image and the view's size stay as they are.
        setBackgroundColor(hidden ? Color.TRANSPARENT : Color.WHITE);
    }
}
