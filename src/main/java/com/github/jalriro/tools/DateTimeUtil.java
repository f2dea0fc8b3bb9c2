/*
 * Turns date-time text into a Date, read in the device's default time zone; text that does not fit
 * throws ParseException.
 */
package com.github.jalriro.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

    /**
     * Parses "yyyy-MM-dd HH:mm:ss".
     */
    public static Date stringToDateTime(String dateTime) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
    }
}
