/*
 * Drives the frame editor the way the app reaches it, checking what the framed picture shows after
 * each tool is used. openEditor feeds a half red, half blue picture through the filter screen,
 * opens the frame list, taps its first frame and starts the editor with the intent the list sent.
 * Each test then clicks tools, builds the screen each one opens with open, and returns that
 * screen's result with back. The static list and editorIntent are shared with the save test, and
 * the field sent links each open to the back or receiveResult that follows it.
 */
package com.melsavex.photolab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.melsavex.photolab.edit.FilterActivity;
import com.melsavex.photolab.secondapp.activity.Miss_EditFrameActivity;
import com.melsavex.photolab.secondapp.activity.Miss_FrameLIstActivity;
import com.melsavex.photolab.secondapp.extra.FrameSelection;
import com.melsavex.photolab.stickerView.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest {
    /**
     * The two photo halves; near compares against these, so any sampled pixel must sit within 8
     * per channel of one of them.
     */
    static final int RED = Color.rgb(200, 30, 30), BLUE = Color.rgb(30, 30, 200);

    /** The frame list that openEditor opened from the home, and the intent it started the editor with. */
    static Miss_FrameLIstActivity list;
    static Intent editorIntent;

    /** Left half red, right half blue, through FilterActivity ("image", no filter) as the home does it. */
    static Miss_EditFrameActivity openEditor() throws Exception {
        // A 60x40 picture filled red; clipping the canvas to x 30..60 turns only the right half
        // blue.
        Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(RED);
        Canvas c = new Canvas(bmp);
        c.clipRect(30, 0, 60, 40);
        c.drawColor(BLUE);
        // The last argument and the 0 are passed straight to FilterActivityTest.run; the picture
        // is first written to a file named two.png.
        FilterActivityTest.run("image", FilterActivityTest.file(bmp, "two.png").getPath(), 0, true);
        // The frame screens read their photo from FrameSelection.baseBitmap, so it must be set
        // before the list is built.
        FrameSelection.baseBitmap = FilterActivity.gpuImgBitmap;
        list = Robolectric.buildActivity(Miss_FrameLIstActivity.class).setup().get();
        tap(list, 0);
        // The list starts the editor for a result, so its intent is taken from the
        // started-for-result queue, not the plain one.
        editorIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Miss_EditFrameActivity.class.getName(), editorIntent.getComponent().getClassName());
        return Robolectric.buildActivity(Miss_EditFrameActivity.class, editorIntent).setup().get();
    }

    /**
     * Clicks a cell as the user would: the adapter builds the cell view, and both the position and
     * the item id passed are the position.
     */
    static void tap(Activity a, int position) {
        GridView grid = a.findViewById(R.id.frame_grid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Pixels of the framed picture: border, left of the photo, right of the photo. */
    static int[] shown(Activity a) {
        // Draws the whole frame container into a bitmap of its laid-out size, so the pixels
        // include the frame, photo and any stickers together.
        View frm = a.findViewById(R.id.miss_main_frm);
        Bitmap b = Bitmap.createBitmap(frm.getWidth(), frm.getHeight(), Bitmap.Config.ARGB_8888);
        frm.draw(new Canvas(b));
        // Samples along the middle row: x=2 lies in the border, width/4 in the left half of the
        // photo and 3*width/4 in the right. For a 400-wide view that is x 2, 100 and 300.
        int y = b.getHeight() / 2;
        return new int[]{b.getPixel(2, y), b.getPixel(b.getWidth() / 4, y), b.getPixel(b.getWidth() * 3 / 4, y)};
    }

    /**
     * Passes only if red, green and blue each differ by less than 8, so 0xFFC81E1E still matches
     * rgb(205,25,35); alpha is ignored, and the failure message is the actual colour in hex.
     */
    static void near(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    /**
     * The request intent from the latest open; back and the tests' own receiveResult calls must
     * use it, so open must come first.
     */
    Intent sent;

    /** Clicks the tool and starts the screen it opens for a result, as the editor's child. */
    Activity open(Miss_EditFrameActivity editor, int tool, int request) throws Exception {
        // The tool must start exactly one activity for a result, with the expected request code.
        editor.findViewById(tool).performClick();
        ShadowActivity.IntentForResult r = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(request, r.requestCode);
        sent = r.intent;
        // An intent with no component, such as a pick from the camera or gallery, cannot be built
        // here; null tells the test to send the result itself.
        if (sent.getComponent() == null) {
            return null;
        }
        Activity child = Robolectric.buildActivity(Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class), sent).setup().get();
        // Makes the child report the editor as its caller, as it would after a real
        // startActivityForResult.
        shadowOf(child).setCallingActivity(editor.getComponentName());
        return child;
    }

    /** Hands the finished child's result back to the editor. */
    void back(Miss_EditFrameActivity editor, Activity child) {
        // The child must have finished with RESULT_OK; its result intent then goes to the editor
        // under the request intent from open.
        assertTrue(child.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        shadowOf(editor).receiveResult(sent, Activity.RESULT_OK, shadowOf(child).getResultIntent());
    }

    @Test
    public void chosenFrameShowsOverPhotoAndAnotherReplacesIt() throws Exception {
        // The first frame's border is expected near 0xFFF44336 with the photo unmirrored inside
        // it.
        Miss_EditFrameActivity editor = openEditor();
        int[] px = shown(editor);
        near(0xFFF44336, px[0]);
        near(RED, px[1]);
        near(BLUE, px[2]);
        // The gallery icon opens the frame list again under request code 2; tapping cell 2 must
        // replace the border, now near 0xFF2196F3.
        Activity list = open(editor, R.id.miss_iv_gallery, 2);
        tap(list, 2);
        back(editor, list);
        near(0xFF2196F3, shown(editor)[0]);
    }

    @Test
    public void stickerTextAndPickedPhotoAreAdded() throws Exception {
        Miss_EditFrameActivity editor = openEditor();
        ViewGroup frm = editor.findViewById(R.id.miss_main_frm);
        // Request code 3; the sticker screen returns its chosen drawable in the stickerID extra,
        // and cell 1 must be st_one_2.
        Activity stickers = open(editor, R.id.miss_iv_sticker, 3);
        tap(stickers, 1);
        assertEquals(R.drawable.st_one_2, shadowOf(stickers).getResultIntent().getIntExtra("stickerID", 0));
        back(editor, stickers);
        // Two views sit in the frame container before any sticker, so the sticker is child 2 and
        // the text sticker added next is child 3, for four in all.
        assertTrue(frm.getChildAt(2) instanceof StickerView);
        Activity text = open(editor, R.id.miss_iv_text, 777);
        ((EditText) text.findViewById(R.id.textdemo_input)).setText("Hi");
        text.findViewById(R.id.textdemo_done).performClick();
        back(editor, text);
        assertEquals(4, frm.getChildCount());
        assertTrue(frm.getChildAt(3) instanceof StickerView);

        // With the permission already granted, the camera icon starts its pick under request code
        // 6 at once; the result is handed back directly with a file Uri.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(open(editor, R.id.miss_iv_camera, 6));
        File f = FilterActivityTest.photo(Color.GREEN);
        shadowOf(editor).receiveResult(sent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The picked photo must become the drawable of mainImgView; a pixel at (5,5) is checked to
        // be green.
        near(Color.GREEN, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImgView)).getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void flipMirrorsOnFirstTapAndBarsChangeWhatIsShown() throws Exception {
        Miss_EditFrameActivity editor = openEditor();
        // One tap must already mirror the photo, so the left sample turns blue and the right red.
        editor.findViewById(R.id.miss_iv_flip).performClick();
        int[] px = shown(editor);
        near(BLUE, px[1]);
        near(RED, px[2]);
        // Each row is a bar id, a progress to set, and which sample from shown must change: 1 is
        // the left of the photo, 0 is the border. The colour and opacity bars act on the border.
        int[][] bars = {{R.id.miss_seekBarContrast, 150, 1}, {R.id.miss_seekBarBright, 400, 1},
                {R.id.seekBarColorfilter, 50, 1}, {R.id.miss_seekBarColor, 50, 0}, {R.id.miss_seekBarOpacity, 60, 0}};
        for (int[] bar : bars) {
            // Each bar is compared with the picture as the previous bars left it, so the order of
            // the rows matters.
            int before = shown(editor)[bar[2]];
            ((SeekBar) editor.findViewById(bar[0])).setProgress(bar[1]);
            assertNotEquals(before, shown(editor)[bar[2]]);
        }
    }

    @Test
    public void contrastKeepsTheFlippedOrPickedPhoto() throws Exception {
        Miss_EditFrameActivity editor = openEditor();
        ImageView photo = editor.findViewById(R.id.mainImgView);
        SeekBar contrast = editor.findViewById(R.id.miss_seekBarContrast);
        editor.findViewById(R.id.miss_iv_flip).performClick();
        // Progress 50 is expected to halve each channel, and the later check at 100 expects the
        // picked green unchanged, so 100 is the neutral setting.
        contrast.setProgress(50);
        // Mirrored and halved: the left of the photo is now the halved blue.
        near(Color.rgb(16, 16, 101), ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 20));
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(open(editor, R.id.miss_iv_camera, 6));
        shadowOf(editor).receiveResult(sent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(FilterActivityTest.photo(Color.GREEN))));
        contrast.setProgress(100);
        near(Color.GREEN, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void saveWritesJpegIntoAppFolderAndOpensShare() throws Exception {
        Miss_EditFrameActivity editor = openEditor();
        // The app folder must not exist before the save, so the one file found afterwards is the
        // one this save wrote.
        File dir = new File(Environment.getExternalStorageDirectory(), "Photo Lab");
        assertFalse(dir.exists());
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        // (80,240) is read from the saved JPEG and must be red, the left half of the photo.
        near(RED, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(80, 240));
        // The share screen is started for a result with the saved path in ImagePath, so its result
        // can come back to the editor.
        Intent share = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getPath(), share.getStringExtra("ImagePath"));

        // Home on the share screen ends the chain on the home screen; back in the editor keeps the list.
        shadowOf(list).receiveResult(editorIntent, Activity.RESULT_CANCELED, null);
        assertFalse(list.isFinishing());
        ShareActivitySingle single = Robolectric.buildActivity(ShareActivitySingle.class, share).setup().get();
        single.onOptionsItemSelected(new RoboMenuItem(R.id.action_home));
        // The share screen's home result is passed to the editor, which must finish; its result
        // code is then passed to the list, which must finish too.
        shadowOf(editor).receiveResult(share, shadowOf(single).getResultCode(), shadowOf(single).getResultIntent());
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(editorIntent, shadowOf(editor).getResultCode(), null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void oneFingerDragsPhotoAndTwoFingersScaleAndRotate() throws Exception {
        View photo = openEditor().findViewById(R.id.mainImgView);
        // A single finger moving from (10,10) to (40,30) must move the view by the difference, 30
        // and 20.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The second finger goes down at (200,100), 100 px right of the first; the action carries
        // pointer index 1 in its index bits.
        photo.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids, 200, 100));
        // Moving it to (100,300) makes the finger gap 200 px straight down: twice the length and
        // turned 90 degrees, so scale 2 and rotation 90.
        photo.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, ids, 100, 300));
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);
    }

    /** Two fingers: one at (100,100), the other at (x,y) in the view's own space. */
    static MotionEvent two(int action, MotionEvent.PointerProperties[] ids, float x, float y) {
        // Pointer 0 stays at (100,100) in every event, so only the second finger's position
        // changes the gap between them.
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
        a.x = 100;
        a.y = 100;
        b.x = x;
        b.y = y;
        // Builds a two-pointer event from the given ids and coordinates; events from this helper
        // carry event time 2.
        return MotionEvent.obtain(0, 2, action, 2, ids, new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
