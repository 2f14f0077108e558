package com.melsavex.photolab.cn.finalteam.galleryfinal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.melsavex.photolab.R;

/**
 * Look of the picker. The title bar colours are colour resource ids (as the callers pass them),
 * the check colour is a colour value.
 */
public class ThemeConfig {
    Drawable editPhotoBgTexture, previewBg;
    int titleBarTextColor = R.color.white, titleBarBgColor = R.color.ColorPrimary;
    int cropControlColor, iconFolderArrow, checkSelectedColor = Color.BLACK;

    public static class Builder {
        private final ThemeConfig theme = new ThemeConfig();

        public Builder setEditPhotoBgTexture(Drawable texture) {
            theme.editPhotoBgTexture = texture;
            return this;
        }

        public Builder setPreviewBg(Drawable bg) {
            theme.previewBg = bg;
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            theme.titleBarTextColor = color;
            return this;
        }

        public Builder setTitleBarBgColor(int color) {
            theme.titleBarBgColor = color;
            return this;
        }

        public Builder setCropControlColor(int color) {
            theme.cropControlColor = color;
            return this;
        }

        public Builder setIconFolderArrow(int icon) {
            theme.iconFolderArrow = icon;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            theme.checkSelectedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return theme;
        }
    }
}
