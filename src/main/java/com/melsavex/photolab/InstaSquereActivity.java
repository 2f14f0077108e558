/*
 * Lets the user compose a photo: the photo sits on a background layer (a blurred copy of itself, a
 * picked picture, a plain colour or a stock image), under an overlay image, with picture and text
 * stickers on top. onCreate starts setImageOnImageView, which re-encodes the photo named by the
 * "Path" extra into one working JPEG at StoredPath; later photo changes (filter result 11, the
 * gallery "Change" option) rewrite that same file and reload img_main from it. Tapping an
 * unselected card opens a tab, whose Load method refills the shared category and item grids and
 * replaces both grids' click listeners, so the grids act for the last tab opened. Stickers from
 * the item grid and from the text screen (result 777) are added to StickerLayout, with one held in
 * edit mode through mCurrentView. Saving draws mainLayout into a bitmap, writes it under a folder
 * named after the app, tells the media scanner, then opens the share screen and closes this one.
 */
package com.melsavex.photolab;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.ColorInt;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.melsavex.photolab.bost.ArrayListForCheckBOSTCatagory;
import com.melsavex.photolab.bost.ArrayListForCheckBOSTItem;
import com.melsavex.photolab.bost.ImageAdepterForBOSTCatagory;
import com.melsavex.photolab.bost.ImageAdepterForBOSTItem;
import com.melsavex.photolab.cn.finalteam.galleryfinal.CoreConfig;
import com.melsavex.photolab.cn.finalteam.galleryfinal.FunctionConfig;
import com.melsavex.photolab.cn.finalteam.galleryfinal.GalleryFinal;
import com.melsavex.photolab.cn.finalteam.galleryfinal.ImageLoader;
import com.melsavex.photolab.cn.finalteam.galleryfinal.ThemeConfig;
import com.melsavex.photolab.cn.finalteam.galleryfinal.model.PhotoInfo;
import com.melsavex.photolab.colorpickerview.dialog.ColorPickerDialogFragment;
import com.melsavex.photolab.edit.FilterActivity;
import com.melsavex.photolab.gellery_action.GlideImageLoader;
import com.melsavex.photolab.gellery_action.GlidePauseOnScrollListener;
import com.melsavex.photolab.jp.wasabeef.picasso.transformations.BlurTransformation;
import com.melsavex.photolab.photolab_ui.TwoWayAdapterView;
import com.melsavex.photolab.photolab_ui.TwoWayGridView;
import com.melsavex.photolab.stickerView.StickerView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the colour picker's listener so the picker fragment opened from the background
 * categories delivers its choice to onColorSelected and its dismissal to onDialogDismissed.
 */
