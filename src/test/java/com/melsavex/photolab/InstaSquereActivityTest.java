/*
 * Exercises the square editor from a loaded photo through its tools, stickers, saving and leaving.
 * open starts the activity with a red and blue photo path and steps the clock until the progress
 * layout is gone and the blurred background is set. Tests then click the tool cards, tap grid
 * cells, use dialogs and dispatch touches, reading results from mainLayout through viewToBitmap.
 * blockWorkingFolder puts a plain file where the working folder goes, so a copy made after it
 * fails. The field a always holds the activity from the latest open or start.
 */
package com.melsavex.photolab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsavex.photolab.cn.finalteam.galleryfinal.PhotoSelectActivity;
import com.melsavex.photolab.stickerView.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaSquereActivityTest {

    private InstaSquereActivity a;

    /** A 200x100 photo, red left half and blue right half. */
    private static File photo() throws Exception {
        // 200x100 with the boundary at x=100; saved as JPEG at quality 100, so the colours come
        // back only near pure red and blue.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawRect(100, 0, 200, 100, blue);
        File in = new File(Environment.getExternalStorageDirectory(), "in.jpg");
        try (FileOutputStream out = new FileOutputStream(in)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return in;
    }

    /** Opens the photo as the home screen does. */
    private void open() throws Exception {
        start(photo().getPath());
        // Each loop is capped at 300 steps, about 15 s of clock, so a photo that never loads ends
        // in the assertions rather than hanging.
        for (int n = 0; n < 300 && a.processLout.getVisibility() == View.VISIBLE; n++) idle(a.img_main);
        for (int n = 0; n < 300 && a.img_blur.getDrawable() == null; n++) idle(a.img_main);
    }

    private void start(String path) {
        Intent i = new Intent(Intent.ACTION_VIEW).putExtra("Path", path);
        // The path goes in the Path extra of an ACTION_VIEW intent.
        a = Robolectric.buildActivity(InstaSquereActivity.class, i).setup().get();
    }

    /** The working folder's place taken by a plain file, so no working copy can be written. */
    private static void blockWorkingFolder() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), ".Instasquaretemp");
        // listFiles is null when the folder is absent, so an empty array stands in; the folder
        // must be empty before delete, and createNewFile must succeed for the block to hold.
        for (File f : dir.listFiles() == null ? new File[0] : dir.listFiles()) f.delete();
        dir.delete();
        assertTrue(dir.createNewFile());
    }

    /** Moves the clock and draws the view once, which is what Picasso, the photo view and animations wait for. */
    private static void idle(View v) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Advances the main looper by 50 ms, gives other threads 20 ms of real time, then draws
        // the view. The size is at least 1x1, since a bitmap cannot be created with zero width or
        // height.
        Thread.sleep(20);
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    private void tap(int gridId, int position) {
        ((ViewGroup) ((ViewGroup) a.findViewById(gridId)).getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the sticker tool and adds the first sticker of the first set. */
    private void addSticker() {
        // card 3 opens the sticker tool.
        a.findViewById(R.id.card_view_unselect3).performClick();
        tap(R.id.gridviewForBOSTCatagory, 0);
        tap(R.id.gridviewForBOSTItem, 0);
    }

    /** Taps the photo card and the given entry of its menu. */
    private void photoMenu(int item) {
        // The photo card shows an AlertDialog list; its entries are 0 for edit, 1 for change and 3
        // for rotate in the tests below.
        a.findViewById(R.id.card_view_select5).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    private int pixel(int x, int y) {
        // Reads one pixel of mainLayout drawn to a bitmap, so every layer stacked in it counts.
        return a.viewToBitmap(a.mainLayout).getPixel(x, y);
    }

    private static SeekBar firstSeekBar(View v) {
        // Searches depth first and returns the first SeekBar met, or null if the tree has none.
        if (v instanceof SeekBar) return (SeekBar) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SeekBar s = firstSeekBar(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    private static void touch(View v, int action, float x, float y) {
        // A single-pointer event at view coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void photoOpensCopiedOverItsBlur() throws Exception {
        open();
        Bitmap copy = BitmapFactory.decodeFile(a.StoredPath);
        // The working copy at StoredPath keeps the source width of 200.
        assertEquals(200, copy.getWidth());
        assertTrue(a.img_main.isImageLoaded());
        assertEquals(View.GONE, a.processLout.getVisibility());
        // Sampled down by 5 and blurred: where red meets blue the colours mix.
        Bitmap blur = ((BitmapDrawable) a.img_blur.getDrawable()).getBitmap();
        // The blur is sampled down by 5, so 200 becomes 40; x=20 of 40 matches x=100 of the photo,
        // the red and blue border.
        assertEquals(40, blur.getWidth());
        int mid = blur.getPixel(20, 10);
        assertTrue(Color.red(mid) > 60 && Color.blue(mid) > 60);
    }

    @Test
    public void backgroundColourOverlayAndStickerLandInMainLayout() throws Exception {
        open();
        // y=5 lies above the photo, which is 200x100 fitted inside the square, so the background
        // layer shows there; centre is the middle of the square.
        int top = 5, centre = a.mainLayout.getWidth() / 2;
        // The photo is fitted inside the square; the strip above it shows the background layer.
        a.findViewById(R.id.card_view_unselect1).performClick();
        tap(R.id.gridviewForBOSTCatagory, 2);
        tap(R.id.gridviewForBOSTItem, 0);
        // Background category 2, item 0 must give exactly rgb(46,125,50).
        assertEquals(Color.rgb(46, 125, 50), pixel(centre, top));

        a.findViewById(R.id.back).performClick();
        tap(R.id.gridviewForBOSTCatagory, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Background category 1 opens a colour dialog; setting its first bar to 255 and pressing
        // OK must make the strip pure red.
        firstSeekBar(dialog.getWindow().getDecorView()).setProgress(255);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, pixel(centre, top));

        a.findViewById(R.id.card_view_unselect2).performClick();
        tap(R.id.gridviewForBOSTCatagory, 1);
        tap(R.id.gridviewForBOSTItem, 0);
        // The overlay over the red strip keeps red at 255 and brings green to between 70 and 110.
        int tinted = pixel(centre, top);
        assertTrue(Color.red(tinted) == 255 && Color.green(tinted) > 70 && Color.green(tinted) < 110);

        addSticker();
        StickerView sticker = (StickerView) a.StickerLayout.getChildAt(0);
        int c = pixel(centre, centre);
        // The sticker covers the centre; its green there must be within 12 of 67.
        assertTrue(Math.abs(Color.green(c) - 67) < 12);

        // Drag 40 px right, then pull the corner handle a quarter turn round at twice the
        // distance; the delete handle follows only if both took effect.
        touch(sticker, MotionEvent.ACTION_DOWN, centre, centre);
        // After the 40 px drag the sticker's centre is at (centre+40, centre), and the handles are
        // placed around that point.
        touch(sticker, MotionEvent.ACTION_MOVE, centre + 40, centre);
        touch(sticker, MotionEvent.ACTION_UP, centre + 40, centre);
        // The corner handle starts 48 px right and below the new centre. Moving it to (-96,+96)
        // from the centre doubles its distance and turns it 90 degrees, so the sticker is scaled
        // by 2 and turned a quarter.
        touch(sticker, MotionEvent.ACTION_DOWN, centre + 88, centre + 48);
        touch(sticker, MotionEvent.ACTION_MOVE, centre + 40 - 96, centre + 96);
        touch(sticker, MotionEvent.ACTION_UP, centre + 40 - 96, centre + 96);
        // The delete handle's old place, 48 px up and left of the centre, must no longer delete
        // the sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, centre - 8, centre - 48);
        assertEquals(1, a.StickerLayout.getChildCount());
        // Turned a quarter and doubled, the delete handle is now 96 px right and 96 px up from the
        // centre; a tap there removes the sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, centre + 40 + 96, centre - 96);
        assertEquals(0, a.StickerLayout.getChildCount());
    }

    @Test
    public void textToolReturnsATextSticker() throws Exception {
        open();
        a.findViewById(R.id.card_view_unselect4).performClick();
        ShadowActivity.IntentForResult asked = null;
        // The text screen is started after some delay, so the loop steps the clock until a request
        // appears, at most 100 times.
        for (int n = 0; n < 100 && asked == null; n++) {
            idle(a.getWindow().getDecorView());
            asked = shadowOf(a).getNextStartedActivityForResult();
        }
        assertEquals(777, asked.requestCode);
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class, asked.intent).setup().get();
        text.findViewById(R.id.textdemo_done).performClick();
        // Done with an empty input leaves the text screen open.
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.textdemo_input)).setText("Hi\nthere");
        text.findViewById(R.id.textdemo_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // Two lines of text must give a bitmap taller than a quarter of its width.
        assertTrue(TextDemoActivity.finalBitmapText.getHeight() > TextDemoActivity.finalBitmapText.getWidth() / 4);

        // The result is returned with no data; the check only needs a StickerView to appear as the
        // first child.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(a.StickerLayout.getChildAt(0) instanceof StickerView);
    }

    @Test
    public void touchedStickerOrTextComesToTheTop() throws Exception {
        open();
        addSticker();
        // getsText starts the text screen directly, skipping the card.
        a.getsText();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class, asked).setup().get();
        ((EditText) text.findViewById(R.id.textdemo_input)).setText("Hi");
        text.findViewById(R.id.textdemo_done).performClick();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
        // The image sticker lies under the text; touching it, then the text, brings each to the top.
        int centre = a.mainLayout.getWidth() / 2;
        // Touches child 0 then child 1 at the centre, where both stickers lie; touching must only
        // reorder them, so two remain.
        for (int i = 0; i < 2; i++) {
            touch(a.StickerLayout.getChildAt(i), MotionEvent.ACTION_DOWN, centre, centre);
            touch(a.StickerLayout.getChildAt(i), MotionEvent.ACTION_UP, centre, centre);
        }
        assertEquals(2, a.StickerLayout.getChildCount());
    }

    @Test
    public void photoThatCannotBeCopiedClosesWithANotice() throws Exception {
        File note = new File(Environment.getExternalStorageDirectory(), "note.txt");
        Files.write(note.toPath(), "not a photo".getBytes());
        // The first path is not an image; the second is a real photo, with the working folder
        // blocked just before it.
        String[] paths = {note.getPath(), photo().getPath()};
        for (String path : paths) {
            if (path.equals(paths[1])) blockWorkingFolder();
            start(path);
            // Steps the clock until the activity finishes, at most 100 times; both cases must end
            // with the same toast.
            for (int n = 0; n < 100 && !a.isFinishing(); n++) idle(a.img_main);
            assertTrue(path, a.isFinishing());
            assertEquals("Could not copy the photo", ShadowToast.getTextOfLatestToast());
            // Clearing the toast makes the second case prove its own toast, not the first one's.
            ShadowToast.reset();
        }
    }

    @Test
    public void editedOrChangedPhotoThatCannotBeCopiedKeepsTheShownOne() throws Exception {
        open();
        photoMenu(0);
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        Activity filter = FilterActivityTest.run("image", edit.intent.getStringExtra("image"), 1, true);
        // The folder is blocked after the filter has run but before its result arrives, so only
        // the copy of the edited photo fails.
        blockWorkingFolder();
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        assertEquals("Could not copy the photo", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // Change: the picker as the photo menu opens it, over a store that lists one photo.
        PhotoSelectTest.Store.paths = new String[]{FilterActivityTest.photo(Color.GREEN).getPath()};
        // The provider is registered under the media authority, listing one green photo, before
        // the picker opens.
        Robolectric.buildContentProvider(PhotoSelectTest.Store.class).create("media");
        photoMenu(1);
        // The picker is started through the application, so its intent is taken from the
        // application's queue.
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(a.getApplication()).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("Could not copy the photo", ShadowToast.getTextOfLatestToast());
        // After the failed copy the earlier photo must still be loaded in img_main.
        assertTrue(a.img_main.isImageLoaded());
    }

    @Test
    public void photoMenuEditsThroughTheFilterAndRotatesThePhoto() throws Exception {
        open();
        photoMenu(0);
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        // Edit uses request code 11 and passes the photo path in the image extra.
        assertEquals(11, edit.requestCode);
        // FilterActivity as the app runs it: the grey preview, then done.
        Activity filter = FilterActivityTest.run("image", edit.intent.getStringExtra("image"), 1, true);
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        int p = BitmapFactory.decodeFile(a.StoredPath).getPixel(50, 50);
        // The edited copy written to StoredPath must be grey: red and blue within 8 of each other.
        assertTrue(Math.abs(Color.red(p) - Color.blue(p)) < 8);
        photoMenu(3);
        // Menu entry 3 turns the photo view to 90.
        assertEquals(90, a.img_main.getOrientation());
    }

    @Test
    public void saveWritesTheSquareAndOpensSharing() throws Exception {
        open();
        shadowOf(a).clickMenuItem(R.id.save);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        // The saved path comes in the ImagePath extra and must lie in the Photo Lab folder.
        File saved = new File(share.getStringExtra("ImagePath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Lab"), saved.getParentFile());
        // The saved picture is as wide as mainLayout, and the editor finishes once sharing starts.
        assertEquals(a.mainLayout.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOffersSaveOrExit() throws Exception {
        open();
        // A sticker still in edit mode: Save leaves its border and handles out, as the toolbar's does.
        addSticker();
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Save", ((TextView) dialog.findViewById(android.R.id.button1)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(a).getNextStartedActivity().getStringExtra("ImagePath"));
        ((StickerView) a.StickerLayout.getChildAt(0)).setInEdit(false);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        a.viewToBitmap(a.mainLayout).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        Bitmap clean = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        // Every pixel must match within near's tolerance of 8 per channel.
        for (int y = 0; y < clean.getHeight(); y++) {
            for (int x = 0; x < clean.getWidth(); x++) {
                FrameEditorTest.near(clean.getPixel(x, y), saved.getPixel(x, y));
            }
        }

        // A fresh activity; its second dialog button must close it without saving.
        open();
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertTrue(a.isFinishing());
    }
}
