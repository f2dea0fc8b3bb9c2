/*
 * Keeps the code of the city currently being operated on in one process-wide static field.
 */
package com.obrinor.jsykt.constant;

/**
 * 当前操作的城市
 */
public class CityEnv {

    private static String operateCityCode;

    public static void setOperateCityInfo(String cityCode) {
        operateCityCode = cityCode;
    }

    public static String getOperateCityInfo() {
        return operateCityCode;
    }
}
