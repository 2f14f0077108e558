/*
 * setAdapter asks the adapter for every view at once, with no recycling, and wires each view's
 * click to the listener field of the base class.
 */
package com.melsavex.photolab.photolab_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * One-row grid: setAdapter lays out every view of the adapter side by side; a tap on one hands
 * its position to the listener set at that time.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {

    private final LinearLayout row;

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        // HorizontalScrollView holds a single child, so all items go into this one row, which is
        // horizontal by default.
        addView(row);
    }

    public void setAdapter(final ListAdapter adapter) {
        // A second setAdapter replaces the old items.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, position, adapter.getItemId(position));
                }
            });
            row.addView(item);
        }
    }
}
