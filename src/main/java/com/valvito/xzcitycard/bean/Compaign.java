/*
 * Bean for one entry in the activity list, extending BaseBean. It holds only strings: the
 * publishing unit's name and id, the theme, the publish time, the activity id and the poster image
 * path. Each field is read and written through a plain getter and setter.
 */
package com.valvito.xzcitycard.bean;

/**
 * Description: 普通活动信息
 */

public class Compaign extends BaseBean {

//    activityList	活动列表
//    +compName	活动发布单位
//    +theme	活动主题
//    +addtimne	发布时间
//    +UUID	活动id
//    +path	活动海报图片

    private String compUUID;
    private String compName;
    private String theme;
    /**
     * Publish time is kept as raw text; nothing here parses or validates it.
     */
    private String addtimne;
    /**
     * Activity id, kept separate from compUUID, which identifies the publisher.
     */
    private String UUID;
    /**
     * Poster image path, stored as given with no URL handling.
     */
    private String path;
    public String getCompUUID() {
        return compUUID;
    }

    public void setCompUUID(String compUUID) {
        this.compUUID = compUUID;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getAddtimne() {
        return addtimne;
    }

    public void setAddtimne(String addtimne) {
        this.addtimne = addtimne;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
