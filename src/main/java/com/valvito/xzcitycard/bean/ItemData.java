package com.valvito.xzcitycard.bean;

import java.io.Serializable;

/**
 * One choice of a pick list (sex, nation, area, street, ...): id, name and the id of its parent.
 */
public class ItemData implements Serializable {
    private String id;
    private String name;
    private String parentId;

    public ItemData() {
    }

    public ItemData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

}
