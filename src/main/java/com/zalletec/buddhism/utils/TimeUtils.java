/*
 * Returns today's day of the year, 1 to 366, from a calendar in the default time zone.
 */
package com.zalletec.buddhism.utils;

import java.util.Calendar;

public class TimeUtils {

    public static int getDayofYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }
}
