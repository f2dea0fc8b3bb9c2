/*
 * Mutable request bean with an alias string and an integer device type; they stay null and 0 until
 * their setters run.
 */
package com.valvito.xzcitycard.net.http.bean.req;

public class AddUserDeviceReq {

    private String alia;
    private int deviceType;

    public String getAlia() {
        return alia;
    }

    public void setAlia(String alia) {
        this.alia = alia;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
