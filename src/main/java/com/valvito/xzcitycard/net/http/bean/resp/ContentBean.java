/*
 * One content item (notice, advert or news) with display fields: id, title, description, picture,
 * link, show type and count, interval and update time. Getters and setters store values unchanged.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 内容（公告、广告、新闻）</p>
 */
public class ContentBean implements Serializable {
    private int id;
    private String title;
    private String description;
    private String pic;
    private String linkUrl;
    /**
     * Free-form String. This class does not define which values are valid.
     */
    private String showType;
    /**
     * Primitive, so a missing count reads as 0.
     */
    private int showTimes;
    /**
     * Boxed Integer, so unlike showTimes it can be null. Unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer interval;
    /**
     * Kept as text. No date parsing happens here.
     */
    private String updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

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

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
