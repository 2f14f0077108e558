/*
 * Pointer-down records the span, angle, scale and rotation a two-finger gesture starts from, and
 * each move sets the view's scale and rotation relative to them. One-finger moves add the raw
 * screen delta to the translation, since raw coordinates do not shift as the view itself moves.
 */
package com.melsavex.photolab.secondapp.multitouch;

import android.view.MotionEvent;
import android.view.View;

/** One finger drags the touched view; two fingers scale and rotate it. */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, startSpan, startAngle, startScale, startRotation;
    /**
     * Set when a finger lifts, so the next single-finger move only records its position instead of
     * jumping by the distance to the other finger.
     */
    private boolean rebase;

    // Event points are in the view's own (scaled, rotated) space, so span and angle are turned
    // back into screen terms with the view's current scale and rotation.
    private static float span(MotionEvent e, View v) {
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0)) * v.getScaleX();
    }

    private static float angle(MotionEvent e, View v) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0))) + v.getRotation();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                rebase = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event, view);
                startAngle = angle(event, view);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                rebase = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Skips scaling when both fingers started at the same spot, which would divide
                    // by zero.
                    if (startSpan > 0) {
                        // Fingers that started 100 px apart and are now 150 px apart give
                        // startScale times 1.5.
                        float scale = startScale * span(event, view) / startSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(startRotation + angle(event, view) - startAngle);
                } else {
                    if (!rebase) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    rebase = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        // Always consumes the event, so the view keeps receiving the whole gesture.
        return true;
    }
}
