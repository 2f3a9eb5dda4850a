// Stand-in for the gallery library's GalleryIntentKeys: the extras the photo picker is started with.
package com.km.gallerywithstickerlibrary.gallery;

public class GalleryIntentKeys {
    public static final String TITLE = "title";
    public static final String EXTRA_OPTION_ENABLED = "option_enabled";
    public static final String ALLOW_MULTIPLE = "allow_multiple";
    public static final String SHOW_CAMERA = "show_camera";
    public static final String SHOW_STICKERS = "show_stickers";
}