public class InstaSquereActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    /**
     * Display height in pixels, read once in onCreate.
     */
    int Screenheight;
    /**
     * Request code handed to GalleryFinal when a background picture is picked;
     * BackgroundPhotoResultCallback acts only on a result carrying it.
     */
    private static int REQUESTCODEFORBACKGROUND = 150;
    private ImageView back;
    private TwoWayGridView gridviewForBOSTCatagory;
    private TwoWayGridView gridviewForBOSTItem;


    /**
     * **FOR CATAGORY**
     **/
    ArrayListForCheckBOSTCatagory arrayListForCheckBCatagory;
    /**
     * Category cells of the background tab, rebuilt by LoadCatagoryAndItemBackground; the
     * lowercase field above only holds the cell being built. onResume, onPause and the request-1
     * result empty all six lists.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckBCatagory = new ArrayList<>();

    ArrayListForCheckBOSTCatagory arrayListForCheckOCatagory;
    /**
     * Category cells of the overlay tab, rebuilt by LoadCatagoryAndItemOverlay.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckOCatagory = new ArrayList<>();

    ArrayListForCheckBOSTCatagory arrayListForCheckSCatagory;
    /**
     * Category cells of the sticker tab, rebuilt by LoadCatagoryAndItemSticker.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> ArrayListForCheckSCatagory = new ArrayList<>();

    /***FOR ITEM**/
    ArrayListForCheckBOSTItem arrayListForCheckBItems;
    /**
     * Items shown in the item grid for a background category; the item grid's listener reads it by
     * click position, so it must be the same list the item adapter was built from.
     */
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckBItems = new ArrayList<>();

    ArrayListForCheckBOSTItem arrayListForCheckOItems;
    /**
     * Overlay items; the overlay tab's item listener indexes it by click position.
     */
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckOItems = new ArrayList<>();

    ArrayListForCheckBOSTItem arrayListForCheckSItems;
    /**
     * Sticker items; the sticker tab's item listener passes the clicked entry's full-size drawable
     * to addStickerView.
     */
    private ArrayList<ArrayListForCheckBOSTItem> ArrayListForCheckSItems = new ArrayList<>();

    /**
     * Shows the working copy at StoredPath, never the file named by the "Path" extra directly.
     */
    SubsamplingScaleImageView img_main;
    /////Variables//////
    RelativeLayout mainLayout;
    /**
     * Background layer behind the photo; it receives the blurred working copy, a gallery picture,
     * a stock background or a request-10 image, or is emptied so a picked colour shows as its
     * background colour.
     */
    ImageView img_blur;
    /**
     * Overlay drawable set from the overlay tab; category 0 puts R.drawable.none here.
     */
    private ImageView Overlay;
    String Path;
    /**
     * Sticker now in edit mode; null until addStickerView or addTextSticker first runs, which is
     * why removeStickerBorder checks for null.
     */
    private StickerView mCurrentView;
    LinearLayout layout;
    Animation JumpForOverlay, JumpForBackground, JumpForSticker, JumpForText;
    private static final int DIALOG_ID = 0;
    FrameLayout TextLayout, StickerLayout;
    /**
     * Set true by onColorSelected and false when a gallery picture replaces the background.
     */
    Boolean ColorSelected = false;
    /**
     * Whether the loaded bitmap has equal width and height. onPostExecute and the request-11 branch
     * read it to add 30 px of padding around img_main; request 11 sets it again for the filtered
     * photo.
     */
    boolean Squrere = false;
    /**
     * Tabs are switched by hiding one card of a select/unselect pair and showing the other;
     * cardViewForSelect5 instead opens the photo options dialog.
     */
    LinearLayout cardViewForSelect1, cardViewForSelect2, cardViewForSelect3, cardViewForSelect4, cardViewForSelect5, cardViewForUnSelect1, cardViewForUnSelect2, cardViewForUnSelect3, cardViewForUnSelect4;
    ImageLoader imageloader;
    ThemeConfig theme;
    /**
     * Working file shared by the whole class: doInBackground, the request-11 result and
     * MainPhotoResultCallback each build this same path by hand, while img_main, the blur and the
     * filter screen read it from here, so these paths must stay equal.
     */
    String StoredPath = Environment.getExternalStorageDirectory() + File.separator + ".Instasquaretemp" + File.separator + "IMG1.jpeg";
    GlidePauseOnScrollListener pauseOnScrollListener;
    CoreConfig coreConfig;
    RelativeLayout processLout;
    ImageView bigGear, smallGear;
    TextView textViewID;
    private List<PhotoInfo> mPhotoList;
    FunctionConfig functionConfig;
    /**
     * Last colour reported by the picker.
     */
    int color = 0;
    /**
     * Request code for the main-photo gallery pick, set to 1000 in onCreate and compared, unboxed,
     * in MainPhotoResultCallback.
     */
    Integer RequestCodeForImageOne;
    /**
     * Callbacks GalleryFinal calls after a pick: this one replaces the main photo, the next one
     * the background.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new MainPhotoResultCallback();
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallbackForBG = new BackgroundPhotoResultCallback();
    ImageView BackgroundBlurLayer, ImageWithoutTextBackground, ImageWithTextBackground, ImageWithoutTextOverlay, ImageWithTextOverlay, ImageWithTextSticker, ImageWithoutTextSticker;
    /**
     * Raw list of the stickers built from the request-1 result; resetStickersFocus walks it.
     */
    List<StickerView> mStickers = new ArrayList();
    /**
     * Becomes true once saveImage has written the file.
     */
    Boolean save = false;

    /**
     * Stacking order of stickers made by addStickerView and addTextSticker; onTop moves a sticker
     * to the end and onDeleteClick removes it.
     */
    private ArrayList<View> mViews = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds the content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_squere);
        // The toolbar becomes the action bar so the save item and the up arrow, both handled in
        // onOptionsItemSelected, appear on it.
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("insta_square");
        // Loads the typeface from the asset "font/f4.TTF"; createFromAsset throws if that asset is
        // missing.
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/f4.TTF"));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Screenheight = displaymetrics.heightPixels;
        // Views must be looked up before ClickBost, which attaches listeners to them.
        initilizeVariables();
        ClickBost();
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        // AllStaticData.BackgroundImage is also used below as the texture of the gallery's edit
        // and preview screens.
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);
        // Tapping the background area takes stickers out of focus.
        BackgroundBlurLayer.setOnClickListener(new ResetFocusClickListener());
        // Source photo path; setImageOnImageView decodes it and copies it to StoredPath.
        Path = getIntent().getStringExtra("Path");
        // Must be set before the "Change" option can open the gallery, because
        // MainPhotoResultCallback compares the result's code with it.
        RequestCodeForImageOne = 1000;
        // Copy and load run off the UI thread; the gear overlay stays until img_main reports the
        // image loaded.
        new setImageOnImageView().execute();
        ////for uncheck
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        ////for upload image
        mPhotoList = new ArrayList<>();
        mPhotoList.clear();
        // Theme for the GalleryFinal picker screens.
        theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(getApplicationContext().getResources().getDrawable(AllStaticData.BackgroundImage))
                .setPreviewBg(getApplicationContext().getResources().getDrawable(AllStaticData.BackgroundImage))
                .setTitleBarTextColor(R.color.transpent)
                .setCropControlColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();
        // Glide loads the thumbnails inside the GalleryFinal picker; the loader, theme and
        // functionConfig are combined into a CoreConfig each time the gallery opens.
        imageloader = new GlideImageLoader();
        pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
        // Picker options: camera, edit, crop, rotate and preview on; crop and rotate write new
        // files instead of replacing the source, and cropping is optional.
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();
        // Four separate instances of the same jump animation, one per tab icon, so starting one
        // does not restart another; JumpForText also gets a listener that opens the text screen
        // when it ends.
        JumpForSticker = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForText = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForBackground = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        JumpForOverlay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // LongPressGestureListener does nothing on long press.
        GestureDetector gestureDetector = new GestureDetector(this, new LongPressGestureListener());
        img_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger from the photo takes the current sticker out of edit mode.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    removeStickerBorder();
                }
                // When the detector does not consume the event, returning false lets img_main's
                // own pan and zoom handling run.
                return gestureDetector.onTouchEvent(event);
            }
        });

        // The fifth card opens the photo options with index 0, the only index that enables Edit,
        // Change and blur.
        cardViewForSelect5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowAlertDialogWithListview(0);
            }
        });

    }

    /**
     * Copies the source photo into the working JPEG on a worker thread, then loads it into
     * img_main and, once it is loaded, draws a blurred copy behind it.
     */
    public class setImageOnImageView extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner stays until BlurBackgroundImageListener.onImageLoaded hides it.
            processLout.setVisibility(View.VISIBLE);
            Animation ClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
            Animation AntiClockWise = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
            bigGear.startAnimation(ClockWise);
            smallGear.startAnimation(AntiClockWise);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Decodes at full size; null means the file is missing or is not an image.
            Bitmap bitmap = BitmapFactory.decodeFile(Path);
            // A file that cannot be decoded, or a working copy that cannot be opened, cancels the
            // task: onCancelled then runs instead of onPostExecute.
            if (bitmap == null) {
                cancel(false);
                return null;
            }
            // mkdir creates only this one folder under the external storage root.
            String path = Environment.getExternalStorageDirectory() + File.separator + ".Instasquaretemp";
            File outDir = new File(path);
            if (!outDir.exists()) {
                outDir.mkdir();
            }
            FileOutputStream output = null;
            try {
                // Opening the stream truncates any earlier working copy, so the previous photo is
                // replaced.
                output = new FileOutputStream(new File(path + File.separator + "IMG1.jpeg"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                cancel(false);
                return null;
            }
            // Re-encoding at quality 100 makes the working copy a JPEG whatever the source format
            // was, so StoredPath always holds JPEG data and any transparency is dropped.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    output);
            // A failed close is only logged; the task still goes on to show the file.
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The flag only goes from false to true here: a 1000 × 1000 photo sets it, a 1000 ×
            // 800 one leaves it false.
            if (bitmap.getHeight() == bitmap.getWidth()) {
                Squrere = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Square photos get 30 px of padding on each side inside img_main.
            if (Squrere) {
                img_main.setPadding(30, 30, 30, 30);
            }
            // Loads from the working copy so that later rewrites of StoredPath change what is
            // shown.
            img_main.setImage(ImageSource.uri(StoredPath));
            img_main.setOnImageEventListener(new BlurBackgroundImageListener());

        }

        /**
         * The photo could not be copied to the working file, so there is nothing to edit: the
         * screen says so and closes.
         */
        @Override
        protected void onCancelled() {
            showCopyFailed();
            finish();
        }

        /**
         * Listener on img_main: once the working copy is loaded, the background is filled and the
         * spinner stopped; the error callbacks do nothing.
         */
        class BlurBackgroundImageListener implements SubsamplingScaleImageView.OnImageEventListener {

            @Override
            public void onReady() {
            }

            @Override
            public void onImageLoaded() {
                // NO_CACHE keeps Picasso from serving an earlier result from memory for this same
                // path, since the file behind it is rewritten in place.
                Picasso.with(getApplicationContext()).load(new File(StoredPath)).
                        transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                bigGear.clearAnimation();
                smallGear.clearAnimation();
                processLout.setVisibility(View.GONE);
            }

            @Override
            public void onPreviewLoadError(Exception e) {
            }

            @Override
            public void onImageLoadError(Exception e) {
            }

            @Override
            public void onTileLoadError(Exception e) {
            }
        }
    }

    /**
     * Wires the tab cards: an unselected card opens its tab, a selected card closes it, and back
     * returns from items to categories.
     */
    private void ClickBost() {
        back.setOnClickListener(new BackClickListener());
        cardViewForSelect1.setOnClickListener(new BackgroundSelectClickListener());
        cardViewForSelect2.setOnClickListener(new OverlaySelectClickListener());
        cardViewForSelect3.setOnClickListener(new StickerSelectClickListener());
        // Opening the background tab: icons of any tab still open jump as they close, the
        // background card turns selected, the category grid shows background categories, and the
        // other tabs fall back to unselected.
        cardViewForUnSelect1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }
                if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);
                }
                ImageWithTextBackground.startAnimation(JumpForBackground);
                cardViewForUnSelect1.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                // Rebinds both grids' adapters and listeners to background data, replacing
                // whatever tab used them last.
                LoadCatagoryAndItemBackground();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                resetStickersFocus();
            }
        });
        // Opening the overlay tab, with the same steps as the background card but overlay data.
        cardViewForUnSelect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }
                if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextSticker.startAnimation(JumpForSticker);
                }
                ImageWithTextOverlay.startAnimation(JumpForOverlay);
                cardViewForUnSelect2.setVisibility(View.GONE);
                cardViewForSelect2.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemOverlay();
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect3.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                resetStickersFocus();
            }
        });
        // Opening the sticker tab, with the same steps but sticker data.
        cardViewForUnSelect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageWithTextSticker.startAnimation(JumpForSticker);
                if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextBackground.startAnimation(JumpForBackground);
                }
                if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                    ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
                }
                cardViewForUnSelect3.setVisibility(View.GONE);
                cardViewForSelect3.setVisibility(View.VISIBLE);
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemSticker();
                cardViewForUnSelect2.setVisibility(View.VISIBLE);
                cardViewForUnSelect1.setVisibility(View.VISIBLE);
                cardViewForUnSelect4.setVisibility(View.VISIBLE);
                cardViewForSelect2.setVisibility(View.GONE);
                cardViewForSelect1.setVisibility(View.GONE);
                cardViewForSelect4.setVisibility(View.GONE);
                resetStickersFocus();
            }
        });
        // The text card opens nothing at once: the text screen starts only when the jump animation
        // ends.
        cardViewForUnSelect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardViewForUnSelect4.startAnimation(JumpForText);
                // Setting the listener after startAnimation still works because the end callback
                // comes on a later frame; each click replaces the listener on the shared
                // animation.
                JumpForText.setAnimationListener(new TextAnimationListener());
            }

            class TextAnimationListener implements Animation.AnimationListener {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only when both grids show is the item grid swapped back to categories;
                    // otherwise grid visibility is left alone.
                    if ((gridviewForBOSTItem.getVisibility() == View.VISIBLE) && (gridviewForBOSTCatagory.getVisibility() == View.VISIBLE)) {
                        gridviewForBOSTItem.setVisibility(View.GONE);
                        back.setVisibility(View.GONE);
                        gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                    }
                    // Every other tab is shown closed, since the text screen takes over.
                    cardViewForUnSelect2.setVisibility(View.VISIBLE);
                    cardViewForUnSelect3.setVisibility(View.VISIBLE);
                    cardViewForUnSelect1.setVisibility(View.VISIBLE);
                    cardViewForSelect2.setVisibility(View.GONE);
                    cardViewForSelect3.setVisibility(View.GONE);
                    cardViewForSelect1.setVisibility(View.GONE);
                    // The text screen answers as request 777, which adds a text sticker.
                    getsText();
                    resetStickersFocus();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }

        });
    }

    /**
     * Looks up the view fields used by this class; onCreate calls it before anything touches them.
     */
    private void initilizeVariables() {
        img_main = (SubsamplingScaleImageView) findViewById(R.id.img_main);
        img_blur = (ImageView) findViewById(R.id.img_blur);
        Overlay = (ImageView) findViewById(R.id.Overlay);
        gridviewForBOSTCatagory = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        gridviewForBOSTItem = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        back = (ImageView) findViewById(R.id.back);
        cardViewForSelect1 = (LinearLayout) findViewById(R.id.card_view_select1);
        cardViewForSelect2 = (LinearLayout) findViewById(R.id.card_view_select2);
        cardViewForSelect3 = (LinearLayout) findViewById(R.id.card_view_select3);
        cardViewForSelect4 = (LinearLayout) findViewById(R.id.card_view_select4);
        cardViewForUnSelect1 = (LinearLayout) findViewById(R.id.card_view_unselect1);
        cardViewForUnSelect2 = (LinearLayout) findViewById(R.id.card_view_unselect2);
        cardViewForUnSelect3 = (LinearLayout) findViewById(R.id.card_view_unselect3);
        cardViewForUnSelect4 = (LinearLayout) findViewById(R.id.card_view_unselect4);
        cardViewForSelect5 = (LinearLayout) findViewById(R.id.card_view_select5);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        TextLayout = (FrameLayout) findViewById(R.id.TextLayout);
        StickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);
        processLout = (RelativeLayout) findViewById(R.id.processLout);
        bigGear = (ImageView) findViewById(R.id.bigGear);
        smallGear = (ImageView) findViewById(R.id.smallGear);
        layout = (LinearLayout) findViewById(R.id.BannerAd);
        ImageWithoutTextSticker = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        ImageWithTextSticker = (ImageView) findViewById(R.id.ImageWithTextSticker);
        ImageWithoutTextBackground = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        ImageWithTextBackground = (ImageView) findViewById(R.id.ImageWithTextBackground);
        ImageWithoutTextOverlay = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        ImageWithTextOverlay = (ImageView) findViewById(R.id.ImageWithTextOverlay);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // R.menu.save supplies the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes without the confirm dialog that onBackPressed shows.
            case android.R.id.home:
                finish();
                break;
            case R.id.save:
                // The current sticker leaves edit mode before mainLayout is drawn into the saved
                // bitmap.
                removeStickerBorder();
                saveImage();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    ////onBack press//
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen only closes through one of this
        // dialog's buttons.
        new LovelyStandardDialog(this, LovelyStandardDialog.ButtonLayout.HORIZONTAL)
                .setTopColorRes(R.color.ColorPrimary)
                .setButtonsColorRes(R.color.colorCreation)
                .setIcon(R.drawable.ic_share_facebook)
                .setTitle("Are you sure?")
                .setMessage("You Won't be able to recover this photo again!")
                .setPositiveButton("Save", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same sequence as the save menu item; saveImage closes the screen when
                        // writing succeeds.
                        removeStickerBorder();
                        saveImage();
                    }
                })
                .setNegativeButton("Exit", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leaves without writing anything.
                        finish();
                    }
                })
                .show();
    }

    /**
     * Writes what mainLayout shows as a JPEG in the app folder and hands it to the share screen;
     * on an I/O error it only logs and the screen stays open.
     */
    private void saveImage() {
        resetStickersFocus();
        try {
            // Captures mainLayout at its on-screen size, with every child view it draws.
            Bitmap bitmap = viewToBitmap(mainLayout);
            Date date = new Date();
            // Names follow year-month-day_hour-minute-second plus ".jpeg"; two saves in the same
            // second get the same name and the second overwrites the first.
            String FileName = (new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(date)) + ".jpeg";
            // The folder named after R.string.app_name is created first if it does not exist.
            String path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + FileName;
            new File(path).getParentFile().mkdirs();
            FileOutputStream output = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    output);
            output.close();
            File file = new File(path);
            // The scanner broadcast makes the new file show up in gallery apps without waiting for
            // a rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            save = true;
            // The share screen gets both the full path and the bare file name.
            Intent i = new Intent(getApplicationContext(), ShareActivitySingle.class);
            i.putExtra("ImagePath", path);
            i.putExtra("FileName", FileName);
            startActivityForResult(i, 111);
            // This screen closes right after starting the share screen.
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap of its current size; the view must be laid out,
     * because createBitmap rejects a zero width or height. A 1080 × 1080 layout needs 1080 × 1080
     * × 4 = 4,665,600 bytes.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        // The BitmapDrawable wrapper hands back the same bitmap b.
        return new BitmapDrawable(getResources(), b).getBitmap();
    }

    /**
     * Acts only on RESULT_OK: 111 closes, 777 adds a text sticker, 1 adds a sticker from bytes, 10
     * replaces the background and 11 installs the filtered photo; a cancelled result changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            // A confirmed share screen closes this screen too.
            if (requestCode == 111) {
                finish();
            }
            if (requestCode == 777) {
                // The text bitmap is read from a static field of TextDemoActivity, not from the
                // intent.
                addTextSticker();
            }
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    resetStickersFocus();
                    // The sticker arrives as encoded bytes under "Bitmap"; decodeByteArray returns
                    // null when they do not decode, and then no sticker is added but the tab reset
                    // below still runs.
                    byte[] byteArray = data.getByteArrayExtra("Bitmap");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    if (bitmap != null) {
                        StickerView stickerView = new StickerView(getApplicationContext());
                        stickerView.setBitmap(bitmap);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        params.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        StickerLayout.addView(stickerView, params);
                        // Tracked in mStickers, so resetStickersFocus reaches it, but not in
                        // mViews.
                        mStickers.add(stickerView);
                    }
                    // Closes every tab: all cards unselected, all six lists emptied, both grids
                    // and back hidden.
                    cardViewForUnSelect1.setVisibility(View.VISIBLE);
                    cardViewForUnSelect2.setVisibility(View.VISIBLE);
                    cardViewForUnSelect3.setVisibility(View.VISIBLE);
                    cardViewForUnSelect4.setVisibility(View.VISIBLE);
                    ArrayListForCheckBItems.clear();
                    ArrayListForCheckBCatagory.clear();
                    ArrayListForCheckOItems.clear();
                    ArrayListForCheckOCatagory.clear();
                    ArrayListForCheckSItems.clear();
                    ArrayListForCheckSCatagory.clear();
                    gridviewForBOSTItem.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                }
            } else if (requestCode == 10) {
                if (resultCode == RESULT_OK) {
                    String fileName = data.getStringExtra("ImageUri");
                    Uri ImageUri = Uri.parse(fileName);
                    // Clearing first makes ImageView drop its previous URI, so a result at the
                    // same URI is still decoded again.
                    img_blur.setImageDrawable(null);
                    img_blur.setImageURI(ImageUri);
                }
            } else if (requestCode == 11) {
                if (resultCode == RESULT_OK) {
                    String fileName = data.getStringExtra("ImageUri");
                    Uri ImageUri = Uri.parse(fileName);
                    // Only the URI's path part is used, so the "ImageUri" extra has to name a file
                    // on disk.
                    Bitmap bitmap = BitmapFactory.decodeFile(ImageUri.getPath());
                    int height = bitmap.getHeight();
                    int witdh = bitmap.getWidth();
                    String path = Environment.getExternalStorageDirectory() + File.separator + ".Instasquaretemp";
                    File outDir = new File(path);
                    if (!outDir.exists()) {
                        outDir.mkdir();
                    }
                    FileOutputStream output = null;
                    try {
                        // Rewrites the same IMG1.jpeg that StoredPath names.
                        output = new FileOutputStream(new File(path + File.separator + "IMG1.jpeg"));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // The working copy and the shown photo stay as they were.
                        showCopyFailed();
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                            output);
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Assigned both ways, so a non-square filter result clears a flag left by a
                    // square photo.
                    Squrere = height == witdh;
                    if (Squrere) {
                        img_main.setPadding(30, 30, 30, 30);
                        Log.e("Squere", "Squre");
                    } else {
                        // Padding is reset so a square photo's 30 px border does not linger around
                        // a non-square one.
                        img_main.setPadding(0, 0, 0, 0);
                    }
                    img_main.setVisibility(View.VISIBLE);
                    // Same URI as before; the view reads the file just rewritten.
                    img_main.setImage(ImageSource.uri(StoredPath));
                }
            }
        }
    }

    /**
     * Offers Edit, Change, Set as blur background and Rotate, at item positions 0 to 3 in that
     * order; the only caller passes Index 0, and Rotate ignores Index.
     */
    public void ShowAlertDialogWithListview(final int Index) {

        final List<String> DIALOG = new ArrayList<>();
        DIALOG.add("Edit");
        DIALOG.add("Change");
        DIALOG.add("Set as blur background");
        DIALOG.add("Rotate");
        final CharSequence[] Dialog = DIALOG.toArray(new String[DIALOG.size()]);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Choose Option");
        dialogBuilder.setItems(Dialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        if (Index == 0) {
                            // FilterActivity edits the working copy and answers as request 11.
                            Intent i = new Intent(getApplicationContext(), FilterActivity.class);
                            i.putExtra("image", StoredPath);
                            startActivityForResult(i, 11);
                        }
                        break;
                    case 1:
                        if (Index == 0) {
                            // The gallery is initialised afresh each time with the shared loader,
                            // theme and options, then opened for one photo;
                            // MainPhotoResultCallback gets the pick.
                            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                                    .setFunctionConfig(functionConfig)
                                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                                    .build();
                            GalleryFinal.init(coreConfig);
                            GalleryFinal.openGallerySingle(RequestCodeForImageOne, functionConfig, mOnHanlderResultCallback);
                        }
                        break;
                    case 2:
                        if (Index == 0) {
                            // Rebuilds the blurred background from the current working copy,
                            // replacing any picture or stock background.
                            img_blur.setImageDrawable(null);
                            Picasso.with(getApplicationContext()).load(new File(StoredPath)).
                                    transform(new BlurTransformation(getApplicationContext(), 5, 5)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                        }
                        break;
                    case 3:
                        // Quarter turn, wrapping at 360: 0 → 90 → 180 → 270 → 0.
                        img_main.setOrientation((img_main.getOrientation() + 90) % 360);
                        break;
                }

            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    /** Tells the user that a photo could not be copied to the working file. */
    private void showCopyFailed() {
        Toast.makeText(getApplicationContext(), "Could not copy the photo", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the text editor for result 777; the fade transition applies because it is set right
     * after the start.
     */
    public void getsText() {
        startActivityForResult(new Intent(this, TextDemoActivity.class), 777);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    /**
     * Fills the category grid with background categories and installs both grid listeners for
     * backgrounds; each category cell carries its index as its ID, so cell 0 gets "0" and cell 1
     * gets "1".
     */
    private void LoadCatagoryAndItemBackground() {
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckBItems.clear();
        // One cell per thumbnail in RBackgtoundCatagoryThumb, in array order, so click positions
        // match array indexes.
        for (int i = 0; i < AllStaticData.RBackgtoundCatagoryThumb.length; i++) {
            arrayListForCheckBCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckBCatagory.setDrawableThumb(AllStaticData.RBackgtoundCatagoryThumb[i]);
            arrayListForCheckBCatagory.setType(true);
            arrayListForCheckBCatagory.setID(i + "");
            ArrayListForCheckBCatagory.add(arrayListForCheckBCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckBCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                // Any category click empties the item list first, so a category that shows no
                // items leaves it empty.
                ArrayListForCheckBItems.clear();
                // Category 0 opens the gallery for a background picture, answered by
                // BackgroundPhotoResultCallback.
                if (position == 0) {
                    coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader, theme)
                            .setFunctionConfig(functionConfig)
                            .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                            .build();
                    GalleryFinal.init(coreConfig);
                    GalleryFinal.openGallerySingle(REQUESTCODEFORBACKGROUND, functionConfig, mOnHanlderResultCallbackForBG);
                } else if (position == 1) {
                    // Category 1 opens the colour picker starting at black with dialog id 0; the
                    // choice arrives in onColorSelected.
                    ColorPickerDialogFragment f = ColorPickerDialogFragment.newInstance(0, null, null, Color.BLACK, true);
                    f.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    f.show(getFragmentManager(), "d");
                } else if (position == 2) {
                    // Category 2 lists the first stock set; thumbnail j and full-size j come from
                    // parallel arrays, so RBackgtoundOneOrignal must be at least as long as
                    // RBackgtoundOneThumb.
                    for (int j = 0; j < AllStaticData.RBackgtoundOneThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("0");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundOneThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundOneOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                    }
                    // Swaps the category grid for the item grid and shows back, which returns to
                    // categories.
                    gridviewForBOSTCatagory.setVisibility(View.GONE);
                    gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                    gridviewForBOSTItem.setVisibility(View.VISIBLE);
                    back.setVisibility(View.VISIBLE);

                } else if (position == 3) {
                    // Category 3 lists the second set; here the grid switch sits inside the loop
                    // and repeats per item, ending as a single switch would, but an empty set
                    // leaves the categories showing.
                    for (int j = 0; j < AllStaticData.RBackgtoundTwoThumb.length; j++) {
                        arrayListForCheckBItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckBItems.setID("1");
                        arrayListForCheckBItems.setType(true);
                        arrayListForCheckBItems.setDrawableThumb(AllStaticData.RBackgtoundTwoThumb[j]);
                        arrayListForCheckBItems.setDrawableOrignal(AllStaticData.RBackgtoundTwoOrignal[j]);
                        ArrayListForCheckBItems.add(arrayListForCheckBItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckBItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
        // An item click sets the chosen full-size background; every item built above has its type
        // flag set true.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int position, long id) {
                if (ArrayListForCheckBItems.get(position).getType()) {
                    img_blur.setImageDrawable(null);
                    img_blur.setImageResource(ArrayListForCheckBItems.get(position).getDrawableOrignal());
                }
            }
        });

    }

    /**
     * Same pattern as the background loader, for overlays: category 0 resets the overlay to
     * R.drawable.none and categories 1 and 2 list two stock sets.
     */
    private void LoadCatagoryAndItemOverlay() {
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckOItems.clear();
        for (int i = 0; i < AllStaticData.ROverlayCatagoryThumb.length; i++) {
            arrayListForCheckOCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckOCatagory.setDrawableThumb(AllStaticData.ROverlayCatagoryThumb[i]);
            arrayListForCheckOCatagory.setType(true);
            arrayListForCheckOCatagory.setID(i + "");
            ArrayListForCheckOCatagory.add(arrayListForCheckOCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckOCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckOItems.clear();
                if (position == 0) {
                    Overlay.setImageResource(R.drawable.none);
                } else if (position == 1) {
                    // As with backgrounds, ROverlayOneOrignal has to be at least as long as
                    // ROverlayOneThumb, and likewise for the second set.
                    for (int j = 0; j < AllStaticData.ROverlayOneThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("0");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayOneThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayOneOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    for (int j = 0; j < AllStaticData.ROverlayTwoThumb.length; j++) {
                        arrayListForCheckOItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckOItems.setID("1");
                        arrayListForCheckOItems.setType(true);
                        arrayListForCheckOItems.setDrawableThumb(AllStaticData.ROverlayTwoThumb[j]);
                        arrayListForCheckOItems.setDrawableOrignal(AllStaticData.ROverlayTwoOrignal[j]);
                        ArrayListForCheckOItems.add(arrayListForCheckOItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckOItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Picking an item sets its full-size drawable as the overlay.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int position, long id) {
                if (ArrayListForCheckOItems.get(position).getType()) {
                    Overlay.setImageResource(ArrayListForCheckOItems.get(position).getDrawableOrignal());
                }
            }
        });
    }

    /**
     * Same pattern for stickers: categories 0, 1 and 2 each list a stock set, and other positions
     * list nothing.
     */
    private void LoadCatagoryAndItemSticker() {
        ArrayListForCheckSCatagory.clear();
        ArrayListForCheckSItems.clear();
        for (int i = 0; i < AllStaticData.RStickerCatagoryThumb.length; i++) {
            arrayListForCheckSCatagory = new ArrayListForCheckBOSTCatagory();
            arrayListForCheckSCatagory.setDrawableThumb(AllStaticData.RStickerCatagoryThumb[i]);
            arrayListForCheckSCatagory.setType(true);
            arrayListForCheckSCatagory.setID(i + "");
            ArrayListForCheckSCatagory.add(arrayListForCheckSCatagory);
        }
        gridviewForBOSTCatagory.setAdapter(new ImageAdepterForBOSTCatagory(getApplicationContext(), ArrayListForCheckSCatagory));
        gridviewForBOSTCatagory.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int position, long id) {
                textViewID = (TextView) view.findViewById(R.id.IDText);
                ArrayListForCheckSItems.clear();
                if (position == 0) {
                    for (int j = 0; j < AllStaticData.RStickerOneThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("0");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerOneThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerOneOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("1", "1");
                    }
                } else if (position == 1) {
                    for (int j = 0; j < AllStaticData.RStickerTwoThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerTwoThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerTwoOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                } else if (position == 2) {
                    for (int j = 0; j < AllStaticData.RStickerThreeThumb.length; j++) {
                        arrayListForCheckSItems = new ArrayListForCheckBOSTItem();
                        arrayListForCheckSItems.setID("1");
                        arrayListForCheckSItems.setType(true);
                        arrayListForCheckSItems.setDrawableThumb(AllStaticData.RStickerThreeThumb[j]);
                        arrayListForCheckSItems.setDrawableOrignal(AllStaticData.RStickerThreeOrignal[j]);
                        ArrayListForCheckSItems.add(arrayListForCheckSItems);
                        gridviewForBOSTCatagory.setVisibility(View.GONE);
                        gridviewForBOSTItem.setAdapter(new ImageAdepterForBOSTItem(getApplicationContext(), ArrayListForCheckSItems));
                        gridviewForBOSTItem.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        Log.e("3", "3");
                    }
                }
            }
        });
        // Each item click adds a new sticker of the chosen full-size drawable; earlier stickers
        // stay.
        gridviewForBOSTItem.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> twoWayAdapterView, View view, int position, long id) {
                resetStickersFocus();
                addStickerView(ArrayListForCheckSItems.get(position).getDrawableOrignal());
            }
        });

    }

    /**
     * Returns the tool area to its closed state whenever the screen comes back, including after
     * the gallery, filter or text screens; onActivityResult runs before this.
     */
    @Override
    protected void onResume() {
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForUnSelect3.setVisibility(View.VISIBLE);
        cardViewForUnSelect4.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * Same reset on leaving, so no tab stays open across a trip to another screen.
     */
    @Override
    protected void onPause() {
        cardViewForUnSelect1.setVisibility(View.VISIBLE);
        cardViewForUnSelect2.setVisibility(View.VISIBLE);
        cardViewForUnSelect3.setVisibility(View.VISIBLE);
        cardViewForUnSelect4.setVisibility(View.VISIBLE);
        cardViewForSelect1.setVisibility(View.GONE);
        cardViewForSelect2.setVisibility(View.GONE);
        cardViewForSelect3.setVisibility(View.GONE);
        cardViewForSelect4.setVisibility(View.GONE);
        ArrayListForCheckBItems.clear();
        ArrayListForCheckBCatagory.clear();
        ArrayListForCheckOItems.clear();
        ArrayListForCheckOCatagory.clear();
        ArrayListForCheckSItems.clear();
        ArrayListForCheckSCatagory.clear();
        gridviewForBOSTItem.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        gridviewForBOSTCatagory.setVisibility(View.GONE);
        super.onPause();
    }

    /**
     * Empties img_blur's image so the background colour set here is what shows; the colour is also
     * kept in color.
     */
    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        img_blur.setImageDrawable(null);
        img_blur.setBackgroundColor(color);
        InstaSquereActivity.this.color = color;
        ColorSelected = true;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * True when any network whose type name is WIFI or MOBILE, compared ignoring case, reports
     * connected; every network found is logged at debug level.
     */
    public boolean HaveNetworkConnection() {
        boolean HaveConnectedWifi = false;
        boolean HaveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo ni : cm.getAllNetworkInfo()) {
            Log.d("HaveNetworkConnection()", ni.toString());
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    HaveConnectedMobile = true;
        }
        return HaveConnectedWifi || HaveConnectedMobile;
    }


    /**
     * Receives the background picture picked in GalleryFinal.
     */
    class BackgroundPhotoResultCallback implements GalleryFinal.OnHanlderResultCallback {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Only the first photo is used; the gallery is opened in single-pick mode.
            String PathForImage = mPhotoList.get(0).getPhotoPath();
            if ((reqeustCode == REQUESTCODEFORBACKGROUND) && (resultList != null)) {
                // Loaded without blur; NO_CACHE makes Picasso read the file each time rather than
                // reuse a memory copy.
                Picasso.with(getApplicationContext()).load(new File(PathForImage)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_blur);
                ColorSelected = false;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The gallery's error message is shown as it is.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    ////////////////////////SINGLE IMAGE /////////////////////////////////////

    class MainPhotoResultCallback implements GalleryFinal.OnHanlderResultCallback {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Replaces the photo with the gallery pick, using the same decode-and-copy steps as
            // setImageOnImageView but without a worker task.
            mPhotoList.clear();
            mPhotoList.addAll(resultList);
            // Only the first photo is used.
            String PathForImage = mPhotoList.get(0).getPhotoPath();
            if ((reqeustCode == RequestCodeForImageOne) && (resultList != null)) {
                Bitmap bitmap = BitmapFactory.decodeFile(PathForImage);
                // A photo that cannot be decoded or copied leaves the working copy and the shown
                // photo as they were.
                if (bitmap == null) {
                    showCopyFailed();
                    return;
                }
                String path = Environment.getExternalStorageDirectory() + File.separator + ".Instasquaretemp";
                File outDir = new File(path);
                if (!outDir.exists()) {
                    outDir.mkdir();
                }
                FileOutputStream output = null;
                try {
                    output = new FileOutputStream(new File(path + File.separator + "IMG1.jpeg"));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    showCopyFailed();
                    return;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        output);
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Square picks get 30 px of padding, others none.
                if (bitmap.getHeight() == bitmap.getWidth()) {
                    img_main.setPadding(30, 30, 30, 30);
                } else {
                    img_main.setPadding(0, 0, 0, 0);
                }
                img_main.setVisibility(View.VISIBLE);
                // recycle drops the image img_main already holds before it is pointed at the same
                // path again.
                img_main.recycle();
                img_main.setImage(ImageSource.uri(StoredPath));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    ///////////////////CLICKS LISTENER////////////////////////////////////////////////////
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Whichever tab's selected card shows decides which categories come back; with no tab
            // open nothing happens.
            if (cardViewForSelect1.getVisibility() == View.VISIBLE) {
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemBackground();
            } else if (cardViewForSelect2.getVisibility() == View.VISIBLE) {
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemOverlay();
            } else if (cardViewForSelect3.getVisibility() == View.VISIBLE) {
                gridviewForBOSTItem.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                gridviewForBOSTCatagory.setVisibility(View.VISIBLE);
                LoadCatagoryAndItemSticker();
            }
        }
    }

    class StickerSelectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the open sticker tab's card closes it: the icon jumps, the card turns
            // unselected, and both grids and back hide.
            ImageWithoutTextSticker.startAnimation(JumpForSticker);
            cardViewForSelect3.setVisibility(View.GONE);
            cardViewForUnSelect3.setVisibility(View.VISIBLE);
            cardViewForUnSelect2.setVisibility(View.VISIBLE);
            cardViewForUnSelect3.setVisibility(View.VISIBLE);
            cardViewForUnSelect4.setVisibility(View.VISIBLE);
            gridviewForBOSTItem.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            gridviewForBOSTCatagory.setVisibility(View.GONE);
        }
    }

    class OverlaySelectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Closes the overlay tab the same way.
            ImageWithoutTextOverlay.startAnimation(JumpForOverlay);
            cardViewForSelect2.setVisibility(View.GONE);
            cardViewForUnSelect2.setVisibility(View.VISIBLE);
            cardViewForUnSelect2.setVisibility(View.VISIBLE);
            cardViewForUnSelect3.setVisibility(View.VISIBLE);
            cardViewForUnSelect4.setVisibility(View.VISIBLE);
            gridviewForBOSTItem.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            gridviewForBOSTCatagory.setVisibility(View.GONE);
        }
    }

    class BackgroundSelectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Closes the background tab the same way.
            ImageWithoutTextBackground.startAnimation(JumpForBackground);
            cardViewForSelect1.setVisibility(View.GONE);
            cardViewForUnSelect1.setVisibility(View.VISIBLE);
            cardViewForUnSelect2.setVisibility(View.VISIBLE);
            cardViewForUnSelect3.setVisibility(View.VISIBLE);
            cardViewForUnSelect4.setVisibility(View.VISIBLE);
            gridviewForBOSTItem.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            gridviewForBOSTCatagory.setVisibility(View.GONE);
        }
    }

    class ResetFocusClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Attached to BackgroundBlurLayer in onCreate.
            resetStickersFocus();
        }
    }

    class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {

        }

    }

    /**
     * Walks mStickers, which only the request-1 result fills; stickers made by addStickerView or
     * addTextSticker are tracked in mViews.
     */
    private void resetStickersFocus() {
        for (StickerView stickerView : mStickers) {
            stickerView.setFocusable(false);
        }
    }

    /**
     * Keeps at most one sticker in edit mode: the previous one leaves it before the new one
     * enters.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Adds a sticker from drawable resource i over the photo, records it last in mViews, and makes
     * it the one being edited.
     */
    private void addStickerView(int i) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(i);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deletion drops the sticker from both mViews and StickerLayout.
                mViews.remove(stickerView);
                StickerLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is non-null here because setCurrentEdit ran when this sticker was
                // added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews: with [A, B, C], onTop(A) removes index 0
                // and appends it, giving [B, C, A]; a sticker already last is left alone.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                // Only mViews changes here; this code does not reorder the children of
                // StickerLayout.
                mViews.add(mViews.remove(position));

            }
        });
        StickerLayout.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Takes the current sticker out of edit mode; does nothing before any sticker exists.
     */
    protected void removeStickerBorder() {
        if (mCurrentView != null)
            mCurrentView.setInEdit(false);
    }

    /////////FOR TEXT/////////////
    private void addTextSticker() {
        // Builds the sticker from TextDemoActivity.finalBitmapText, the bitmap the text screen
        // leaves behind before answering 777; otherwise it behaves like addStickerView.
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(TextDemoActivity.finalBitmapText);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                StickerLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));

            }
        });
        StickerLayout.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        // The text sticker starts in edit mode, like a picture sticker.
        setCurrentEdit(stickerView);
    }
}
