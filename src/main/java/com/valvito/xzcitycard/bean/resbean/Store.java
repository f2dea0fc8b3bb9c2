/*
 * One store row: address, code, name and two counts, maxNum and receiveNum. The counts are kept as
 * strings, so callers must parse them before comparing. All fields are read-only.
 */
package com.valvito.xzcitycard.bean.resbean;

import java.io.Serializable;

public class Store implements Serializable {
    private String address;
    private String code;
    private String maxNum;
    private String name;
    private String receiveNum;

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getName() {
        return name;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

}
