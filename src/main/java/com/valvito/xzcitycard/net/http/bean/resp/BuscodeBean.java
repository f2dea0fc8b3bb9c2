/*
 * Plain bean for one ride code entry, holding three strings with no checks or conversion.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary: 乘车码应答</p>
 */

public class BuscodeBean {

    /**
     * staticInstData and staticInstDataStr are separate fields, and setting one never updates the
     * other.
     */
    private String staticInstData;
    private String staticInstDataStr;
    /**
     * The class stores this string without decoding it.
     */
    private String qrBase64;

    public String getStaticInstData() {
        return staticInstData;
    }

    public void setStaticInstData(String staticInstData) {
        this.staticInstData = staticInstData;
    }

    public String getStaticInstDataStr() {
        return staticInstDataStr;
    }

    public void setStaticInstDataStr(String staticInstDataStr) {
        this.staticInstDataStr = staticInstDataStr;
    }

    public String getQrBase64() {
        return qrBase64;
    }

    public void setQrBase64(String qrBase64) {
        this.qrBase64 = qrBase64;
    }
}
