/*
 * A service tile: an image resource id, which is 0 until set, and a title, which is null until
 * set.
 */
package com.valvito.xzcitycard.module.service.model;

import java.io.Serializable;

/**
 * <p>Summary: 服务项</p>
 */
public class SvcItem implements Serializable {
    private int resId;
    private String title;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
