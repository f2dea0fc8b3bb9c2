/*
 * Holds the data for one settings row: a style code chosen at construction, plus a title and an
 * icon resource id filled in later through setters.
 */
package com.valvito.xzcitycard.module.setting.model.bean;

public class SettingInfo {

    /**
     * Style code, expected to be one of the SettingItemType constants; no setter checks the value.
     */
    private int settingItemType;
    private String title;
    private int icResId;

    /**
     * Only the style is required; title stays null and icResId stays 0 until set.
     */
    public SettingInfo(int settingItemType) {
        this.settingItemType = settingItemType;
    }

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
     * 设置某一项的样式
     */
    public class SettingItemType {
        public static final int ARR_TXT = 0;    //右侧箭头引导跳转，带有描述文字
        public static final int ARR = 1;    //右侧箭头引导跳转，无描述文字
        public static final int TXT = 2;    //无引导跳转，描述文字
    }
}
