package com.melsavex.photolab.cn.finalteam.galleryfinal;

import android.content.Intent;

import com.melsavex.photolab.cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Entry of the photo picker: init with a CoreConfig, then open PhotoSelectActivity, which answers
 * through the callback with the request code it was opened with. Single choice only; the
 * FunctionConfig flags (camera, edit, crop, ...) are kept but no caller needs those screens.
 */
public class GalleryFinal {
    static CoreConfig mCoreConfig;
    static OnHanlderResultCallback mCallback;
    static int mRequestCode;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        mRequestCode = requestCode;
        mCallback = callback;
        Intent intent = new Intent(mCoreConfig.context, PhotoSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mCoreConfig.context.startActivity(intent);
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
