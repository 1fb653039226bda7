package com.syvotix.apps.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader display options, cached in memory and on disk.
 */
public class ImageUtils {

    /** Shows imageRes while loading, for an empty URI and when loading fails. */
    public static DisplayImageOptions imageOptionsLoader(int imageRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(imageRes)
                .showImageForEmptyUri(imageRes)
                .showImageOnFail(imageRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** For avatars: no placeholder, so the view keeps its own image until the photo arrives. */
    public static DisplayImageOptions imageOptionsLoaderAvatar() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
