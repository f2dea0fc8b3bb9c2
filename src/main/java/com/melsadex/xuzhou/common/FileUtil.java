/*
 * Writes a Bitmap or raw bytes to a file, turning bitmaps into JPEG bytes at quality 100 through
 * bitmapToBytes before anything is opened. The Bitmap overload without a Context writes into
 * PapaApplication.BASE_PATH and reports nothing back. The Context overloads all end in the byte[]
 * version, which falls back to a dated folder on external storage when no path is given. That
 * version returns the written file's path, or an empty string if any step fails.
 */
package com.melsadex.xuzhou.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.melsadex.xuzhou.PapaApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    /**
     * Errors are only printed, so the caller cannot tell whether the file was written; a file of
     * the same name in BASE_PATH is overwritten.
     */
    public static void saveFile(String fileName, Bitmap bitmap) {
        byte[] bytes = bitmapToBytes(bitmap);
        FileOutputStream fos = null;

        try {
            File file = new File(PapaApplication.BASE_PATH, fileName);
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存文件
     *
     * @param context
     * @param fileName
     * @param bitmap
     * @return
     */
    public static String saveFile(Context context, String fileName,
                                  Bitmap bitmap) {
        // Passing an empty path makes the byte[] overload choose its dated default folder.
        return saveFile(context, "", fileName, bitmap);
    }

    /**
     * 保存文件
     *
     * @param context
     * @param filePath
     * @param fileName
     * @param bitmap
     * @return
     */
    public static String saveFile(Context context, String filePath,
                                  String fileName, Bitmap bitmap) {
        byte[] bytes = bitmapToBytes(bitmap);
        return saveFile(context, filePath, fileName, bytes);
    }

    public static byte[] bitmapToBytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null bitmap throws NullPointerException here, before any file is opened; JPEG has no
        // alpha channel, so transparent pixels do not survive the conversion.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 保存文件
     *
     * @param context
     * @param filePath
     * @param fileName
     * @param bytes
     * @return
     */
    public static String saveFile(Context context, String filePath,
                                  String fileName, byte[] bytes) {
        FileOutputStream fos = null;
        // The fixed locale keeps the pattern's output as plain digits whatever the device
        // language: eight characters, year then month then day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",
                Locale.CHINA);
        String nowStr = dateFormat.format(new Date());
        String fileFullName = "";

        try {
            String fullName = "";
            // A null, empty or all-blank path selects <external storage>/etu/<yyyyMMdd>/, so saves
            // made on different days land in different folders.
            if (filePath == null || filePath.trim().length() == 0) {
                filePath = Environment.getExternalStorageDirectory() + "/etu/"
                        + nowStr + "/";
            }

            File dir = new File(filePath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, the
                // FileOutputStream below throws and the method returns an empty string.
                dir.mkdirs();
            }

            // 获取文件
            File file = new File(filePath, fileName + fullName);
            // The path is recorded before the write and cleared by either catch, so a non-empty
            // return means both the write and the close completed.
            fileFullName = file.getPath();

            file = new File(filePath, fileName + fullName);
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (Exception ex) {
            fileFullName = "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    fileFullName = "";
                }
            }
        }
        return fileFullName;
    }
}
