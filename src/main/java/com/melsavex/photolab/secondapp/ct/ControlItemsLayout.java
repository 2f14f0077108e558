/*
 * Hiding affects only the control items and leaves the content child visible.
 */
package com.melsavex.photolab.secondapp.ct;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A layout whose first child is its content; the children after it are its control items. */
public class ControlItemsLayout extends FrameLayout {
    public ControlItemsLayout(Context context) {
        super(context);
    }

    public void setControlItemsHidden(boolean hidden) {
        // Starts at 1 to skip the content; GONE also frees the hidden items' layout space.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
