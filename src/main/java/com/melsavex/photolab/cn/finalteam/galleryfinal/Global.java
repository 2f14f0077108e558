package com.melsavex.photolab.cn.finalteam.galleryfinal;

/**
 * Holds one static PhotoSelectActivity reference shared across the package.
 */
class Global {
    /**
     * 静态资源
     */
    public static PhotoSelectActivity mPhotoSelectActivity;
}
