package com.valvito.xzcitycard.module.setting.model.bean;

/**
 * 带右箭头的选项item
 */
public class ArrItem extends SettingItem {
}
