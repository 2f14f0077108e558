/*
 * Shows a full-screen grid of the files in an app-named folder on external storage, and opens a
 * share screen for the tapped file. onCreate sets up the window, a banner ad, a native ad when a
 * network is up, the toolbar and the background. It then lists the folder into two string arrays
 * that feed GalleryImageAdapter. On a tap, those same arrays and the tapped position go as intent
 * extras to ShareActivity. onResume reattaches the adapter so the grid is redrawn when the screen
 * returns.
 */
package com.melsavex.photolab;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class GalleryActivity extends AppCompatActivity {

    GridView gallery_grid;
    GalleryImageAdapter adapter;
    /**
     * Absolute paths of the listed files, later sorted in descending order; they stay null when
     * the folder is missing or empty, so each later use is guarded by the listFile check.
     */
    private String FilePathStrings[];
    private String FileNameStrings[];
    /**
     * Raw folder listing; null when no storage is mounted or the listing fails, and whether it is
     * empty decides if the adapter is ever built.
     */
    private File[] listFile;
    ImageView BackgroundBlurLayer;
    File file;
    Toolbar toolbar;
    private NativeAd nativeAd;
    private AdView adView;
    public static final String A2 = "e58461";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, so the window is set up first and
        // content is attached afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        RelativeLayout adViewContainer=(RelativeLayout)findViewById(R.id.adViewContainer);
        // The banner takes its placement id from resources and loads whatever the connectivity,
        // unlike the native ad below.
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();
        // The native ad is requested only when a network is connected or connecting; otherwise
        // nativeAd stays null, which onDestroy checks.
        if(isOnline())
        {
            showNativeAd();
        }
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Gallery");
        toolbar_title.setTypeface(Typeface.createFromAsset(getAssets(), "font/f4.TTF"));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Finds the grid needed below; the background view it also finds is looked up again on the
        // next line.
        initilizeVariable();
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        BackgroundBlurLayer.setImageResource(AllStaticData.BackgroundImage);    // replace image
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {
            // The folder sits at the storage root and is named after the app_name string, e.g. an
            // app name of Lab gives <storage>/Lab; mkdirs creates it on first run and does nothing
            // if it already exists.
            file = new File(
                    android.os.Environment.getExternalStorageDirectory(), "/"
                    + getResources().getString(R.string.app_name));
            file.mkdirs();
        }
        // file stays null when no external storage is mounted
        listFile = file != null ? file.listFiles() : null;
        // Both arrays are filled from the same index in listing order, so entry i of each
        // describes the same file at this point.
        if (file != null && file.isDirectory()) {
            if ((listFile != null) && (listFile.length > 0))
            {
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];
                for (int i = 0; i < listFile.length; i++) {
                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                    Log.d("MyLog", "" + FilePathStrings[i]);
                    Log.d("MyLog", "" + FileNameStrings[i]);
                }
            }
        }
        // A missing or empty folder only shows a toast and leaves adapter null; onResume repeats
        // this check, so it never touches the missing adapter.
        if ((listFile == null) || (listFile.length <= 0)) {
            Toast.makeText(this, "No Images Available", Toast.LENGTH_SHORT).show();
        } else {
            // Each array is sorted on its own in descending string order, e.g. paths ending b.jpg
            // and a.jpg come out as b.jpg then a.jpg.
            Arrays.sort(FilePathStrings, Collections.reverseOrder());
            Arrays.sort(FileNameStrings, Collections.reverseOrder());
            adapter = new GalleryImageAdapter(getApplicationContext(),
                    FilePathStrings, FileNameStrings);
            gallery_grid.setAdapter(adapter);
            gallery_grid
                    .setOnItemClickListener(new GalleryItemClickListener());
        }
    }
    private void initilizeVariable() {
        gallery_grid = (GridView) findViewById(R.id.gallery_grid_view);
        BackgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
    }
    /**
     * Returns true without inflating anything, so this screen adds no menu items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes this screen and returns to whichever activity started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        // Runs after onCreate and again each time the screen comes back, e.g. from ShareActivity.
        // The arrays are not reread, so files added meanwhile do not show until the activity is
        // created again.
        super.onResume();
        if ((listFile != null) && (listFile.length > 0))
        {
            adapter.notifyDataSetChanged();
            gallery_grid.setAdapter(adapter);
        }
    }
    @Override
    protected void onDestroy() {
        // Both ads are released with the screen, so they do not keep it alive.
        adView.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
    /**
     * Sends both whole arrays plus the tapped position, which ShareActivity reads as "current" to
     * open its pager on that item.
     */
    class GalleryItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent i = new Intent(getApplicationContext(), ShareActivity.class);
            i.putExtra("FilePathStrings", FilePathStrings);
            i.putExtra("FileNameStrings", FileNameStrings);
            i.putExtra("current", position);
            startActivity(i);
        }
    }
    /**
     * A network that is still connecting also counts as online; no active network gives false.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * The ad view is built and added only in onAdLoaded, so a failed load adds nothing to the
     * container and is just logged.
     */
    private void showNativeAd() {
        nativeAd = new NativeAd(GalleryActivity.this, getString(R.string.fb_native));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("errror", ":" + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                View adView = NativeAdView.render(GalleryActivity.this, nativeAd, NativeAdView.Type.HEIGHT_120);
                LinearLayout nativeAdContainer = (LinearLayout)findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

}
