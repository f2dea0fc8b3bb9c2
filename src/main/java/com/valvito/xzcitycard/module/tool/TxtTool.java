/*
 * Two helpers for UTF-8 text files. Reading returns null when the path is not a regular file or
 * any error occurs. Writing replaces the file and passes errors to the caller.
 */
package com.valvito.xzcitycard.module.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文本文件读写
 */
public class TxtTool {
    /**
     * 读出整个文件（UTF-8，去掉首尾空白），读不到时返回 null
     */
    public static String readTxt(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length() at this moment, cast to int.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            // Reads until the buffer is full or read returns -1. If the file has shrunk, only the
            // bytes actually read are used.
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
            // Whitespace at both ends is removed, including a trailing newline.
            return new String(bytes, 0, off, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 覆盖写入文件
     */
    public static void writeFile(String path, String content) throws Exception {
        // The file is created or truncated. content must not be null, or getBytes throws
        // NullPointerException.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
