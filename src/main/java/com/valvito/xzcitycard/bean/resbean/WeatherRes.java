/*
 * BaseBean subclass that wraps one Weather object in returnValue, which stays null until its
 * setter runs.
 */
package com.valvito.xzcitycard.bean.resbean;

import com.valvito.xzcitycard.bean.BaseBean;

public class WeatherRes extends BaseBean {

    private Weather returnValue;

    public Weather getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(Weather returnValue) {
        this.returnValue = returnValue;
    }
}
