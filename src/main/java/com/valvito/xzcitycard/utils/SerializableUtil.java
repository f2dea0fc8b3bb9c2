/*
 * Passes the application context from CustomApp to the library's context-taking methods, so
 * callers name only the cache file and never pass a Context.
 */
package com.valvito.xzcitycard.utils;

import com.valvito.xzcitycard.CustomApp;

import java.io.File;

/**
 * The library's SerializableUtil on the app's own cache directory.
 */
public class SerializableUtil extends com.github.jalriro.tools.SerializableUtil {

    public static File getCacheFile(String fileName) {
        return getCacheFile(CustomApp.getInstance(), fileName);
    }

    public static void saveObject(String fileName, Object object) {
        saveObject(CustomApp.getInstance(), fileName, object);
    }

    public static Object restoreObject(String fileName) {
        return restoreObject(CustomApp.getInstance(), fileName);
    }
}
