package com.valvito.xzcitycard.bean;

import java.io.Serializable;

public class County implements Serializable {
    public County(String name, String code) {
        this.name = name;
        this.code = code;
    }

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
