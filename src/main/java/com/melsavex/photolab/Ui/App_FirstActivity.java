package com.melsavex.photolab.Ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.melsavex.photolab.AllStaticData;
import com.melsavex.photolab.GalleryActivity;
import com.melsavex.photolab.InstaSquereActivity;
import com.melsavex.photolab.R;
import com.melsavex.photolab.activity.prankhub_ExitActivity;
import com.melsavex.photolab.cn.finalteam.galleryfinal.CoreConfig;
import com.melsavex.photolab.cn.finalteam.galleryfinal.FunctionConfig;
import com.melsavex.photolab.cn.finalteam.galleryfinal.GalleryFinal;
import com.melsavex.photolab.cn.finalteam.galleryfinal.ThemeConfig;
import com.melsavex.photolab.cn.finalteam.galleryfinal.model.PhotoInfo;
import com.melsavex.photolab.edit.FilterActivity;
import com.melsavex.photolab.gellery_action.GlideImageLoader;
import com.melsavex.photolab.gellery_action.GlidePauseOnScrollListener;
import com.melsavex.photolab.secondapp.activity.Miss_FrameLIstActivity;
import com.melsavex.photolab.secondapp.extra.FrameSelection;

import java.util.List;

/**
 * Home screen: Insta Square and Frames start from a photo chosen in the app's own picker;
 * My Creations lists the saved pictures. Back leads to the exit screen.
 */
public class App_FirstActivity extends AppCompatActivity {

    static final int REQUEST_INSTA_SQUARE = 2001;
    static final int REQUEST_FRAMES = 2002;
    static final int REQUEST_FILTER = 2003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.btnInstaSquare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker(REQUEST_INSTA_SQUARE);
            }
        });
        findViewById(R.id.btnFrames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker(REQUEST_FRAMES);
            }
        });
        findViewById(R.id.btnMyCreations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(App_FirstActivity.this, GalleryActivity.class));
            }
        });
    }

    /** Sets the picker up as InstaSquereActivity does, then opens it for one photo. */
    private void openPicker(int requestCode) {
        ThemeConfig theme = new ThemeConfig.Builder()
                .setEditPhotoBgTexture(getResources().getDrawable(AllStaticData.BackgroundImage))
                .setPreviewBg(getResources().getDrawable(AllStaticData.BackgroundImage))
                .setTitleBarTextColor(R.color.transpent)
                .setCropControlColor(R.color.transpent)
                .setTitleBarBgColor(R.color.transpent)
                .setTitleBarTextColor(R.color.white)
                .setIconFolderArrow(R.color.transpent)
                .setCheckSelectedColor(Color.BLACK)
                .build();
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build();
        CoreConfig coreConfig = new CoreConfig.Builder(getApplicationContext(), new GlideImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                .build();
        GalleryFinal.init(coreConfig);
        GalleryFinal.openGallerySingle(requestCode, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                String path = resultList.get(0).getPhotoPath();
                if (reqeustCode == REQUEST_INSTA_SQUARE) {
                    startActivity(new Intent(App_FirstActivity.this, InstaSquereActivity.class).putExtra("Path", path));
                } else {
                    startActivityForResult(new Intent(App_FirstActivity.this, FilterActivity.class).putExtra("image", path), REQUEST_FILTER);
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            FrameSelection.baseBitmap = FilterActivity.gpuImgBitmap;
            startActivity(new Intent(this, Miss_FrameLIstActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, prankhub_ExitActivity.class));
        finish();
    }
}
