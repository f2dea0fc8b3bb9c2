package com.github.jalriro.tools.fastjson;

import com.google.gson.Gson;

/**
 * JSON text of an object (through Gson).
 */
public class JSON {

    public static String toJSONString(Object object) {
        return new Gson().toJson(object);
    }
}
