/*
 * Reads cached bus codes that were stored as Base64 text. Null gives null. Input that is not valid
 * Base64 is returned as it was.
 */
package com.valvito.xzcitycard.module.buscode.model.tool;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 缓存的乘车码以 Base64 编码保存，取出时解码
 */
public class BuscodeTool {
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            // NO_WRAP decoding; the bytes are read as UTF-8.
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on bad input, so text that was never
            // encoded passes through unchanged.
            return encoded;
        }
    }
}
