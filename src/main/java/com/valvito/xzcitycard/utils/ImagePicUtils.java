/*
 * Decodes the image file at a given path with Android's BitmapFactory, through an instance method
 * that takes a path, a target width and a height.
 */
package com.valvito.xzcitycard.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImagePicUtils {


    public Bitmap reSize(String path, int width, int height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(path);
        return null;
    }
}
