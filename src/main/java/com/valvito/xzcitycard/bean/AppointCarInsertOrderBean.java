package com.valvito.xzcitycard.bean;

import java.io.Serializable;

public class AppointCarInsertOrderBean implements Serializable {
    private String state;

    public String getState() {
        return state;
    }

}
