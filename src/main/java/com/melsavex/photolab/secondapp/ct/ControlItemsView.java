package com.melsavex.photolab.secondapp.ct;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/** An image whose control item, an outline around it, can be hidden or shown. */
public class ControlItemsView extends ImageView {
    private boolean hidden;
    private final Paint paint = new Paint();

    public ControlItemsView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
    }

    public void setControlItemsHidden(boolean hidden) {
        this.hidden = hidden;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hidden) {
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
        }
    }
}
