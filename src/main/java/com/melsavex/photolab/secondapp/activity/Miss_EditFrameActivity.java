/*
 * Runs the screen where a photo sits under a decorative frame image and the user edits both before
 * saving. Every tool button lands in onClick, which either shows one adjustment panel or starts a
 * child screen with a request code. onActivityResult then applies what comes back: a frame, a
 * sticker, a picked photo or a text bitmap, or it closes the screen after sharing. Contrast and
 * flip build new bitmaps from photoBitmap, while brightness and photo tint both set mainImgView's
 * color filter, and the tint and opacity bars act on the frame view. Stickers are StickerViews
 * stacked over miss_main_frm, listed in mViews, with one held in mCurrentView for editing. Saving
 * draws miss_main_frm into a JPEG on external storage and opens the share screen.
 */
package com.melsavex.photolab.secondapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavex.photolab.R;
import com.melsavex.photolab.ShareActivitySingle;
import com.melsavex.photolab.TextDemoActivity;
import com.melsavex.photolab.edit.FilterActivity;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import com.melsavex.photolab.secondapp.ct.ControlHost;
import com.melsavex.photolab.secondapp.ct.ControlItemsView;
import com.melsavex.photolab.secondapp.ct.ControlItemsLayout;
import com.melsavex.photolab.secondapp.extra.FrameLoader;
import com.melsavex.photolab.secondapp.extra.FrameSelection;
import com.melsavex.photolab.secondapp.multitouch.MultiTouchListener;
import com.melsavex.photolab.stickerView.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * The activity is its own View.OnClickListener, so all tool buttons and the frame container share
 * the single switch in onClick.
 */
public class Miss_EditFrameActivity extends AppCompatActivity implements View.OnClickListener {
    static int counter = 0;
    public static String savedImagePath;
    /**
     * hideAllControls looks each of these ids up inside miss_main_frm and hides the control items
     * of any ControlItemsView or ControlItemsLayout it finds there.
     */
    ArrayList<Integer> viewIds = new ArrayList<>();
    /**
     * mainImgView shows the photo and takes contrast, flip, rotation, brightness and tint.
     * miss_iv_frm shows the frame overlay and takes only the frame tint and opacity.
     */
    private ImageView mainImgView, miss_iv_frm;
    /**
     * Parent of the photo, the frame and every sticker. Its drawing is what both save paths write
     * out.
     */
    private FrameLayout miss_main_frm;
    private LinearLayout stickerButton, textButton, cameraButton, galleryButton, colorButton, colorFilterButton, flipButton, rotateButton, opacityButton, brightnessButton, contrastButton;
    /**
     * onClick makes at most one of these visible at a time; onCreate starts them all as GONE.
     */
    private LinearLayout brightnessPanel, colorPanel, colorFilterPanel, contrastPanel, opacityPanel;
    private ControlItemsView controlView;
    private TextView contrastText, brightnessText;
    LinearLayout miss_mainLin;
    private boolean controlsEnabled;
    private int flipCount ;
    private int displayWidth;
    private int displayHeight;
    private int selectedOption;
    GPUImageView gpuMainImg;
    ColorMatrix colorMatrix = new ColorMatrix();
    /**
     * Identity colour matrix in row-major 4x5 form: rows R, G, B, A, each with four multipliers
     * followed by an offset. applyBrightness rewrites only the R, G and B offsets.
     */
    public float[] colorFilter = new float[]{1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f};
    Integer Module = 0;
    /**
     * The photo as last picked and flipped, before contrast. The contrast bar always starts again
     * from it, so contrast changes never stack, and flip mirrors it.
     */
    private Bitmap photoBitmap = FrameSelection.baseBitmap;


