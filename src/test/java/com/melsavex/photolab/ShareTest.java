/*
 * Robolectric tests of the share screens, run with native graphics so that bitmaps are really
 * encoded and decoded. save writes solid-colour JPEGs, and pager opens ShareActivity on them with
 * one page shown. assertShared clicks a button and reads the chooser intent off the activity's
 * shadow. The tests cover the share buttons, the Edit round trip through FilterActivity, and
 * ShareActivitySingle's share and Home actions.
 */
package com.melsavex.photolab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsavex.photolab.edit.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

/** ShareActivity (pager, share buttons, Edit) and ShareActivitySingle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /** Saves a solid-colour JPEG as the editors do, in the external folder named after app_name. */
    static File save(String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Photo Lab");
        dir.mkdirs();
        // At 40×30 pixels, the pixel (5, 5) that the edit test samples lies well inside the
        // picture.
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG is lossy even at quality 100, so the tests check colour with thresholds, such
            // as red below 70, rather than with exact values.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    /**
     * setup() runs create, start and resume, so the controller's activity already has its views.
     * current picks the shown page: current 1 with files a and b shows b.
     */
    static ActivityController<ShareActivity> pager(int current, File... files) {
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getPath();
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("FilePathStrings", paths).putExtra("current", current);
        return Robolectric.buildActivity(ShareActivity.class, i).setup();
    }

    /** Clicks a share button and checks the chooser's intent: target app and the file. */
    static void assertShared(Activity a, int button, String pkg, File f) {
        a.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity that its own click started.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The More button passes a null pkg, which asserts that the send intent names no package
        // and leaves the choice of app to the chooser.
        assertEquals(pkg, send.getPackage());
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void eachButtonSharesTheShownFile() throws Exception {
        File a = save("s1.jpeg", Color.RED), b = save("s2.jpeg", Color.BLUE);
        ShareActivity s = pager(1, a, b).get();
        assertShared(s, R.id.facebook, "com.facebook.katana", b);
        assertShared(s, R.id.instagram, "com.instagram.android", b);
        assertShared(s, R.id.whatsapp, "com.whatsapp", b);
        assertShared(s, R.id.more, null, b);
    }

    @Test
    public void editResultOverwritesTheShownFileAndPage() throws Exception {
        File f = save("s3.jpeg", Color.rgb(200, 40, 40));
        ActivityController<ShareActivity> c = pager(0, f);
        ShareActivity s = c.get();
        // Edit must be started for a result, because receiveResult at the later step looks the
        // request up by this same intent.
        s.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        Intent edit = shadowOf(s).getNextStartedActivity();
        // The fourth child of the filter row is tapped next, and the checks below need that filter
        // to pull the red of rgb(200, 40, 40) under 70.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, edit).setup().get();
        ((ViewGroup) filter.findViewById(R.id.filter_row)).getChildAt(3).performClick();
        filter.onOptionsItemSelected(new RoboMenuItem(R.id.filter_done));
        shadowOf(s).receiveResult(edit, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Drives the pause and resume that a return from the editor brings, then idles the main
        // looper so that posted work finishes before the pixels are read.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the file on disk and the pager's only page must show the edited colour.
        assertTrue(Color.red(BitmapFactory.decodeFile(f.getPath()).getPixel(5, 5)) < 70);
        ImageView page = (ImageView) ((ViewPager) s.findViewById(R.id.pager)).getChildAt(0);
        assertTrue(Color.red(((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(5, 5)) < 70);
    }

    @Test
    public void singleSharesItsPictureAndHomeReturnsToHome() throws Exception {
        File f = save("s4.jpeg", Color.GREEN);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShareActivitySingle.class)
                .putExtra("ImagePath", f.getPath()).putExtra("FileName", f.getName());
        ShareActivitySingle s = Robolectric.buildActivity(ShareActivitySingle.class, i).setup().get();
        assertShared(s, R.id.instagram, "com.instagram.android", f);
        s.onOptionsItemSelected(new RoboMenuItem(R.id.action_home));
        // Home must finish the screen with RESULT_OK and a true ToHome extra.
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertTrue(shadowOf(s).getResultIntent().getBooleanExtra("ToHome", false));
    }
}
