package com.melsavex.photolab.cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * What the picker is shown with: loader, theme, function flags and the grid's scroll listener.
 */
public class CoreConfig {
    final Context context;
    final ImageLoader imageLoader;
    final ThemeConfig themeConfig;
    FunctionConfig functionConfig;
    PauseOnScrollListener pauseOnScrollListener;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        themeConfig = builder.themeConfig;
        functionConfig = builder.functionConfig;
        pauseOnScrollListener = builder.pauseOnScrollListener;
    }

    public static class Builder {
        private Context context;
        private ImageLoader imageLoader;
        private ThemeConfig themeConfig;
        private FunctionConfig functionConfig;
        private PauseOnScrollListener pauseOnScrollListener;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            this.pauseOnScrollListener = listener;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
