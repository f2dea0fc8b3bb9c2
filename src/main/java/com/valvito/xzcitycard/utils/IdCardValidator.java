package com.valvito.xzcitycard.utils;

/**
 * Checks a mainland id card number: 15 digits, or 17 digits and a check character that matches the
 * weighted sum of the first 17, with a real birth date.
 */
public class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public boolean isValidatedAllIdcard(String idcard) {
        return isIdcard(idcard);
    }

    public static boolean isIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.matches("\\d{15}")) {
            return isDate("19" + idcard.substring(6, 12));
        }
        if (!idcard.matches("\\d{17}[\\dXx]") || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isDate(String yyyyMMdd) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            return format.parse(yyyyMMdd) != null;
        } catch (java.text.ParseException e) {
            return false;
        }
    }
}
