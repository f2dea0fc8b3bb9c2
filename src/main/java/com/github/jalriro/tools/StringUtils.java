/*
 * Static helpers with no shared state for null and blank checks, first-letter capitals, URL
 * encoding, HTML anchor text and entities, full-width and half-width conversion, masking the
 * middle of numbers, money and rate formatting, and date-string reformatting. Many start with an
 * isEmpty guard, so null or "" comes back unchanged or as a fixed default such as "0". The
 * decimalFormat*Price methods treat their argument as hundredths and divide by 100 before
 * formatting, so 12345 becomes 123.45. The BigDecimal methods (multiply, divide, add,
 * retained2SignificantFigures) work on exact decimal text. The date methods rethrow ParseException
 * to the caller.
 */
package com.github.jalriro.tools;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class StringUtils {

    /**
     * Unlike isEmpty, this trims first, so a string holding only spaces or other characters up to
     * U+0020 counts as blank. Null also counts as blank.
     */
    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }

    /**
     * 判断是否为空字符串
     *
     * @param str 字符串
     * @return 字符串是null或空字符串""，return true，否则return false
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * 判断两个字符串是否相等
     *
     * @param actual
     * @param expected
     * @return <ul>
     * <li>if both are null, return true</li>
     * <li>return actual.{@link String#equals(Object)}</li>
     * </ul>
     */
    public static boolean isEquals(String actual, String expected) {
        // The == test covers both-null and the same instance. Otherwise a null actual equals only
        // a null expected, and a non-null one defers to String.equals.
        return actual == expected || (actual == null ? expected == null : actual.equals(expected));
    }

    /**
     * null转为空字符串
     *
     * @param str
     * @return <ul>
     * <li>if string is null, return ""</li>
     * <li>if string is not null, return itself</li>
     * </ul>
     *
     */
    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 首字母大写
     *
     * @param str
     * @return
     */
    public static String capitalizeFirstLetter(String str) {
        if (!isEmpty(str)) {
            char c = str.charAt(0);
            // Only a first character that is a letter and not already upper case is rebuilt, so
            // "abc" gives "Abc". "1abc" and "Abc" return the same instance.
            if (Character.isLetter(c) && !Character.isUpperCase(c)) {
                str = new StringBuilder(str.length()).append(Character.toUpperCase(c)).append(str.substring(1)).toString();
            }
        }
        return str;
    }

    /**
     * @param str
     * @return <ul>
     * <li>if input is empty, return input</li>
     * <li>UTF-8 URLEncode of string</li>
     * </ul>
     */
    public static String utf8Encode(String str) {
        // Encoding happens only when the default-charset byte count differs from the char count,
        // that is, when some character needs more than one byte. Under UTF-8 a pure-ASCII string
        // such as "a b" is returned unencoded, even though URLEncoder would turn the space into +.
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // The checked exception is wrapped so that callers need no throws clause.
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return str;
    }

    /**
     * @param str
     * @param defultReturn
     * @return <ul>
     * <li>if input is empty, return input</li>
     * <li>UTF-8 URLEncode of string, or defultReturn if encoding fails</li>
     * </ul>
     */
    public static String utf8Encode(String str, String defultReturn) {
        // This uses the same byte-count test as the one-argument form. It differs only in
        // returning defultReturn instead of throwing when the encoding is rejected.
        if (!isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return defultReturn;
            }
        }
        return str;
    }

    public static String getHrefInnerHtml(String href) {
        if (isEmpty(href)) {
            return "";
        }
        // For "x<a href=y>Go</a>z" the match captures "Go". Without DOTALL the dots do not cross
        // line breaks, so input that spans lines fails to match and is returned as given.
        // CASE_INSENSITIVE lets <A> and </A> match.
        String hrefReg = ".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*";
        Pattern hrefPattern = Pattern.compile(hrefReg, Pattern.CASE_INSENSITIVE);
        Matcher hrefMatcher = hrefPattern.matcher(href);
        if (hrefMatcher.matches()) {
            return hrefMatcher.group(1);
        }
        return href;
    }

    /**
     * Only these four named entities are turned back into characters. None of the patterns holds a
     * regex metacharacter, so replaceAll acts literally, and numeric or other entities pass
     * through.
     */
    public static String htmlEscapeCharsToString(String source) {
        // "&amp;" is replaced after "&lt;" and "&gt;", so "&amp;lt;" becomes "&lt;", not "<".
        return isEmpty(source) ? source : source.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").replaceAll("&quot;", "\"");
    }

    /**
     * 全角字符串转半角
     */
    public static String fullWidthToHalfWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }

        char[] source = s.toCharArray();
        for (int i = 0; i < source.length; i++) {
            // 12288 becomes an ASCII space, and the block 65281..65374 shifts down by 65248 onto
            // 33..126, so 65313 becomes 65 ('A'). Every other char, including surrogate halves, is
            // copied unchanged.
            if (source[i] == 12288) {
                source[i] = ' ';
            } else if (source[i] >= 65281 && source[i] <= 65374) {
                source[i] = (char) (source[i] - 65248);
            } else {
                source[i] = source[i];
            }
        }
        return new String(source);
    }

    /**
     * 半角字符串转全角
     */
    public static String halfWidthToFullWidth(String s) {
        if (isEmpty(s)) {
            return s;
        }

        char[] source = s.toCharArray();
        for (int i = 0; i < source.length; i++) {
            // This is the exact inverse. A space becomes 12288 and 33..126 move up by 65248, so
            // '!' (33) becomes 65281; tabs, newlines and non-ASCII chars stay as they are.
            if (source[i] == ' ') {
                source[i] = (char) 12288;
            } else if (source[i] >= 33 && source[i] <= 126) {
                source[i] = (char) (source[i] + 65248);
            } else {
                source[i] = source[i];
            }
        }
        return new String(source);
    }

    /**
     * 隐藏手机号部分数字 返回值为替换后的字符串，如131****8888
     *
     * @param phone 手机号码
     * @return
     */
    public static String replacePhoneNo(String phone) {
        String result;
        // At least 11 chars are needed. The first three and everything from index 7 are kept, so
        // "13112348888" becomes "131****8888". Shorter, null or empty input is returned as given.
        if (!isEmpty(phone) && phone.length() >= 11) {
            String phoneStart = phone.substring(0, 3);
            String phoneMiddle = phone.substring(3, 7);
            String phoneEnd = phone.substring(7);
            result = phoneStart + "****" + phoneEnd;
        } else {
            result = phone;
        }
        return result;
    }

    /**
     * 保留前三位和后四位，中间替换为*
     *
     * @param str
     * @return
     */
    public static String getHideMidStr(String str) {
        if (str == null) {
            return null;
        }
        final StringBuffer result = new StringBuffer();
        final int len = str.length();
        // Each char is kept if it lies in the first three or the last four, and otherwise becomes
        // one '*', so the output length equals the input length. "13112348888" gives
        // "131****8888", and any string of 7 chars or fewer comes back with no stars.
        for (int i = 0; i < len; i++) {
            if (i < 3 || i >= len - 4) {
                result.append(str.charAt(i));
            } else {
                result.append("*");
            }
        }
        return result.toString();
    }


    /**
     * 保留前四位和后四位，中间替换为*
     *
     * @param str
     * @return
     */
    public static String getHideMidStr2(String str) {
        if (str == null) {
            return null;
        }
        final StringBuffer result = new StringBuffer();
        final int len = str.length();
        // The same scheme keeps four chars at each end, so "6222021234567890" gives
        // "6222********7890". Strings of 8 chars or fewer come back unmasked.
        for (int i = 0; i < len; i++) {
            if (i < 4 || i >= len - 4) {
                result.append(str.charAt(i));
            } else {
                result.append("*");
            }
        }
        return result.toString();
    }

    /**
     * 截取后n位
     *
     * @param str
     * @param n
     * @return
     */
    public static String getEndStr(String str, int n) {
        // When n is at or above the length, the whole string is returned. A negative n makes
        // substring start past the end and throw.
        if (str != null && str.length() > n) {
            return str.substring(str.length() - n);
        }
        return str;
    }

    /**
     * 格式化元
     */
    public static String decimalFormatPrice(int price) {

        // The argument is read as hundredths, so 1234 gives "12.34". String.format uses the
        // default locale, so the decimal separator may be a comma.
        return String.format("%.2f", price / 100.0);
    }

    public static String decimalFormatPrice(long price) {
        return String.format("%.2f", price / 100.0);
    }

    /**
     * Double.valueOf throws NumberFormatException on non-numeric text and NullPointerException on
     * null.
     */
    public static String decimalFormatPrice(String price) {
        double p = Double.valueOf(price);
        return String.format("%.2f", p / 100.0);
    }

    /**
     * 格式化元
     */
    public static String decimalFormatPrice2(int price) {
        // Grouping is added every three digits, so 123456789 gives "1,234,567.89". DecimalFormat
        // rounds half-even by default.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(price / 100.0);
    }

    /**
     * 格式化年化率 保留4位小数
     */
    public static String decimalFormatHjbRate(double rate) {
        // The rate is formatted as given, without dividing by 100, so 0.05 gives "0.0500".
        return new DecimalFormat("#,##0.0000").format(rate);
    }

    // 年化率2位小数点
    public static String decimalFormatFor2Rate(double rate) {
        return new DecimalFormat("#,##0.00").format(rate);
    }

    /**
     * 格式化 元
     */
    public static String decimalFormatHjbPrice(double price) {
        // price is a double, so price / 100 is floating-point division and 150.0 gives "1.50".
        return new DecimalFormat("#,##0.00").format(price / 100);
    }

    /**
     * 格式化 元
     */
    public static String decimalFormatMoney(String amount) {
        // The amount is taken as already in the main unit, with no division, so "1234.5" gives
        // "1,234.50".
        return new DecimalFormat("#,##0.00").format(Double.valueOf(amount));
    }

    /**
     * 格式化元 保留4位小数
     */
    public static String decimalFormatHjb4Price(double price) {

        // The value is divided by 100 and given four decimals, so 12345 gives "123.4500".
        return new DecimalFormat("#,##0.0000").format(price / 100.0);
    }

    public static String decimalRMB(long money) {
        String re = "";
        // Work is done in whole units after integer division drops the last two digits, with no
        // rounding. For example, 150000 gives 1500, which builds "1千500元", and anything below 100
        // gives "0元".
        long yun = money / 100;
        if (yun < 1) {
            re = "0元";
        } else {
            StringBuffer sb = new StringBuffer();
            if (yun >= 10000) {
                sb.append(yun / 10000).append("万");
            }

            if (yun > 1000 && yun > 10000) {
                yun = yun - (yun / 10000) * (10000);
                if (yun / 1000 > 0) {
                    sb.append(yun / 1000).append("千");
                }
            } else if (yun >= 1000 && yun < 10000) {
                sb.append(yun / 1000).append("千");
                yun = yun - (yun / 1000) * (1000);
            }

            if (yun < 1000 && yun % 1000 > 0) {
                sb.append(yun % 1000);
            }

            sb.append("元");
            re = sb.toString();
        }

        return re;
    }

    /**
     * 乘法运算
     */
    public static String multiply(String factor1, String factor2) {
        // An empty factor on either side short-circuits to "0", not "0.00". Otherwise the exact
        // product is rounded half-up to two places, so "1.005" times "1" gives "1.01".
        if (isEmpty(factor1)) {
            return "0";
        }
        if (isEmpty(factor2)) {
            return "0";
        }
        BigDecimal fac1 = new BigDecimal(factor1);
        BigDecimal fac2 = new BigDecimal(factor2);
        BigDecimal result = fac1.multiply(fac2);
        return result.setScale(2, RoundingMode.HALF_UP).toString();
    }

    /**
     * 数字除法 默认保留两位小数
     *
     * @param divisor1
     * @param divisor2
     * @return
     */
    public static String divide(String divisor1, String divisor2) {

        // Only an empty dividend is caught here. An empty or null divisor fails in the BigDecimal
        // constructor, and a zero divisor throws ArithmeticException. The quotient is rounded
        // half-up to two places, so "10" over "3" gives "3.33".
        if (isEmpty(divisor1)) {
            return "0.00";
        }

        BigDecimal div1 = new BigDecimal(divisor1);
        BigDecimal div2 = new BigDecimal(divisor2);
        BigDecimal result = div1.divide(div2, 2, RoundingMode.HALF_UP);
        return result.toString();
    }

    public static String retained2SignificantFigures(String num) {
        // The value is rounded half-up to two decimal places, so "2.345" gives "2.35" and "7"
        // gives "7.00". Null or non-numeric text throws from the BigDecimal constructor.
        final BigDecimal a = new BigDecimal(num);
        return a.setScale(2, RoundingMode.HALF_UP).toString();
    }

    // 以2014-09-22格式
    public static String timeDayByDay(String date) throws ParseException {
        // SimpleDateFormat is lenient by default, so "2014-13-01" rolls over into the next year
        // instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = sdf.parse(date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(date1);
    }

    // 以2014-09-22格式
    public static String timeByDay(String date) throws ParseException {
        // Only the date part of the value returned by DateTimeUtil.stringToDateTime is kept in the
        // output.
        Date date1 = DateTimeUtil.stringToDateTime(date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        return formatter.format(date1);
    }

    // 以2014-09-22 15:23:23格式
    public static String timeBymin(String date) throws ParseException {
        // The output goes down to minutes, so any seconds in the parsed value are dropped.
        Date date1 = DateTimeUtil.stringToDateTime(date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return formatter.format(date1);
    }

    // 计算收益额
    public static String getProfit(String sdGains) {
        // Only the text before the first hyphen is kept, so "3.5-4.2" gives "3.5". "-2" yields ""
        // because split puts an empty string first, and a null argument throws.
        if (sdGains.indexOf("-") != -1) {
            String sdGainss[] = sdGains.split("-");
            sdGains = sdGainss[0];
        }
        return sdGains;
    }

    /**
     * 加法
     *
     * @param v1
     * @param v2
     * @return String
     */
    public static String add(String v1, String v2) {
        // The addition is exact, with no rounding. The result takes the larger input scale, so
        // "0.1" plus "0.20" gives "0.30".
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).toString();
    }

    /*
    * 格式化为小数点后面两位小数
    * */
    public static String formatMoney(String _money) {
        // Unlike the grouped formats, "0.00" adds no thousands separator, so "1234.5" gives
        // "1234.50". Rounding is half-even, so "0.125" gives "0.12".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(Double.parseDouble(_money));
    }

}
