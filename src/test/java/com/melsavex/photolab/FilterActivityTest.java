/*
 * Each test writes a small uniform PNG and runs FilterActivity on it through run. It then checks
 * the result code, the returned file, the static bitmap and that the input file's bytes did not
 * change. Native graphics mode makes Canvas drawing and JPEG coding run for real, and the pixel
 * checks rely on that.
 */
package com.melsavex.photolab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import com.melsavex.photolab.edit.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    static File file(Bitmap bmp, String name) throws Exception {
        // App files dir, not the cache dir the activity writes its result to.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static File photo(int color) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        // The colour is part of the name, so tests with different colours use different files.
        return file(bmp, "photo" + color + ".png");
    }

    /** Starts FilterActivity with the extra, taps filter preview n, then done (or back). */
    static FilterActivity run(String key, String value, int n, boolean done) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra(key, value);
        // setup runs create, start and resume, so the filter row is built before it is clicked.
        FilterActivity a = Robolectric.buildActivity(FilterActivity.class, i).setup().get();
        ((ViewGroup) a.findViewById(R.id.filter_row)).getChildAt(n).performClick();
        if (done) {
            a.onOptionsItemSelected(new RoboMenuItem(R.id.filter_done));
        } else {
            a.onBackPressed();
        }
        // Done and back must both end the activity.
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void greyFilterFromUriReturnsFilteredFileAndBitmap() throws Exception {
        File src = photo(Color.rgb(200, 40, 40));
        byte[] before = Files.readAllBytes(src.toPath());
        FilterActivity a = run("ImageUri", Uri.fromFile(src).toString(), 1, true);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String uri = shadowOf(a).getResultIntent().getStringExtra("ImageUri");
        int p = BitmapFactory.decodeFile(Uri.parse(uri).getPath()).getPixel(20, 15);
        // Grey gives equal red and blue up to JPEG error, hence the tolerance of 4, and the grey
        // of a mostly red pixel stays below 150.
        assertTrue(Math.abs(Color.red(p) - Color.blue(p)) < 4 && Color.red(p) < 150);
        int g = FilterActivity.gpuImgBitmap.getPixel(20, 15);
        // The in-memory bitmap has no JPEG loss, so red and green must match exactly.
        assertEquals(Color.red(g), Color.green(g));
        assertArrayEquals(before, Files.readAllBytes(src.toPath()));
    }

    @Test
    public void backCancelsAndChangesNothing() throws Exception {
        File src = photo(Color.BLUE);
        byte[] before = Files.readAllBytes(src.toPath());
        // Cleared first because the static field may still hold an earlier test's bitmap.
        FilterActivity.gpuImgBitmap = null;
        // Tapping invert before back shows that a chosen filter is still not applied.
        FilterActivity a = run("image", src.getPath(), 3, false);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getResultIntent());
        assertNull(FilterActivity.gpuImgBitmap);
        assertTrue(Arrays.equals(before, Files.readAllBytes(src.toPath())));
    }
}
