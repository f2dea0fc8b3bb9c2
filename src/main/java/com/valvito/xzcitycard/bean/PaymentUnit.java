/*
 * A serializable record of four strings, businesstype, businesstype2, code and unit, each with a
 * plain getter and setter.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;

public class PaymentUnit implements Serializable {
    /**
     * Every field starts as null, and no setter checks or trims its value.
     */
    private String businesstype;
    private String businesstype2;
    private String code;
    private String unit;

    public String getBusinesstype() {
        return businesstype;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public String getBusinesstype2() {
        return businesstype2;
    }

    public void setBusinesstype2(String businesstype2) {
        this.businesstype2 = businesstype2;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
