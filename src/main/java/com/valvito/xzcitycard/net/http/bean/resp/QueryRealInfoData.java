/*
 * Holds the result of a real-name query as two strings: the person's name and identity card
 * number. They are set and read through plain accessors with no checks.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 实名信息</p>
 */
public class QueryRealInfoData implements Serializable {
    private String realName;
    private String idCard;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
