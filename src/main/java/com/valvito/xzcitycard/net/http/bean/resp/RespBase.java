/*
 * Base of the typed replies that extend it. It holds the int status code and the message, and each
 * subclass adds its own data field beside them.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 应答基类 {code, msg}，code 为 0 表示成功，1020/9103 表示登录失效</p>
 */
public class RespBase implements Serializable {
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
