/*
 * System message entry: a title and a read flag.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 系统消息</p>
 */
public class ContentDto implements Serializable {
    private String title;
    /**
     * A String, not a boolean. Null means unset.
     */
    private String readFlag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
