/*
 * Read-only response for a QR order: bus number, line number, amount and the time the QR code was
 * made. money and qrCreateTime stay strings, so callers parse them as needed.
 */
package com.valvito.xzcitycard.bean.resbean;

import java.io.Serializable;

public class QrOrderRes implements Serializable {
    private String busNo;
    private String lineNo;
    private String money;
    private String qrCreateTime;

    public String getBusNo() {
        return busNo;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getMoney() {
        return money;
    }

    public String getQrCreateTime() {
        return qrCreateTime;
    }

}
