/*
 * Describes one menu entry through plain getters and setters; nothing here checks that the name,
 * the icon ID or the class has been set.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;

/**
 * A home menu entry: name, icon and the screen it opens.
 */
public class Menu implements Serializable {
    private String name;
    /**
     * Reads 0 until setIconResId is called, and clazz likewise starts as null.
     */
    private int iconResId;
    private Class clazz;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }
}
