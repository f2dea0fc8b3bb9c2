/*
 * Wraps a single int status. No meaning for any particular value is defined in this class.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 实名认证状态</p>
 */
public class WhetherAuthenticateData implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
