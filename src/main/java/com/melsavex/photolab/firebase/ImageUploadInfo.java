/*
 * Public fields and the implicit no-argument constructor let each value be set directly;
 * getImageURL only reads imageURL.
 */
package com.melsavex.photolab.firebase;

/**
 * One entry of a promo node in the database: the app's name, its picture and its store link.
 * The database fills the fields by key.
 */
public class ImageUploadInfo {

    public String imageName;
    public String imageURL;
    public String appURL;

    public String getImageURL() {
        return imageURL;
    }
}
