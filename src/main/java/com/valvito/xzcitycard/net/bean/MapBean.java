/*
 * Carries a navigation destination as a latitude, a longitude and a name. It is Serializable so it
 * can be passed whole, and its getters and setters store and return values without checks.
 */
package com.valvito.xzcitycard.net.bean;

import java.io.Serializable;

/**
 * <p>Summary: 导航目的地</p>
 */
public class MapBean implements Serializable {
    /**
     * Primitive double, so an unset coordinate reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private double loc_latitude;
    private double loc_longitude;
    private String loc_name;

    public double getLoc_latitude() {
        return loc_latitude;
    }

    public void setLoc_latitude(double loc_latitude) {
        this.loc_latitude = loc_latitude;
    }

    public double getLoc_longitude() {
        return loc_longitude;
    }

    public void setLoc_longitude(double loc_longitude) {
        this.loc_longitude = loc_longitude;
    }

    public String getLoc_name() {
        return loc_name;
    }

    public void setLoc_name(String loc_name) {
        this.loc_name = loc_name;
    }
}
