/*
 * Writes an object with Java serialization to a named file under getCacheDir and reads it back by
 * the same name. saveObject and restoreObject both resolve the file through getCacheFile, so the
 * same name must be used for both.
 */
package com.github.jalriro.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serialized objects kept as files in the app's cache directory.
 */
public class SerializableUtil {

    public static File getCacheFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }

    public static void saveObject(Context context, String fileName, Object object) {
        // Overwrites any file with that name. Errors such as NotSerializableException are only
        // printed, so the caller cannot tell that a save failed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getCacheFile(context, fileName)))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the file is missing or can't be read back.
     */
    public static Object restoreObject(Context context, String fileName) {
        File file = getCacheFile(context, fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
