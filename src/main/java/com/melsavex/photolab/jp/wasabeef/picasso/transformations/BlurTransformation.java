/*
 * transform first draws the source into a bitmap smaller by the sampling factor. It then blurs
 * that bitmap's pixel array with three rounds, each a row pass followed by a column pass. blurRows
 * writes its output transposed, so the second call of a round reads the columns as rows and puts
 * the pixels back in their first layout.
 */
package com.melsavex.photolab.jp.wasabeef.picasso.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melsavex.photolab.blurry.internal.BlurFactor;
import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that scales the picture down by the sampling factor and blurs it on the
 * CPU (three box blur passes, close to a Gaussian) with the radius, both taken from a BlurFactor.
 */
public class BlurTransformation implements Transformation {

    private final BlurFactor factor = new BlurFactor();

    public BlurTransformation(Context context, int radius, int sampling) {
        factor.radius = radius;
        factor.sampling = sampling;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A 1000x800 source with sampling 4 gives 250x200; max keeps at least one pixel each way.
        factor.width = Math.max(1, source.getWidth() / factor.sampling);
        factor.height = Math.max(1, source.getHeight() / factor.sampling);
        Bitmap bitmap = Bitmap.createBitmap(factor.width, factor.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / factor.sampling, 1f / factor.sampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The source is recycled because a new bitmap is returned, as a Picasso Transformation
        // must do in that case.
        source.recycle();
        int w = factor.width, h = factor.height;
        int[] pixels = new int[w * h], turned = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            blurRows(pixels, turned, w, h, factor.radius);
            blurRows(turned, pixels, h, w, factor.radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel of every row with its radius neighbours on either side (edges repeated)
     * and writes the result transposed, so a second call blurs the columns.
     */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        // Window width: with radius 2 each output averages 5 pixels.
        int d = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                // First window for x = 0, with indexes below 0 clamped: radius 2 adds pixel 0
                // three times plus pixels 1 and 2.
                add(sum, in[y * w + Math.min(Math.max(i, 0), w - 1)], 1);
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (sum[0] / d) << 24 | (sum[1] / d) << 16 | (sum[2] / d) << 8 | sum[3] / d;
                // Slides the window one step: adds the pixel entering at x+r+1 and removes the one
                // leaving at x-r, both clamped to the row.
                add(sum, in[y * w + Math.min(x + r + 1, w - 1)], 1);
                add(sum, in[y * w + Math.max(x - r, 0)], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            // Channel 0 is alpha (bits 24 to 31), then red, green and blue, the same order the
            // averaged pixel is packed in.
            sum[c] += sign * ((pixel >>> (24 - 8 * c)) & 0xFF);
        }
    }

    @Override
    public String key() {
        // Picasso caches transformed images by this key, so both settings that change the result
        // are part of it.
        return "BlurTransformation(radius=" + factor.radius + ", sampling=" + factor.sampling + ")";
    }
}
