package com.mm.michat.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting. Message and conversation times are in seconds, the others in milliseconds as
 * their names say.
 */
public class TimeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** A message still sending after this many seconds counts as failed. */
    private static final long SEND_TIMEOUT_SECONDS = 60;

    public static long getNowTimeMills() {
        return System.currentTimeMillis();
    }

    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String second2String(long seconds) {
        return millis2String(seconds * 1000);
    }

    /**
     * Whether a time written by millis2String falls on today.
     */
    public static boolean IsToday(String time) throws ParseException {
        Date date = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time);
        return isSameDay(date.getTime(), System.currentTimeMillis());
    }

    /**
     * Conversation list time (seconds): "HH:mm" today, "昨天" yesterday, "M月d日" this year,
     * "yyyy/MM/dd" before; "" for 0.
     */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        long millis = timeStamp * 1000;
        long now = System.currentTimeMillis();
        if (isSameDay(millis, now)) {
            return millis2String(millis, "HH:mm");
        }
        if (isSameDay(millis, now - 24L * 3600 * 1000)) {
            return "昨天";
        }
        if (isSameYear(millis, now)) {
            return millis2String(millis, "M月d日");
        }
        return millis2String(millis, "yyyy/MM/dd");
    }

    /**
     * Chat bubble time (seconds): "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" this
     * year, "yyyy年M月d日 HH:mm" before.
     */
    public static String getChatTimeStr(long timeStamp) {
        long millis = timeStamp * 1000;
        long now = System.currentTimeMillis();
        if (isSameDay(millis, now)) {
            return millis2String(millis, "HH:mm");
        }
        if (isSameDay(millis, now - 24L * 3600 * 1000)) {
            return millis2String(millis, "昨天 HH:mm");
        }
        if (isSameYear(millis, now)) {
            return millis2String(millis, "M月d日 HH:mm");
        }
        return millis2String(millis, "yyyy年M月d日 HH:mm");
    }

    /**
     * Milliseconds as a span to now: "刚刚" under a minute, "n分钟前" under an hour, "今天 HH:mm",
     * "昨天 HH:mm", otherwise the date.
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            return millis2String(millis, "yyyy-MM-dd");
        }
        if (span < 60 * 1000) {
            return "刚刚";
        }
        if (span < 3600 * 1000) {
            return span / (60 * 1000) + "分钟前";
        }
        if (isSameDay(millis, now)) {
            return millis2String(millis, "今天 HH:mm");
        }
        if (isSameDay(millis, now - 24L * 3600 * 1000)) {
            return millis2String(millis, "昨天 HH:mm");
        }
        return millis2String(millis, "yyyy-MM-dd");
    }

    /**
     * True when a message sent at timeStamp (seconds) has been sending too long, so it shows as
     * failed.
     */
    public static boolean MsgSendStatus(long timeStamp) {
        return System.currentTimeMillis() / 1000 - timeStamp > SEND_TIMEOUT_SECONDS;
    }

    /**
     * Seconds as "mm:ss", e.g. 65 gives "01:05".
     */
    public static String get_minute_second_foramt(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }
}
