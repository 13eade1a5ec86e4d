package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the chat screens.
 */
public class TimeUtil {

    /**
     * A duration in seconds as "mm:ss", or "hh:mm:ss" from one hour on. For example 75 gives
     * "01:15" and 3725 gives "01:02:05".
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /**
     * The time of a message as a list shows it: the clock time today, "昨天" (with the clock time
     * unless abbreviated) yesterday, the weekday within the week, else the date.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Date date = new Date(milliseconds);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String clock = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);

        Calendar startOfToday = (Calendar) now.clone();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long dayMillis = 24L * 60 * 60 * 1000;
        long start = startOfToday.getTimeInMillis();

        if (milliseconds >= start) {
            return clock;
        }
        if (milliseconds >= start - dayMillis) {
            return abbreviate ? "昨天" : "昨天 " + clock;
        }
        if (milliseconds >= start - 6 * dayMillis) {
            String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            String day = weekdays[then.get(Calendar.DAY_OF_WEEK) - 1];
            return abbreviate ? day : day + " " + clock;
        }
        String pattern = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "M月d日" : "yyyy年M月d日";
        String day = new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        return abbreviate ? day : day + " " + clock;
    }
}
