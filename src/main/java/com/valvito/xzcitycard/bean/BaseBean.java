package com.valvito.xzcitycard.bean;

import java.io.Serializable;

/**
 * Envelope of every OLD server reply: code ("0000" success, "010006" log in again), message
 * and, on some replies, state ("-1" not logged in).
 */
public class BaseBean implements Serializable {

    private String code;
    private String message;
    private String state;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getState() {
        return state;
    }
}
