/*
 * Converts between Bitmaps and Base64 text. Decoding first strips an optional data URI prefix.
 * Encoding writes JPEG at quality 90 as one unwrapped Base64 line.
 */
package com.valvito.xzcitycard.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    /**
     * Base64 字符串（可带 data:image/...;base64, 前缀）转图片，无法解码时返回 null
     */
    public static Bitmap base64StrToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf(',');
        // The prefix is cut only when the string starts with "data:" and contains a comma after
        // the first character, so plain Base64 passes through unchanged.
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image. Together with the
            // catch below, both invalid Base64 and non-image data produce null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // NO_WRAP leaves out the line breaks that DEFAULT would insert, keeping the result on a
        // single line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
