/*
 * Response carrying a list of ContentBean items as its data.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.util.List;

/**
 * <p>Summary: 内容列表应答</p>
 */
public class ContentListResp extends RespBase {
    /**
     * Null until set, which callers must tell apart from an empty list.
     */
    private List<ContentBean> data;

    public List<ContentBean> getData() {
        return data;
    }

    public void setData(List<ContentBean> data) {
        this.data = data;
    }
}
