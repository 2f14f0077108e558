package com.melsavex.photolab.blurry.internal;

/**
 * It represents parameters to be applied to blur process. It helps to define
 * settings such as color of the overlay, blur radius and scaling sampling.
 */
public class BlurFactor {

    public static final int DEFAULT_RADIUS = 25;
    public static final int DEFAULT_SAMPLING = 1;

    /** The color of the overlay */
    public int color = 0;

    /** The blur radius */
    public int radius = DEFAULT_RADIUS;

    /** The scaled sampling. */
    public int sampling = DEFAULT_SAMPLING;

    /**
     * Width and height are never set by this class, so they start at zero.
     */
    public int width;
    public int height;
}
