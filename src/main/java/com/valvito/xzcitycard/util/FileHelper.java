/*
 * Returns true when the path is already a directory or when mkdirs creates it along with any
 * missing parent directories.
 */
package com.valvito.xzcitycard.util;

import java.io.File;

public class FileHelper {
    /**
     * 目录不存在时创建
     */
    public boolean createFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
