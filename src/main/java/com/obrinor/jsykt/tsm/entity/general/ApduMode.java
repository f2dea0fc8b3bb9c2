/*
 * One command step: apdu is the command to send, and expStatusRegEx is a regular expression that
 * the returned status must match.
 */
package com.obrinor.jsykt.tsm.entity.general;

/**
 * 待发送的APDU指令及期望的状态字(正则)
 */
public class ApduMode {

    private String apdu;
    private String expStatusRegEx;

    public String getApdu() {
        return apdu;
    }

    public void setApdu(String apdu) {
        this.apdu = apdu;
    }

    public String getExpStatusRegEx() {
        return expStatusRegEx;
    }

    public void setExpStatusRegEx(String expStatusRegEx) {
        this.expStatusRegEx = expStatusRegEx;
    }
}
