package com.melsavex.photolab.cn.finalteam.galleryfinal.model;

/**
 * One photo of the media store, as handed to the picker's callback.
 */
public class PhotoInfo {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
