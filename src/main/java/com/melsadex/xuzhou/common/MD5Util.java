/*
 * Hashes a string's platform-default-charset bytes with MD5 into 32 lowercase hex characters, with
 * each byte masked to 0..255 and written as two digits. If MD5 is unavailable, the input is
 * returned unchanged.
 */
package com.melsadex.xuzhou.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 32位小写MD5
     */
    public static String md51(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(plainText.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return plainText;
        }
    }
}
