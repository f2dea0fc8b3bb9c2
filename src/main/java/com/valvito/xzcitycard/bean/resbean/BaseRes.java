/*
 * Generic response envelope: the type argument fixes what getReturnValue hands back, while the
 * remaining fields come from BaseBean.
 */
package com.valvito.xzcitycard.bean.resbean;

import com.valvito.xzcitycard.bean.BaseBean;

/**
 * Envelope whose payload is returnValue.
 */
public class BaseRes<T> extends BaseBean {

    private T returnValue;

    public T getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(T returnValue) {
        this.returnValue = returnValue;
    }
}
