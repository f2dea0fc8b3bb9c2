package com.valvito.xzcitycard.bean;

import java.io.Serializable;

/**
 * A county of Xuzhou: name and area code.
 */
public class County implements Serializable {
    private String code;
    private String name;

    public County(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
