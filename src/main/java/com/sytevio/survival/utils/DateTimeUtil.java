package com.sytevio.survival.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {
    public static final String DATE_FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String DATE_FORMAT_ISO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static String getStringFromDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * Milliseconds of an ISO-8601 UTC time such as publishedAt gives, with or without
     * milliseconds, for example 2016-05-04T10:20:30.000Z or 2016-05-04T10:20:30Z.
     */
    public static long getTimeStamISO(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(
                date.contains(".") ? DATE_FORMAT_ISO_MILLIS : DATE_FORMAT_ISO, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(date).getTime();
    }
}
