/*
 * Gives today's date as text and the last five calendar years as labels, both from the device
 * clock and default time zone.
 */
package com.callerix.cloudclassroom.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 今天的日期，格式 yyyy-MM-dd
     */
    public static String getdate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 最近五年，今年在前，如 {"2024","2023","2022","2021","2020"}
     */
    public static String[] Arr_YearsDate2() {
        // Each entry is the year minus its index, so a year Y gives Y, Y-1, Y-2, Y-3, Y-4.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[5];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(year - i);
        }
        return years;
    }
}
