/*
 * Adds an on/off state to a settings row; the state starts false.
 */
package com.valvito.xzcitycard.module.setting.model.bean;

/**
 * 带开关的选项item
 */
public class SwitchButtonItem extends SettingItem {
    //开关是否打开
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
