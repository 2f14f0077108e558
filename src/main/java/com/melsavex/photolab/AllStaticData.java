package com.melsavex.photolab;

/**
 * Bundled art shared by the editors: the screens' background image and the thumbnails and
 * full-size drawables of the background, overlay and sticker categories.
 */
public class AllStaticData {

    public static int BackgroundImage = R.drawable.bg_main;

    // Background categories: gallery photo, colour picker, set 1, set 2.
    public static int[] RBackgtoundCatagoryThumb = {R.drawable.bg_cat_gallery, R.drawable.bg_cat_color, R.drawable.bg_cat_one, R.drawable.bg_cat_two};
    public static int[] RBackgtoundOneThumb = {R.drawable.bg_one_1, R.drawable.bg_one_2, R.drawable.bg_one_3};
    public static int[] RBackgtoundOneOrignal = {R.drawable.bg_one_1, R.drawable.bg_one_2, R.drawable.bg_one_3};
    public static int[] RBackgtoundTwoThumb = {R.drawable.bg_two_1, R.drawable.bg_two_2, R.drawable.bg_two_3};
    public static int[] RBackgtoundTwoOrignal = {R.drawable.bg_two_1, R.drawable.bg_two_2, R.drawable.bg_two_3};

    // Overlay categories: none, set 1, set 2.
    public static int[] ROverlayCatagoryThumb = {R.drawable.ov_cat_none, R.drawable.ov_cat_one, R.drawable.ov_cat_two};
    public static int[] ROverlayOneThumb = {R.drawable.ov_one_1, R.drawable.ov_one_2};
    public static int[] ROverlayOneOrignal = {R.drawable.ov_one_1, R.drawable.ov_one_2};
    public static int[] ROverlayTwoThumb = {R.drawable.ov_two_1, R.drawable.ov_two_2};
    public static int[] ROverlayTwoOrignal = {R.drawable.ov_two_1, R.drawable.ov_two_2};

    // Sticker categories: set 1, set 2, set 3.
    public static int[] RStickerCatagoryThumb = {R.drawable.st_cat_one, R.drawable.st_cat_two, R.drawable.st_cat_three};
    public static int[] RStickerOneThumb = {R.drawable.st_one_1, R.drawable.st_one_2};
    public static int[] RStickerOneOrignal = {R.drawable.st_one_1, R.drawable.st_one_2};
    public static int[] RStickerTwoThumb = {R.drawable.st_two_1, R.drawable.st_two_2};
    public static int[] RStickerTwoOrignal = {R.drawable.st_two_1, R.drawable.st_two_2};
    public static int[] RStickerThreeThumb = {R.drawable.st_three_1, R.drawable.st_three_2};
    public static int[] RStickerThreeOrignal = {R.drawable.st_three_1, R.drawable.st_three_2};
}
