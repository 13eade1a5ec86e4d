package com.gallarex.heartapp.utils;

import java.util.Calendar;

/**
 * Small text helpers of the profile screens.
 */
public class StringUtil {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Full years from a birthday written "year-month-day" (month and day may lack the leading 0)
     * to today; 0 for text that is not such a date or lies in the future.
     */
    public static int getAge(String birthday) {
        if (isNullOrEmpty(birthday)) {
            return 0;
        }
        String[] parts = birthday.trim().split("-");
        if (parts.length != 3) {
            return 0;
        }
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            int nowMonth = now.get(Calendar.MONTH) + 1;
            if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
