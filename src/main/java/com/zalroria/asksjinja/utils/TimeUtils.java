/*
 * Formats millisecond epoch timestamps as text with SimpleDateFormat, using either the fixed
 * default pattern or one the caller passes.
 */
package com.zalroria.asksjinja.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String dateFormat_day = "HH:mm";
    public static String dateFormat_month = "MM-dd";
    /**
     * 将时间戳格式化为 yyyy.MM.dd HH:mm 格式的字符串
     */
    public static String dateToString(long time) {
        return dateToString(time, "yyyy.MM.dd HH:mm");
    }

    /**
     * 将时间戳格式化为指定格式的字符串
     */
    public static String dateToString(long time, String formatType) {
        Date date = new Date(time);
        // A new formatter per call means no SimpleDateFormat is shared between threads; it uses
        // the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(formatType);
        return format.format(date);
    }
}
