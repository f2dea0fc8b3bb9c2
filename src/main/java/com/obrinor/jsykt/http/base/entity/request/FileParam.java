/*
 * One file for a multipart form: key names the form field, and the file supplies both the content
 * and the filename.
 */
package com.obrinor.jsykt.http.base.entity.request;

import java.io.File;

/**
 * 表单提交的文件参数
 */
public class FileParam {

    private String key;
    private File file;

    public FileParam(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }
}
