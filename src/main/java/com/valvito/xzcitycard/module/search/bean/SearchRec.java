/*
 * Holds the search history as a list of keys. It is null until set, and the getter returns the
 * stored list itself.
 */
package com.valvito.xzcitycard.module.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Summary: 搜索历史</p>
 */
public class SearchRec implements Serializable {
    private List<String> keyList;

    public List<String> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }
}
