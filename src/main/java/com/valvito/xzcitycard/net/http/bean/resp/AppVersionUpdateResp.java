/*
 * Extends RespBase with one AppVersionUpdateData payload in data; getData returns null until
 * setData runs.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: APP版本更新应答</p>
 */
public class AppVersionUpdateResp extends RespBase{

    private AppVersionUpdateData data;

    public AppVersionUpdateData getData() {
        return data;
    }

    public void setData(AppVersionUpdateData data) {
        this.data = data;
    }

}
