/*
 * Request body for editing the user's common apps as a list of app ids.
 */
package com.valvito.xzcitycard.net.http.bean.req;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Summary: 编辑个人常用</p>
 */
public class EditAppReq implements Serializable {
    /**
     * The setter keeps the caller's list reference, so later changes to that list also appear in
     * this request.
     */
    private List<Integer> appIdList;

    public List<Integer> getAppIdList() {
        return appIdList;
    }

    public void setAppIdList(List<Integer> appIdList) {
        this.appIdList = appIdList;
    }
}
