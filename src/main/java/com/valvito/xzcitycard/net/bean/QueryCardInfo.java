package com.valvito.xzcitycard.net.bean;

import java.io.Serializable;

/**
 * <p>Summary: 市民卡信息</p>
 */
public class QueryCardInfo implements Serializable {
    private int code;
    private String msg;
    private CitizenCardBean.DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CitizenCardBean.DataBean getData() {
        return data;
    }

    public void setData(CitizenCardBean.DataBean data) {
        this.data = data;
    }
}
