/*
 * Stores serializable objects in per-key cache files and reads them back only while the file is
 * younger than a caller-given age. Every method turns the key into the file name through
 * CommonUtils.toMD5, so save, read and clear all act on the same file for a key.
 */
package com.github.jalriro.net.retrofitrxjava;

import android.content.Context;

import com.github.jalriro.tools.CommonUtils;
import com.github.jalriro.tools.SerializableUtil;

import java.io.File;

public class CacheManager {

    public static void saveObject(Context context, String key, Object object){
        String fileName = CommonUtils.toMD5(key);
        SerializableUtil.saveObject(context, fileName, object);
    }

    public static Object readObject(Context context, String key, long exprieTime){
        Object obj = null;
        if(!checkDataCacheTimeout(context, key, exprieTime)){
            String fileName = CommonUtils.toMD5(key);
            obj = SerializableUtil.restoreObject(context, fileName);
        }
        return obj;
    }

    public static void clearCacheObject(Context context, String key){
        String fileName = CommonUtils.toMD5(key);

        File cacheFile = SerializableUtil.getCacheFile(context, fileName);
        if(cacheFile != null && cacheFile.exists()){
            cacheFile.delete();
        }
    }

    /**
     * Returns true when stale. Age is now minus the file's lastModified, so with exprieTime 60000
     * a file written 90000 ms ago times out. A missing file reports lastModified 0, so its age is
     * the whole current time.
     */
    private static boolean checkDataCacheTimeout(Context context, String key, long exprieTime){
        boolean retFlag = true;
        String fileName = CommonUtils.toMD5(key);
        File cacheFile = SerializableUtil.getCacheFile(context, fileName);
        if(cacheFile != null){
            long lastModifiled = cacheFile.lastModified();
            long interval = System.currentTimeMillis() - lastModifiled;

            if(interval > exprieTime){
                retFlag = true;
            }else{
                retFlag = false;
            }
        }
        return retFlag;
    }

}
