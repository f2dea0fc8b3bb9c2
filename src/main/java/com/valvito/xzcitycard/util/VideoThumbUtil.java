package com.valvito.xzcitycard.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * 视频缩略图获取
 */

public class VideoThumbUtil {

    /**
     * 截取终端本地视频缩略图
     *
     * @param filePath 文件的绝对路径; 像"mnt/sdcard/xx.mp4"
     * @param kind     MINI_KIND: 512 x 384，
     *                 MICRO_KIND: 96 x 96
     * @return
     */
    public static Bitmap getVideoThumb2(String filePath, int kind) {
        // kind is a MediaStore.Video.Thumbnails constant. ThumbnailUtils returns null when no
        // frame can be extracted.
        return ThumbnailUtils.createVideoThumbnail(filePath, kind);
    }

    /**
     * @param filePath 文件的绝对路径; 像"mnt/sdcard/xx.mp4"
     * @return
     */
    public static Bitmap getVideoThumb2(String filePath) {
        // Defaults to MINI_KIND.
        return getVideoThumb2(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
    }



}
