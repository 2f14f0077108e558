/*
 * Static fields shared for the whole process; selectedFrame defaults to 0, the first frame, and
 * baseBitmap stays null until set.
 */
package com.melsavex.photolab.secondapp.extra;

import android.graphics.Bitmap;

/**
 * What the Frames screens share: the chosen frame (an index into Miss_FrameLIstActivity.frameIds),
 * whether the editor was left with back, and the photo being framed.
 */
public class FrameSelection {
    public static int selectedFrame;
    public static boolean backPressed;
    public static Bitmap baseBitmap;
}
