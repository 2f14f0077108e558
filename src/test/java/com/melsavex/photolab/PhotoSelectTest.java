package com.melsavex.photolab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;


import com.melsavex.photolab.cn.finalteam.galleryfinal.CoreConfig;
import com.melsavex.photolab.cn.finalteam.galleryfinal.FunctionConfig;
import com.melsavex.photolab.cn.finalteam.galleryfinal.GalleryFinal;
import com.melsavex.photolab.cn.finalteam.galleryfinal.PhotoSelectActivity;
import com.melsavex.photolab.cn.finalteam.galleryfinal.ThemeConfig;
import com.melsavex.photolab.cn.finalteam.galleryfinal.model.PhotoInfo;
import com.melsavex.photolab.gellery_action.GlideImageLoader;
import com.melsavex.photolab.gellery_action.GlidePauseOnScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app's photo picker, set up as InstaSquereActivity sets it up, over a media store provider. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectTest {
    /**
     * Answers every query from the static paths, so tests set paths before creating it; insert,
     * update and delete change nothing.
     */
    public static class Store extends ContentProvider {
        /**
         * Static, so the value set by the latest open applies to any instance of the provider.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One row per path in the given order, holding the path as its only value;
            // MatrixCursor rejects a row whose length differs from the column count, so the query
            // must ask for exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String p : paths) {
                cursor.addRow(new Object[]{p});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Lines in the form "1000 path" for a pick and "1000 fail message" for a failure; a new test
     * instance starts with an empty list.
     */
    final List<String> results = new ArrayList<>();

    private ActivityController<PhotoSelectActivity> open(String... paths) {
        Store.paths = paths;
        // The authority media must match the one the picker queries, or the paths set above would
        // not be seen.
        Robolectric.buildContentProvider(Store.class).create("media");
        Application app = RuntimeEnvironment.getApplication();
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white).setCheckSelectedColor(Color.BLACK).build();
        FunctionConfig functionConfig = new FunctionConfig.Builder().setEnableCamera(true).build();
        GalleryFinal.init(new CoreConfig.Builder(app, new GlideImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true)).build());
        // Request code 1000 comes back in each callback; only the first chosen photo's path is
        // recorded.
        GalleryFinal.openGallerySingle(1000, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
                results.add(requestCode + " " + list.get(0).getPhotoPath());
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                results.add(requestCode + " fail " + errorMsg);
            }
        });
        // The picker started from the application context, so its intent is taken from the
        // application's queue and then set up.
        return Robolectric.buildActivity(PhotoSelectActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void tappedPhotoReachesCallbackWithItsPath() {
        PhotoSelectActivity activity = open("/sdcard/DCIM/b.jpg", "/sdcard/DCIM/a.jpg").get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is the second child of the content view's root.
        GridView grid = (GridView) root.getChildAt(1);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second path in store order, a.jpg; the pick must reach the callback
        // and close the picker.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("[1000 /sdcard/DCIM/a.jpg]", results.toString());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void emptyStoreOrBackReachesFailure() {
        // An empty store finishes the picker at once with "No photos found".
        assertEquals(true, open().get().isFinishing());
        open("/sdcard/DCIM/a.jpg").get().onBackPressed();
        // Both failures land in one list, in the order they happened.
        assertEquals("[1000 fail No photos found, 1000 fail No photo chosen]", results.toString());
    }
}
