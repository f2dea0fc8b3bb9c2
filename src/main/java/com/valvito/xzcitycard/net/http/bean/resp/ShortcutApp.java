/*
 * One shortcut entry with an int id, a display name, an icon address and a link. It is
 * Serializable, so a whole instance can be put into an Intent extra or a Bundle.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 快捷应用</p>
 */
public class ShortcutApp implements Serializable {
    private int id;
    private String name;
    private String icon;
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
