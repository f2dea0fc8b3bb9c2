/*
 * Measures Glide's on-disk photo cache by summing its files recursively, and formats the byte
 * count as KB, MB or GB text. Clearing is delegated to Glide's disk-cache clear. A single shared
 * instance is exposed through getInstance.
 */
package com.valvito.xzcitycard.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * 图片缓存大小与清理
 */
public class GlideCacheHelper {
    private static final GlideCacheHelper instance = new GlideCacheHelper();

    public static GlideCacheHelper getInstance() {
        return instance;
    }

    public String getCacheSize(Context context) {
        return formatSize(folderSize(Glide.getPhotoCacheDir(context)));
    }

    /**
     * 清除磁盘缓存（须在子线程），内存缓存在主线程清除
     */
    public void clearImageAllCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Recursive sum of file lengths. A missing path counts as 0, and a directory whose listFiles
     * returns null is skipped instead of causing a failure.
     */
    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private String formatSize(long size) {
        // Example: 500 bytes is 0.488 KB, which rounds half-up to "0.5KB". 5,242,880 bytes is 5120
        // KB, which is not under 1024, so it becomes "5.00MB".
        double kb = size / 1024.0;
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(mb / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
