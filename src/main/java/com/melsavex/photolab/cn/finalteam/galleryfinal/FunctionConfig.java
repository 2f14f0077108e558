package com.melsavex.photolab.cn.finalteam.galleryfinal;

/**
 * Function flags of the picker. They are kept as set; the callers only use single choice.
 */
public class FunctionConfig {
    boolean enableCamera, enableEdit, enableCrop, enableRotate, enablePreview;
    boolean cropReplaceSource, rotateReplaceSource, forceCrop;

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableCamera(boolean enable) {
            config.enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            config.enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            config.enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            config.enableRotate = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            config.enablePreview = enable;
            return this;
        }

        public Builder setCropReplaceSource(boolean replace) {
            config.cropReplaceSource = replace;
            return this;
        }

        public Builder setRotateReplaceSource(boolean replace) {
            config.rotateReplaceSource = replace;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            config.forceCrop = force;
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
