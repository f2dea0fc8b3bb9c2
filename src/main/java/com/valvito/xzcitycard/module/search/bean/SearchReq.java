/*
 * Request body for the keyword search: the search text plus a paging object, turned into JSON by
 * the search model before posting.
 */
package com.valvito.xzcitycard.module.search.bean;

public class SearchReq {
    private String keyWord;
    private PageParam pageParam;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public PageParam getPageParam() {
        return pageParam;
    }

    public void setPageParam(PageParam pageParam) {
        this.pageParam = pageParam;
    }
}
