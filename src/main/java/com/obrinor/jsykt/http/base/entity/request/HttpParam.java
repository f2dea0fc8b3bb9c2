/*
 * Describes a POST body for the controller. Type 1 builds a multipart form from params and
 * fileParamList, and any other type sends params as a single string body with mediaType.
 */
package com.obrinor.jsykt.http.base.entity.request;

import java.util.List;

import okhttp3.MediaType;

/**
 * 请求参数：type 1 表单(params为请求对象，附文件)，type 2 数据(params为JSON字符串)
 */
public class HttpParam {

    /**
     * Media type for the string body; multipart forms do not use it.
     */
    private MediaType mediaType;
    /**
     * Applied to every file part of a multipart form.
     */
    private MediaType fileMediaType;
    /**
     * An object for forms, a JSON string otherwise.
     */
    private Object params;
    private int type;
    private List<FileParam> fileParamList;

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public MediaType getFileMediaType() {
        return fileMediaType;
    }

    public void setFileMediaType(MediaType fileMediaType) {
        this.fileMediaType = fileMediaType;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<FileParam> getFileParamList() {
        return fileParamList;
    }

    public void setFileParamList(List<FileParam> fileParamList) {
        this.fileParamList = fileParamList;
    }
}
