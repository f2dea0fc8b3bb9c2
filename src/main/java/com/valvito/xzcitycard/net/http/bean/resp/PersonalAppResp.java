/*
 * Extends RespBase with a list of PersonalApp entries; getData returns the same list reference
 * that setData stored.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.util.List;

/**
 * <p>Summary: 查询专属管家应用服务列表应答</p>
 */
public class PersonalAppResp extends RespBase {

    private List<PersonalApp> data;

    public List<PersonalApp> getData() {
        return data;
    }

    public void setData(List<PersonalApp> data) {
        this.data = data;
    }
}
