/*
 * Holds address, id and name as strings set through setters; no getter in this class reads them
 * back.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;

public class NetDot implements Serializable {
    private String address;
    private String id;
    private String name;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
