package com.valvito.xzcitycard.net.bean;

import java.io.Serializable;

/**
 * <p>Summary: 解约</p>
 */
public class CancelAlipayBean implements Serializable {
    private int code;
    private String msg;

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
}
