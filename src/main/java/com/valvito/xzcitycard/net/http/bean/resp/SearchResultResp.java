/*
 * Adds a SearchResultData page to RespBase's code and message, so one object carries both.
 */
package com.valvito.xzcitycard.net.http.bean.resp;


/**
 * <p>Summary: 搜索应答</p>
 */
public class SearchResultResp extends RespBase {
    private SearchResultData data;

    public SearchResultData getData() {
        return data;
    }

    public void setData(SearchResultData data) {
        this.data = data;
    }
}
