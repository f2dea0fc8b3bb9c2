/*
 * Has the same shape as ShoppingMall except for imgUrl, which here is a list of strings rather
 * than a single string.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShoppingDetailMall implements Serializable {
    private String content;
    private ArrayList<String> imgUrl;
    private String monery;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(ArrayList<String> imgUrl) {
        // Stores the given list itself, so later changes the caller makes to that list show
        // through getImgUrl.
        this.imgUrl = imgUrl;
    }

    public String getMonery() {
        return monery;
    }

    public void setMonery(String monery) {
        this.monery = monery;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
