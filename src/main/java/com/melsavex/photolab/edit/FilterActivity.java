/*
 * onCreate resolves the input path, decodes it once into source and builds one thumbnail per
 * ColorMatrix in FILTERS. A tap records the index in chosen and refilters the full source into the
 * preview. applyFilter always draws into a new bitmap, so source and the input file stay
 * unchanged. Done filters source again with chosen, which stays 0 (no change) until a thumbnail is
 * tapped.
 */
package com.melsavex.photolab.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavex.photolab.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Colour filter screen. Opens the picture given as "image" (a path) or "ImageUri" (a file Uri
 * string), shows a row of filter previews, and on done writes the filtered picture to a file of
 * its own, keeps it in gpuImgBitmap and returns RESULT_OK with that file's Uri as "ImageUri".
 * Back returns RESULT_CANCELED. Filtering is a ColorMatrix drawn on a Canvas.
 */
public class FilterActivity extends AppCompatActivity {
    /**
     * Static, so the result outlives this activity; it is set only after the JPEG was written.
     */
    public static Bitmap gpuImgBitmap;

    // none, grey, sepia, invert
    static final ColorMatrix[] FILTERS = new ColorMatrix[4];

    static {
        FILTERS[0] = new ColorMatrix();
        FILTERS[1] = new ColorMatrix();
        FILTERS[1].setSaturation(0f);
        FILTERS[2] = new ColorMatrix();
        FILTERS[2].setSaturation(0f);
        // After greying, red is kept and green and blue are cut to 90% and 70%, so a grey of 100
        // becomes (100, 90, 70).
        ColorMatrix tone = new ColorMatrix();
        tone.setScale(1f, 0.9f, 0.7f, 1f);
        FILTERS[2].postConcat(tone);
        // Each colour channel becomes 255 minus itself and alpha is kept, so (200, 40, 40) turns
        // into (55, 215, 215).
        FILTERS[3] = new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
    }

    private Bitmap source;
    private int chosen;
    private ImageView preview;

    /**
     * Returns a new ARGB_8888 bitmap of the same size with the matrix applied while drawing; src
     * is only read.
     */
    static Bitmap applyFilter(Bitmap src, int filter) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(FILTERS[filter]));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        setSupportActionBar((Toolbar) findViewById(R.id.filter_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String path = getIntent().getStringExtra("image");
        // The path extra wins; the Uri is read only when the path is missing.
        if (path == null && getIntent().getStringExtra("ImageUri") != null) {
            path = Uri.parse(getIntent().getStringExtra("ImageUri")).getPath();
        }
        source = path == null ? null : BitmapFactory.decodeFile(path);
        // A missing extra or an undecodable file closes the screen before any view is touched.
        if (source == null) {
            finish();
            return;
        }
        preview = (ImageView) findViewById(R.id.filter_preview);
        preview.setImageBitmap(source);
        LinearLayout row = (LinearLayout) findViewById(R.id.filter_row);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        // Width is 72 dp and height keeps the aspect ratio, plus one so a very wide picture never
        // asks for height 0: at density 2 a 40x30 picture gives 144x109.
        Bitmap thumb = Bitmap.createScaledBitmap(source, size, size * source.getHeight() / source.getWidth() + 1, true);
        for (int i = 0; i < FILTERS.length; i++) {
            final int filter = i;
            ImageView item = new ImageView(this);
            item.setImageBitmap(applyFilter(thumb, i));
            item.setPadding(4, 4, 4, 4);
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    chosen = filter;
                    preview.setImageBitmap(applyFilter(source, filter));
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(size, size));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.filter_done) {
            Bitmap result = applyFilter(source, chosen);
            // The same cache file is used every time, so a later done overwrites the earlier
            // result.
            File file = new File(getCacheDir(), "filtered.jpeg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                return true;
            }
            gpuImgBitmap = result;
            setResult(RESULT_OK, new Intent().putExtra("ImageUri", Uri.fromFile(file).toString()));
            finish();
        }
        return true;
    }
}
