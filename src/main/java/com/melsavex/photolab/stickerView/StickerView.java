/*
 * All geometry lives in one Matrix from bitmap to view coordinates. place sets it once the view
 * has a size, and drags and handle moves post translations, scales and rotations onto it. corners
 * maps the bitmap's corners through the matrix for drawing and for finding the handles, and
 * onSticker inverts it for hit tests. onTouchEvent picks a mode on down and applies each move's
 * delta from the last point.
 */
package com.melsavex.photolab.stickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A movable sticker drawn over the whole layer it is added to. In edit mode it shows a border, a
 * delete handle (top left) and a scale-and-rotate handle (bottom right). Touches outside the
 * sticker are not taken, so the views below still get them.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * What the current gesture does; set on down and cleared on up or cancel.
     */
    private static final int NONE = 0, DRAG = 1, ROTATE = 2;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius, 12 dp; a tap within 1.5 times it counts as on a handle.
     */
    private final float handle;
    /**
     * placed makes the first placement happen once, so a later resize does not undo the user's
     * moves.
     */
    private boolean inEdit, placed;
    private int mode = NONE;
    private float lastX, lastY;
    private OperationListener listener;

    public StickerView(Context context) {
        super(context);
        handle = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(handle / 6);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap is placed afresh; if the view has no size yet, place waits for
        // onSizeChanged.
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Centres the sticker once the view has a size, shrunk to at most half of it. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0) return;
        // In a 1080x1920 view an 800x400 bitmap gets 540 / 800 = 0.675 and is centred at (270,
        // 825); a 200x100 bitmap keeps scale 1, since a sticker is never enlarged.
        float s = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(s, s);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * s) / 2, (getHeight() - bitmap.getHeight() * s) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Corners in view coordinates: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] p = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) return;
        float[] p = corners();
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            // The modulo joins the last corner back to the first, which closes the border.
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], handle, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], handle, paint);
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handle * 1.5;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Mapping the point back into bitmap space keeps the test exact for a rotated or scaled
        // sticker.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        // Midpoint of the diagonal from top left to bottom right, which is the sticker's centre.
        float cx = (p[0] + p[4]) / 2, cy = (p[1] + p[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is checked first, so it wins when both handles overlap on a
                // tiny sticker.
                if (inEdit && near(x, y, p[0], p[1])) {
                    if (listener != null) listener.onDeleteClick();
                    return true;
                }
                if (inEdit && near(x, y, p[4], p[5])) {
                    mode = ROTATE;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    if (listener != null) {
                        // A sticker not yet in edit mode reports onEdit first; every touch on it
                        // also asks to be brought to the top.
                        if (!inEdit) listener.onEdit(this);
                        listener.onTop(this);
                    }
                } else {
                    // Returning false on down passes the whole gesture to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE) {
                    // Scales by the change of the handle's distance from the centre and turns by
                    // the change of its angle.
                    float s = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float deg = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(s, s, cx, cy);
                    matrix.postRotate(deg, cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Stored on every event, down included, so the first move's delta is measured from the
        // touch point.
        lastX = x;
        lastY = y;
        return true;
    }
}
