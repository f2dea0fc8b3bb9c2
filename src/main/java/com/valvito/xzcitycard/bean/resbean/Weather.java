/*
 * Read-only weather snapshot: current, maximum and minimum temperature, air quality index, its
 * quality label and an icon value, all kept as the strings received.
 */
package com.valvito.xzcitycard.bean.resbean;

import java.io.Serializable;

public class Weather implements Serializable {
    private String aqi;
    private String icon;
    private String maxTemprature;
    private String minTemprature;
    private String quality;
    private String temperature;

    public String getAqi() {
        return aqi;
    }

    public String getIcon() {
        return icon;
    }

    public String getMaxTemprature() {
        return maxTemprature;
    }

    public String getMinTemprature() {
        return minTemprature;
    }

    public String getQuality() {
        return quality;
    }

    public String getTemperature() {
        return temperature;
    }

}
