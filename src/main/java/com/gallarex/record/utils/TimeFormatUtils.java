/*
 * Builds zero-padded clock strings from a millisecond count and truncates leftover milliseconds;
 * one form gives hours:minutes:seconds, and the other folds hours into the minutes.
 */
package com.gallarex.record.utils;

public class TimeFormatUtils {

    public static String formatMillisec(int millisec) {
        // Integer division drops the remainder, so 1999 ms counts as one second.
        int sec = millisec / 1000;
        int min = sec / 60;
        int hour = min / 60;
        int sec2 = sec % 60;
        int min2 = min % 60;
        String timeStr = "";
        // Hours do not wrap at 24, so 90000000 ms gives 25:00:00.
        if (hour >= 10) {
            timeStr += hour + ":";
        } else {
            timeStr += "0" + hour + ":";
        }
        if (min2 >= 10) {
            timeStr += min2 + ":";
        } else {
            timeStr += "0" + min2 + ":";
        }

        if (sec2 >= 10) {
            timeStr += sec2;
        } else {
            timeStr += "0" + sec2;
        }
        return timeStr;
    }

    public static String formatMillisecWithoutHours(int millisec) {
        int sec = millisec / 1000;
        int min = sec / 60;
        int sec2 = sec % 60;
        String timeStr = "";
          // Minutes are not capped at 60 here, so 3665000 ms gives 61:05.
          if (min >= 10) {
            timeStr += min + ":";
        } else {
            timeStr += "0" + min + ":";
        }

        if (sec2 >= 10) {
            timeStr += sec2;
        } else {
            timeStr += "0" + sec2;
        }
        return timeStr;
    }
}
