/*
 * Null-safe string checks: null and whitespace-only strings count as blank, two nulls count as
 * equal, and null converts to an empty string.
 */
package com.zalletec.buddhism.utils;

public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }

    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }
}
