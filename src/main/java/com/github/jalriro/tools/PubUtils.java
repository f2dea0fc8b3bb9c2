package com.github.jalriro.tools;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Tips, input checks and amounts shared by the screens.
 */
public class PubUtils {

    /**
     * Shows the text as a short toast; an empty text shows nothing.
     */
    public static void popTipOrWarn(Context context, String msg) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean hasNetwork(Context context) {
        return CommonUtils.hasNetwork(context);
    }

    /**
     * True when the whole text matches the regular expression.
     */
    public static boolean checkString(String str, String regex) {
        return str != null && Pattern.matches(regex, str);
    }

    /**
     * An amount in fen as yuan with two decimals, e.g. 12345 -> "123.45".
     */
    public static String decimalFormatPrice(long price) {
        return StringUtils.decimalFormatPrice(price);
    }
}
