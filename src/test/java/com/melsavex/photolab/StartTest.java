/*
 * Robolectric tests of the start path: the splash screen hands over to the home screen after a
 * two-second wait, and each home button leads on to its own screen. pick fills the picker from a
 * fake media provider that holds one photo and taps that photo. The editor intent the home then
 * starts must carry that photo's path.
 */
package com.melsavex.photolab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melsavex.photolab.Ui.App_FirstActivity;
import com.melsavex.photolab.activity.prankhub_ExitActivity;
import com.melsavex.photolab.cn.finalteam.galleryfinal.PhotoSelectActivity;
import com.melsavex.photolab.edit.FilterActivity;
import com.melsavex.photolab.secondapp.activity.Miss_FrameLIstActivity;
import com.melsavex.photolab.secondapp.extra.FrameSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: the launcher opens the home, and each home button opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The picker's start is read off the application's shadow rather than the home's, because that
     * is where the test expects the start to be recorded.
     */
    final Application app = RuntimeEnvironment.getApplication();

    private App_FirstActivity home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must have set its static facebookAd during create.
        assertTrue(SplashActivity.facebookAd != null);
        // Advances the main looper's clock by two seconds so that the splash's delayed hand-over
        // runs.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(App_FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(App_FirstActivity.class, next).setup().get();
    }

    /** Taps a home button, then the one photo in the picker; returns what the home starts. */
    private Intent pick(App_FirstActivity home, int button) {
        PhotoSelectTest.Store.paths = new String[]{"/sdcard/DCIM/a.jpg"};
        // The provider is created under the authority media, the one MediaStore uses, so the
        // picker's queries reach the fake store holding the path set just above.
        Robolectric.buildContentProvider(PhotoSelectTest.Store.class).create("media");
        home.findViewById(button).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        PhotoSelectActivity select = Robolectric.buildActivity(PhotoSelectActivity.class, picker).setup().get();
        // The grid is found by position as the second child of the layout root, so reordering the
        // picker's layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void instaSquareButtonPicksAPhotoAndOpensTheEditor() {
        Intent editor = pick(home(), R.id.btnInstaSquare);
        assertEquals(InstaSquereActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", editor.getStringExtra("Path"));
    }

    @Test
    public void framesButtonFiltersThePhotoThenOpensTheFrameList() {
        App_FirstActivity home = home();
        Intent filter = pick(home, R.id.btnFrames);
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", filter.getStringExtra("image"));
        // Set before the result arrives. On RESULT_OK the home must pass this same object to
        // FrameSelection.baseBitmap, which assertSame checks, and then open the frame list.
        FilterActivity.gpuImgBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(home).receiveResult(filter, Activity.RESULT_OK, new Intent());
        assertSame(FilterActivity.gpuImgBitmap, FrameSelection.baseBitmap);
        assertEquals(Miss_FrameLIstActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationsOpensTheGalleryAndBackOpensTheExitScreen() {
        App_FirstActivity home = home();
        home.findViewById(R.id.btnMyCreations).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Back on the home starts the exit screen and finishes the home.
        home.onBackPressed();
        assertEquals(prankhub_ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
