package com.valvito.xzcitycard.bean;

/**
 * Pay code reply: returnValue is the code's content.
 */
public class QrContentBean extends BaseBean {
    private String returnValue;

    public String getReturnValue() {
        return returnValue;
    }
}
