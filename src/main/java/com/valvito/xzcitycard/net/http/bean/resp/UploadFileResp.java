/*
 * Upload reply holding a string state and the stored file's url. Unlike the replies that extend
 * RespBase, it has no int code or msg.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 文件上传应答</p>
 */
public class UploadFileResp implements Serializable {
    private String state;
    private String url;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
