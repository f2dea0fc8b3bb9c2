package com.valvito.xzcitycard.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by url in memory, at most an eighth of the VM's memory, least recently used dropped first.
 */
public class MemoryCache {

    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public Bitmap get(String url) {
        return mCache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            mCache.put(url, bitmap);
        }
    }
}
