/*
 * Describes one splash advertisement: a picture address, a link address and an int countDown, all
 * held as plain fields.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 闪屏广告</p>
 */
public class SplashAdData implements Serializable {
    private String pic;
    private String linkUrl;
    /**
     * No range check is made, so zero or negative values pass through unchanged.
     */
    private int countDown;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }
}
