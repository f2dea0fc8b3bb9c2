/*
 * Extends RespBase with a list of BuscodeBean entries in data; getData returns the same list
 * reference that setData stored.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.util.List;

/**
 * <p>Summary: 乘车码应答</p>
 */

public class GetBuscodeResp extends RespBase {

    private List<BuscodeBean> data;

    public List<BuscodeBean> getData() {
        return data;
    }

    public void setData(List<BuscodeBean> data) {
        this.data = data;
    }



}
