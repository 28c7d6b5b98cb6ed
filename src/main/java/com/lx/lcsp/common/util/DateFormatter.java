/*
 * Formats epoch milliseconds as text, either with a fixed year-month-day format or with any
 * pattern, keeping one SimpleDateFormat per pattern.
 */
package com.lx.lcsp.common.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class DateFormatter {

    private static final HashMap<String, SimpleDateFormat> formatCache = new HashMap<String, SimpleDateFormat>();

    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final DateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * DateFormat.format(Object) takes a Number as milliseconds since the epoch, so the boxed Long
     * is formatted directly.
     */
    public static String formatDate(Long date) {
        return dateFormat.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatWithPattern(long raw, String pattern) {
        // The first call for a pattern builds and stores its format; later calls with the same
        // string reuse it.
        SimpleDateFormat format = formatCache.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern);
            formatCache.put(pattern, format);
        }
        return format.format(new Date(raw));
    }
}
