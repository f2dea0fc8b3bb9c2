/*
 * Plain data holder for one row of the settings list: its display type, title text and icon
 * resource id, all set through setters.
 */
package com.valvito.xzcitycard.module.setting.model.bean;

/**
 * 设置页面item
 */
public class SettingItem {

    private int settingItemType;
    //标题
    private String title;
    //图标id
    private int icResId;

    public int getSettingItemType() {
        return settingItemType;
    }

    public void setSettingItemType(int settingItemType) {
        this.settingItemType = settingItemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcResId() {
        return icResId;
    }

    public void setIcResId(int icResId) {
        this.icResId = icResId;
    }

    /**
     * Possible values for settingItemType; nothing here checks a set value against them, and an
     * item whose type is never set keeps the int default 0, which is ARR_TXT.
     */
    public class SettingItemType {

        public static final int ARR = 1;
        public static final int ARR_TXT = 0;
        public static final int TXT = 2;
        public static final int SWITCH_BUTTON = 3;
    }
}
