/*
 * One page of search results. It holds the total and page numbers as ints and a list of
 * SearchResultSvcDto entries for that page, and SearchResultResp carries it as its data.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Summary: 搜索结果（一页）</p>
 */
public class SearchResultData implements Serializable {
    private int total;
    private int page;
    /**
     * No default is assigned, so this stays null until setList is called.
     */
    private List<SearchResultSvcDto> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<SearchResultSvcDto> getList() {
        return list;
    }

    public void setList(List<SearchResultSvcDto> list) {
        this.list = list;
    }
}