    /**
     * Scales R, G and B by contrast and adds brightness in 0–255 units, leaving alpha alone, and
     * draws the result into a new bitmap of the same size and config; bmp is only read. Example:
     * contrast 1.5 with brightness 1 turns a channel of 100 into 151, and results above 255 clamp
     * to 255.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
        ColorMatrix cm = new ColorMatrix(new float[]{contrast, 0, 0, 0, brightness, 0, contrast, 0, 0, brightness, 0, 0, contrast, 0, brightness, 0, 0, 0, 1, 0});
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);
        return ret;
    }

    /**
     * Type 1 flips top to bottom through a y scale of -1, and type 2 mirrors left to right through
     * an x scale of -1. Any other type returns null before a bitmap is made. The true flag asks
     * for filtered sampling.
     */
    public static Bitmap flipBitmap(Bitmap source, int type) {
        Matrix matrix = new Matrix();
        switch (type) {
            case 1:
                matrix.preScale(1.0f, -1.0f);
                break;
            case 2:
                matrix.preScale(-1.0f, 1.0f);
                break;
            default:
                return null;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Writes the offset into indices 4, 9 and 14, the constant columns of the R, G and B rows of
     * colorFilter. Everything else in the array is left as it is. Progress 250, where the label
     * shows 0, gives offset 0, progress 0 gives -250, and progress 500 gives +250.
     */
    private void applyBrightness(ImageView imageView, int progress) {
        float newBrightness = progress - 250;
        colorFilter[4] = newBrightness;
        colorFilter[9] = newBrightness;
        colorFilter[14] = newBrightness;
        // ImageView.setColorFilter replaces whatever filter the view held, so this overrides a
        // tint set by ColorFilterSeekListener on the same view, and a later tint overrides this
        // brightness.
        imageView.setColorFilter(new ColorMatrixColorFilter(colorFilter));
    }

    // Keeps only the blue channel, scaled by (contrast + 1) around mid-grey
    private static void setContrastMatrix(ColorMatrix cm, float contrast) {
        // Example: contrast 0.5 gives scale 1.5 and o = (-0.75 + 0.5) × 255 = -63.75, so blue 200
        // becomes 236.25. Red and green have zero multipliers and come out as o alone, which
        // clamps to 0 whenever o is negative.
        float o = (-0.5f * (contrast + 1) + 0.5f) * 255f;
        cm.set(new float[]{0, 0, 0, 0, o, 0, 0, 0, 0, o, 0, 0, contrast + 1, 0, o, 0, 0, 0, 1, 0});
    }

    /**
     * Drives the frame's image alpha from the opacity bar. onCreate gives that bar a range of 0 to
     * 255, so 255 leaves the frame opaque and 0 hides it. The photo underneath is not touched.
     */
    class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
        Miss_EditFrameActivity owner;

        OpacitySeekListener(Miss_EditFrameActivity owner) {
            this.owner = owner;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            owner.miss_iv_frm.setAlpha(progress);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already runs
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.framo_activity_edit_frame);

        final Toolbar myToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(myToolbar);
        TextView toolbar_title = (TextView) this.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Edit Image");
        // The toolbar title is drawn in a font loaded from the app's assets folder.
        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "font/f4.TTF");
        toolbar_title.setTypeface(myTypeface);
        ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, hence the guard
        // around the up button and title settings.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        miss_mainLin = (LinearLayout) this.findViewById(R.id.miss_mainLin);
        miss_main_frm = (FrameLayout) this.findViewById(R.id.miss_main_frm);
        mainImgView = (ImageView) this.findViewById(R.id.mainImgView);
        // The shown photo starts from FilterActivity's static bitmap. Contrast and flip instead
        // work on photoBitmap, which was read from FrameSelection.baseBitmap when the activity
        // object was built, until a gallery pick replaces both.
        mainImgView.setImageBitmap(FilterActivity.gpuImgBitmap);
        mainImgView.setOnTouchListener(new MultiTouchListener());
        miss_iv_frm = (ImageView) this.findViewById(R.id.miss_iv_frm);
        // Any exception while looking up the selected frame's resource is printed, and the frame
        // view keeps whatever the layout gave it.
        try {
            miss_iv_frm.setImageResource(Miss_FrameLIstActivity.frameIds.get(FrameSelection.selectedFrame));
        } catch (Exception e) {
            e.printStackTrace();
        }
        stickerButton = (LinearLayout) this.findViewById(R.id.miss_iv_sticker);
        textButton = (LinearLayout) this.findViewById(R.id.miss_iv_text);
        cameraButton = (LinearLayout) this.findViewById(R.id.miss_iv_camera);
        galleryButton = (LinearLayout) this.findViewById(R.id.miss_iv_gallery);
        flipButton = (LinearLayout) this.findViewById(R.id.miss_iv_flip);
        rotateButton = (LinearLayout) this.findViewById(R.id.miss_iv_rotate);
        contrastButton = (LinearLayout) this.findViewById(R.id.miss_iv_contrast);
        brightnessButton = (LinearLayout) this.findViewById(R.id.miss_iv_brightness);
        colorButton = (LinearLayout) this.findViewById(R.id.miss_iv_colorfilter);
        colorFilterButton = (LinearLayout) this.findViewById(R.id.miss_iv_colorfilter1);
        opacityButton = (LinearLayout) this.findViewById(R.id.miss_iv_opacity);
        contrastPanel = (LinearLayout) this.findViewById(R.id.miss_llSeek);
        brightnessPanel = (LinearLayout) this.findViewById(R.id.miss_llSeekBright);
        colorPanel = (LinearLayout) this.findViewById(R.id.miss_llSeekColor);
        colorFilterPanel = (LinearLayout) this.findViewById(R.id.miss_llSeekColorfilter);
        opacityPanel = (LinearLayout) this.findViewById(R.id.miss_llSeekOpacity);
        // All eleven tool buttons report to onClick, which tells them apart by view id.
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        contrastButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        colorFilterButton.setOnClickListener(this);
        opacityButton.setOnClickListener(this);
        miss_main_frm.setOnClickListener(this);
        miss_main_frm.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Every press on the frame clears the current sticker's edit border. Returning true
                // consumes the whole gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    removeStickerBorder();
                }
                return true;
            }
        });
        // All five panels start hidden, and the rotate and flip counters start at zero for each
        // new activity instance.
        contrastPanel.setVisibility(View.GONE);
        brightnessPanel.setVisibility(View.GONE);
        opacityPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        colorFilterPanel.setVisibility(View.GONE);
        rotateCount = 0;
        flipCount = 0;
        controlsEnabled = true;


        // Each seek bar gets its own listener holding this activity. The contrast and brightness
        // listeners also write their labels.
        SeekBar contrastSeek = (SeekBar) this.findViewById(R.id.miss_seekBarContrast);
        contrastText = (TextView) this.findViewById(R.id.miss_txtContrastP);
        contrastSeek.setOnSeekBarChangeListener(new ContrastSeekListener(this));
        SeekBar brightnessSeek = (SeekBar) this.findViewById(R.id.miss_seekBarBright);
        brightnessText = (TextView) this.findViewById(R.id.miss_txtBrightP);
        brightnessSeek.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        // seekBarColorfilter tints the photo through ColorFilterSeekListener, while
        // miss_seekBarColor tints the frame through ColorSeekListener.
        SeekBar colorfilterSeek = (SeekBar) this.findViewById(R.id.seekBarColorfilter);
        ((SeekBar) this.findViewById(R.id.miss_seekBarColor)).setOnSeekBarChangeListener(new ColorSeekListener(this));
        colorfilterSeek.setOnSeekBarChangeListener(new ColorFilterSeekListener(this));
        SeekBar opacitySeek = (SeekBar) this.findViewById(R.id.miss_seekBarOpacity);
        // The maximum is set before the progress because SeekBar clamps progress to the current
        // maximum, which would otherwise cut 255 down. The listener is attached last, so this
        // initial value does not call setAlpha.
        opacitySeek.setMax(255);
        opacitySeek.setProgress(255);
        opacitySeek.setOnSeekBarChangeListener(new OpacitySeekListener(this));
    }

    /**
     * Ids that do not resolve to one of the two control types are passed over, and an empty
     * viewIds list makes this do nothing.
     */
    private void hideAllControls() {
        for (int i = 0; i < this.viewIds.size(); i++) {
            View view = this.miss_main_frm.findViewById(this.viewIds.get(i));
            if (view instanceof ControlItemsView) {
                ((ControlItemsView) view).setControlItemsHidden(true);
            }
            if (view instanceof ControlItemsLayout) {
                ((ControlItemsLayout) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Request code 6 comes back to onActivityResult, which loads the chosen image URI into
     * mainImgView.
     */
    private void pickImageFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 6);
    }

    /**
     * Written by SaveImageTask's background step and then compressed to disk in that same step.
     */
    Bitmap trimmedBitmap;

    // Captures the frame layout and crops away the fully transparent border
    private Bitmap captureTrimmedBitmap() {
        // The drawing cache is turned on only long enough to read it, and a bitmap is created from
        // it before it is turned off again.
        miss_main_frm.setDrawingCacheEnabled(true);
        Bitmap originalBmp = Bitmap.createBitmap(miss_main_frm.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Bitmap.setConfig exists only from API 19, hence the version check.
            originalBmp.setConfig(Bitmap.Config.ARGB_8888);
        }
        miss_main_frm.setDrawingCacheEnabled(false);
        int h = originalBmp.getHeight();
        int w = originalBmp.getWidth();
        int bottom = h;
        int top = h;
        int right = w;
        int left = w;
        // left and top end up as the smallest x and y holding content. right and bottom hold
        // distances from the far edge (w - x, h - y), so the crop width is w - left - right. If
        // every pixel is transparent, all four stay at w and h, the width comes out negative, and
        // Bitmap.createBitmap throws.
        for (int x = 0; x < w; x++) {
            // Every pixel is read with getPixel, column by column, so the cost grows with w × h.
            // This runs inside SaveImageTask's background step.
            for (int y = 0; y < h; y++) {
                if (originalBmp.getPixel(x, y) != Color.TRANSPARENT) {
                    if (x < left) {
                        left = x;
                    }
                    if (w - x < right) {
                        right = w - x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (h - y < bottom) {
                        bottom = h - y;
                    }
                }
            }
        }

        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        return Bitmap.createBitmap(originalBmp, left, top, w - left - right, h - top - bottom);
    }

    String imgUri;

    /**
     * Starting the task shows a progress dialog first. The capture, the write and the share screen
     * follow from the task's own steps.
     */
    private void saveImageInCache() {
        Log.v("TAG", "saveImageInCache is called");
        new SaveImageTask(this).execute();
    }


    /**
     * The order is: onPreExecute shows progress on the UI thread, doInBackground captures the
     * trimmed frame and writes a JPEG, and onPostExecute hides progress and opens the share screen
     * with request code 20.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Void> {
        Miss_EditFrameActivity activity = null;

        private SaveImageTask(Miss_EditFrameActivity activity) {
            this.activity = activity;
        }

        protected Void doInBackground(Void... params) {
             saveInBackground(params);
            return null;
        }

        protected void onPostExecute(Void savedCache) {
            finishSave(savedCache);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FrameLoader.showProgress(activity, "saving image..");
        }

        private Void saveInBackground(Void... params) {
            activity.trimmedBitmap = activity.captureTrimmedBitmap();
            File extStorage = Environment.getExternalStorageDirectory();
            // The folder is named after the app_name string under the external storage root.
            // mkdirs returns false when the folder already exists, and that result is not checked.
            File cache = new File(extStorage.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
            cache.mkdirs();
            // The name has one-second resolution, so two saves in the same second open the same
            // file name, and FileOutputStream truncates it before the second write.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageName = timeStamp + ".jpeg";
            File finalfile = new File(cache, imageName);
            finalfile.renameTo(finalfile);
            imgUri = "file://" + extStorage.getAbsolutePath() + "/" + activity.getString(R.string.app_name) + "/" + imageName;
            Log.d("cache uri=", imgUri);
            // Write failures are only printed. imgUri is already set, so the share screen still
            // opens with this path.
            try {
                OutputStream fos = new FileOutputStream(finalfile);
                activity.trimmedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread through onPostExecute. Request code 20 makes onActivityResult
         * finish this screen when the share screen returns ToHome as true.
         */
        private void finishSave(Void savedCache) {
            super.onPostExecute(savedCache);
            FrameLoader.hideProgress();
            Intent goToShareActivity = new Intent(activity, ShareActivitySingle.class);
            goToShareActivity.putExtra("ImagePath", imgUri);
            activity.startActivityForResult(goToShareActivity, 20);
            Toast.makeText(activity, "goto ImageSaveFinalFrameActivity", Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    void resetMainTouch(String viewTag) {
        // Installs a new MultiTouchListener on the photo in the same way onCreate does.
        this.mainImgView.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Returns true only when an active network exists and reports connected or connecting.
     */
    public boolean isOnline() {
        // Having no active network counts as offline.
        NetworkInfo netInfo = ((ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    Uri ImageUri;

    public interface ResultCallback {
        void onItemDetails(String str, int i, String str2, String str3);

        void onItemSelected(String str);
    }

    /**
     * Incremented by each rotate tap and reset in onCreate. It is kept apart from the view's
     * actual rotation angle.
     */
    int rotateCount;
    /**
     * Holds the extras from the share screen's result for request code 20.
     */
    private Bundle resultExtras;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Request codes: 2 is the frame list, 3 the
        // sticker list, 6 the gallery pick, 20 and 111 the share screen, 777 the text editor.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Reloads the frame from the same static list and index that onCreate used;
                    // the frame list screen is what changes FrameSelection.selectedFrame.
                    miss_iv_frm.setImageResource(Miss_FrameLIstActivity.frameIds.get(FrameSelection.selectedFrame));
                    break;
                case 3:
                    // The stickerID extra is a drawable resource id, which addStickerView passes
                    // to StickerView.setImageResource.
                    addStickerView(data.getExtras().getInt("stickerID"));
                    break;
                case 6:
                    // setImageURI decodes on the UI thread. When the resulting drawable is not a
                    // BitmapDrawable, null included, photoBitmap keeps its earlier value.
                    mainImgView.setImageURI(data.getData());
                    // The picked photo is what contrast and flip work on from now on.
                    if (mainImgView.getDrawable() instanceof BitmapDrawable) {
                        photoBitmap = ((BitmapDrawable) mainImgView.getDrawable()).getBitmap();
                    }
                    break;
                case 20:
                    resultExtras = data.getExtras();
                    // Bundle.getBoolean returns false for a missing key, so without ToHome the
                    // screen stays open.
                    if (resultExtras.getBoolean("ToHome")) {
                        finish();
                        return;
                    }
                    return;
                case 111:
                    // Code 111 comes from saveImage's share screen. RESULT_OK is passed on to
                    // whoever started this activity before it closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 777:
                    // The text sticker's bitmap is read from a static field on TextDemoActivity
                    // rather than from the result intent.
                    addTextSticker();
                    break;
            }
        }
    }

    /**
     * The sticker in edit mode on this screen; removeStickerBorder reaches it from the touch
     * listener.
     */
    private StickerView mCurrentView;

    /**
     * Clears edit mode on the previous sticker before setting it on the new one, so this path
     * leaves only one sticker in edit mode. stickerView must not be null.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Stacking list of the stickers on this screen. onTop moves a sticker to the end, and deleting
     * removes it.
     */
    private ArrayList<View> mViews = new ArrayList<>();

    /**
     * Adds a drawable sticker over the whole frame and makes it the one being edited.
     */
    private void addStickerView(int sticker) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(sticker);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting takes the sticker out of both the list and the container.
                mViews.remove(stickerView);
                miss_main_frm.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is non-null here because every sticker passes through
                // setCurrentEdit when it is added, before its listener can fire.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // When the sticker is already last, nothing moves. Otherwise it is taken out of
                // its slot and appended.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                // Only mViews is reordered here; the child order inside miss_main_frm is not
                // touched.
                mViews.add(mViews.remove(position));
            }
        });
        // Every sticker covers the whole frame and places its own content by touch.
        miss_main_frm.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FrameLayout converts the RelativeLayout params to its own type and keeps the
        // MATCH_PARENT width and height.
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Only the edit state changes. mCurrentView stays assigned, so the next onEdit still has a
     * sticker to switch off.
     */
    public void removeStickerBorder() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * Same wiring as addStickerView, but the sticker shows the bitmap rendered by the text editor
     * screen.
     */
    private void addTextSticker() {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(TextDemoActivity.finalBitmapText);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                miss_main_frm.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Hands edit mode from the current sticker to the touched one, as in
                // addStickerView.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Same reordering as in addStickerView: a sticker already at the end stays put,
                // and any other is appended.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        miss_main_frm.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * A click shows the control items of controlView again.
     */
    class ShowControlsClickListener implements View.OnClickListener {
        Miss_EditFrameActivity owner;

        ShowControlsClickListener(Miss_EditFrameActivity owner) {
            this.owner = owner;
        }

        public void onClick(View v) {
            owner.controlView.setControlItemsHidden(false);
        }
    }

    /**
     * Implements ControlHost.ControlListener with no methods of its own and keeps only a reference
     * to the activity.
     */
    class ControlHostListener implements ControlHost.ControlListener {
        Miss_EditFrameActivity owner;

        ControlHostListener(Miss_EditFrameActivity owner) {
            this.owner = owner;
        }
    }

    /**
     * Progress 100 gives contrast 1.0 and leaves the photo as it is apart from the brightness of 1
     * added to each channel. Each move allocates a new full-size bitmap.
     */
    class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
        Miss_EditFrameActivity owner;

        ContrastSeekListener(Miss_EditFrameActivity owner) {
            this.owner = owner;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Always starts again from photoBitmap, so contrast changes never stack. progress 150
            // gives contrast 1.5.
            mainImgView.setImageBitmap(changeBitmapContrastBrightness(photoBitmap, progress / 100f, 1f));
            // The label shows the raw progress value, so it reads 100 at unchanged contrast.
            owner.contrastText.setText("" + progress);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Any non-zero position tints the photo with a freshly drawn random colour in OVERLAY mode, so
     * the colour does not depend on the value and changes on every move. Position 0 removes the
     * filter.
     */
    class ColorFilterSeekListener implements SeekBar.OnSeekBarChangeListener {
        Miss_EditFrameActivity owner;

        ColorFilterSeekListener(Miss_EditFrameActivity owner) {
            this.owner = owner;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // nextInt(255) returns 0 to 254, so no channel of the tint reaches 255.
            Random rnd = new Random();
            if (progress == 0) {
                mainImgView.clearColorFilter();
            } else {
                mainImgView.setColorFilter(new PorterDuffColorFilter(Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255)), PorterDuff.Mode.OVERLAY));
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Same random-colour scheme as the photo tint, but applied to the frame in MULTIPLY mode, and
     * 0 clears the frame's filter.
     */
    class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
        Miss_EditFrameActivity owner;

        ColorSeekListener(Miss_EditFrameActivity owner) {
            this.owner = owner;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Random rnd = new Random();
            if (progress == 0) {
                owner.miss_iv_frm.clearColorFilter();
            } else {
                // MULTIPLY scales each frame channel by tint/255: a channel of 200 under a tint of
                // 100 becomes about 78, so white areas take the tint and dark areas stay dark.
                owner.miss_iv_frm.setColorFilter(new PorterDuffColorFilter(Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255)), PorterDuff.Mode.MULTIPLY));
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Moves the photo's brightness offset, then writes a label from -50 to +50 that equals the
     * offset divided by 5.
     */
    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        Miss_EditFrameActivity owner;

        BrightnessSeekListener(Miss_EditFrameActivity owner) {
            this.owner = owner;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            owner.applyBrightness(owner.mainImgView, progress);
            if (progress == 250) {
                owner.brightnessText.setText("0");
            } else if (progress > 250) {
                // Example: progress 400 gives (0.8 × 100) - 50 = 30. The float is cut to an int
                // before 50 is subtracted, so progress 101 gives 20 - 50 = -30.
                int currProgress = (progress*100)/500;
                currProgress = (int) ((progress / 500f)*100f) - 50;
                owner.brightnessText.setText("" + currProgress);
            } else {
                int currProgress = (progress*100)/500;
                currProgress = (int) ((progress / 500f)*100f) - 50;
                owner.brightnessText.setText("" + currProgress);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Inflates the save menu; returning true makes it shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;

    }

    /**
     * Draws the view at its current width and height onto a new ARGB_8888 canvas.
     * Bitmap.createBitmap throws when either size is zero, for example before layout.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // Wrapping the bitmap in a BitmapDrawable and calling getBitmap hands back the bitmap that
        // was just drawn.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        return bitmapDrawable.getBitmap();
    }

    /**
     * Draws miss_main_frm at its current size into a JPEG under the app-named folder on external
     * storage, creating that folder first if it is absent.
     */
    private void saveImage() {

        try {
            // This path keeps the full container with no trimming of transparent edges, and it
            // runs on the UI thread.
            Bitmap bitmap = viewToBitmap(miss_main_frm);
            Date date = new Date();
            String time = "yyyy-MM-dd_HH-mm-ss";
            SimpleDateFormat df = new SimpleDateFormat(time);
            // The name uses dashes and has one-second resolution, so a second save within the same
            // second reuses it.
            String FileName = df.format(date) + ".jpeg";
            String imagePath = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + FileName;
            new File(imagePath).getParentFile().mkdirs();
            OutputStream fout = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.close();

            File file = new File(imagePath);
            // The media scanner broadcast makes the new file visible to gallery apps.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(Uri.fromFile(file));
            this.sendBroadcast(scanFileIntent);
            Intent goToShareActivity = new Intent(getApplicationContext(), ShareActivitySingle.class);
            goToShareActivity.putExtra("ImagePath", imagePath);
            goToShareActivity.putExtra("FileName", FileName);
            this.startActivityForResult(goToShareActivity, 111);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after super.onBackPressed has begun finishing. The miss_iv_gallery
        // branch of onClick clears it again before opening the frame list.
        FrameSelection.backPressed = true;
    }

    /**
     * Every branch except text and the frame container hides the panels it does not show.
     * miss_iv_camera starts the gallery pick, and miss_iv_gallery opens the frame list with
     * request code 2.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.miss_iv_brightness:
                contrastPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.GONE);
                colorFilterPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                break;

            case R.id.miss_iv_camera:
                opacityPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                colorFilterPanel.setVisibility(View.GONE);
                try {
                    // Below API 23 no runtime permission is needed. From API 23 the pick starts
                    // only when READ_EXTERNAL_STORAGE is granted. Otherwise the permission is
                    // requested with code 15.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        try {
                            pickImageFromGallery();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        try {
                            pickImageFromGallery();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 15);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.miss_iv_colorfilter:
                contrastPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.VISIBLE);
                colorFilterPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                break;
            case R.id.miss_iv_colorfilter1:
                contrastPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                colorFilterPanel.setVisibility(View.VISIBLE);
                opacityPanel.setVisibility(View.GONE);
                break;
            case R.id.miss_iv_contrast:
                contrastPanel.setVisibility(View.VISIBLE);
                brightnessPanel.setVisibility(View.GONE);
                colorFilterPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                break;
            case R.id.miss_iv_flip:
                contrastPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                colorFilterPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                // Each tap mirrors photoBitmap, the picked photo included, and shows it with the
                // contrast the bar is at, so the first tap flips it and the second flips it back.
                flipCount++;
                photoBitmap = flipBitmap(photoBitmap, 2);
                // The contrast bar is looked up by id because onCreate kept it only in a local
                // variable.
                mainImgView.setImageBitmap(changeBitmapContrastBrightness(photoBitmap, ((SeekBar) findViewById(R.id.miss_seekBarContrast)).getProgress() / 100f, 1f));
                break;
            case R.id.miss_iv_gallery:
                contrastPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                colorFilterPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                FrameSelection.backPressed = false;
                startActivityForResult(new Intent(this, Miss_FrameLIstActivity.class), 2);
                break;
            case R.id.miss_iv_opacity:
                contrastPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                colorFilterPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.miss_iv_rotate:
                contrastPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                colorFilterPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                rotateCount++;
                // Rotates the view, not photoBitmap, by 90° per tap. The angle keeps growing (450,
                // 540 and so on) and is drawn into the saved image, while contrast and flip still
                // work on the unrotated bitmap.
                mainImgView.setRotation(mainImgView.getRotation() + 90f);
                break;
            case R.id.miss_iv_sticker:
                contrastPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                colorFilterPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                // Sticker controls are hidden before the sticker list opens, and request code 3
                // adds the chosen sticker on return.
                hideAllControls();
                startActivityForResult(new Intent(this, Miss_StickerListFrameActivity.class), 3);
                break;
            case R.id.miss_iv_text:
                hideAllControls();
                // Request code 777 comes back to onActivityResult, which adds a text sticker from
                // the editor's bitmap.
                startActivityForResult(new Intent(this, TextDemoActivity.class), 777);
                break;
            // Reached only when the container reports a click; the result is the same control
            // hiding as the sticker and text buttons.
            case R.id.miss_main_frm:
                hideAllControls();
                break;
        }

    }

    /**
     * Returns true for every item, so the menu event is never passed on.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
            // The sticker border is removed before saveImage draws the container, so the edit
            // border does not end up in the JPEG.
            case R.id.menu_save:
                contrastPanel.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                removeStickerBorder();
                saveImage();
                break;
        }
        return true;
    }
}
