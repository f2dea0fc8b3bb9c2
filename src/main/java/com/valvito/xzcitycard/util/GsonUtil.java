/*
 * Serializes objects to JSON with one Gson instance that is created once and reused for every
 * call.
 */
package com.valvito.xzcitycard.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toJsonStr(Object object) {
        return gson.toJson(object);
    }
}
