package com.valvito.xzcitycard.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Image file helpers.
 */
public class ImageUtils {

    /**
     * The picture at the path, or null when there is none.
     */
    public static Bitmap getBitmapFromPath(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
