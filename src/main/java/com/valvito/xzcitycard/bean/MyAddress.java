/*
 * A plain serializable address record with a chosen flag; setChooseFalse resets that flag across a
 * whole list.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A delivery address kept in the local database.
 */
public class MyAddress implements Serializable {
    /**
     * Held as a string and set through set_id; the no-argument constructor leaves it null.
     */
    private String _id;
    private String name;
    private String phone;
    private String address;
    private String mailCode;
    /**
     * Starts as false and is changed through setChoose, which setChooseFalse calls for each entry.
     */
    private boolean choose;

    public MyAddress() {
    }

    /**
     * The arguments come mail code first, then name, phone and address; _id and choose keep their
     * defaults of null and false.
     */
    public MyAddress(String mailCode, String name, String phone, String address) {
        this.mailCode = mailCode;
        this.name = name;
        this.phone = phone;
        this.address = address;
    }

    /**
     * Clears the chosen mark of every address in the list.
     */
    public static void setChooseFalse(List<MyAddress> addresses) {
        // A null list or a null element throws NullPointerException, and an empty list changes
        // nothing.
        for (MyAddress address : addresses) {
            address.setChoose(false);
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMailCode() {
        return mailCode;
    }

    public void setMailCode(String mailCode) {
        this.mailCode = mailCode;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
