package com.bralerix.runmoney.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /** The time in milliseconds, formatted with the pattern. */
    public static String getDateStr(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** The date, given in the pattern, as seconds since the epoch. */
    public static long commonChangeUnixDate(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
