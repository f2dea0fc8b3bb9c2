/*
 * Holds paging values. page and limit are both 0 until they are set, and nothing checks their
 * range.
 */
package com.valvito.xzcitycard.module.search.bean;

import java.io.Serializable;

/**
 * <p>Summary: 分页</p>
 */
public class PageParam implements Serializable {
    private int page;
    private int limit;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
