/*
 * Setting item holding a secondary text string; its only constructor requires an item type and
 * passes it to the inherited setter.
 */
package com.valvito.xzcitycard.module.setting.model.bean;

public class ArrTxtItem extends SettingItem {
    private String sub;

    public ArrTxtItem(int type) {
        setSettingItemType(type);
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
