package com.mm.michat.base.utils;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * String helpers shared by the screens and services.
 */
public class StringUtil {

    private static final Pattern INTEGER = Pattern.compile("^-?\\d+$");
    /** Letters (any script), digits, underscore and spaces. */
    private static final Pattern LAWFUL = Pattern.compile("^[\\p{L}\\p{N}_ ]*$");

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || "null".equals(str.toString());
    }

    /**
     * Null-safe: two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The text to display: "" for an empty value.
     */
    public static String show(String str) {
        return isEmpty(str) ? "" : str;
    }

    /**
     * Joins the items with the separator, e.g. ("|", [a, b]) gives "a|b"; null gives "".
     */
    public static String list2string(String separator, List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * The urls as one comma-separated value.
     */
    public static String dataToString(List<String> data) {
        return list2string(",", data);
    }

    /**
     * Milliseconds as "HH:mm:ss", e.g. 3725000 gives "01:02:05".
     */
    public static String ms2HMS(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Milliseconds as "mm:ss", e.g. 125000 gives "02:05".
     */
    public static String ms2MS(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isInteger(String str) {
        return str != null && INTEGER.matcher(str).matches();
    }

    /**
     * The number the text holds, or 0 when it holds none.
     */
    public static int cInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True when the text holds only letters, digits, underscores and spaces (no special
     * characters).
     */
    public static boolean checkIsUnLawful(String str) {
        return str != null && LAWFUL.matcher(str).matches();
    }

    /**
     * length random characters of 0-9 and A-F.
     */
    public static String getStringRandom(int length) {
        String chars = "0123456789ABCDEF";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
