/*
 * Checks that a password-style string mixes letters and digits, and masks the middle of a phone
 * number.
 */
package com.valvito.xzcitycard.util;

public class StringUtils {
    /**
     * 是否同时含有字母和数字，且只由字母和数字组成
     */
    public static boolean isLetterDigit(String str) {
        if (str == null) {
            return false;
        }
        // The two lookaheads require at least one digit and one ASCII letter. "abc123" passes,
        // while "abc" and "abc_1" fail.
        return str.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]+$");
    }

    /**
     * 手机号中间四位隐藏：138****5678
     */
    public static String formatPhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Example: "13812345678" becomes "138****5678". null and strings shorter than 11
        // characters come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
