/*
 * Weather reply that adds a WeatherData payload to RespBase's code and message.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.io.Serializable;

/**
 * <p>Summary: 天气应答</p>
 */
public class WeatherResp extends RespBase {
    private WeatherData data;

    public WeatherData getData() {
        return data;
    }

    public void setData(WeatherData data) {
        this.data = data;
    }

    /**
     * Nested payload holding the city, the temperature, a weather type and that type's image
     * address. It is static, so it can be created without an enclosing WeatherResp. Because temp
     * is an int, it can only hold whole numbers.
     */
    public static class WeatherData implements Serializable {
        private String city;
        private int temp;
        private String type;
        private String typeImg;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getTemp() {
            return temp;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeImg() {
            return typeImg;
        }

        public void setTypeImg(String typeImg) {
            this.typeImg = typeImg;
        }
    }
}
