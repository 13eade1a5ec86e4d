/*
 * Turns a millisecond count into a minutes:seconds string.
 */
package com.gallarex.record.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     *
     * 将时间戳格式化为 分:秒
     *
     */

    public static String covertToDate(long timeStamp) {

        Date date = new Date(timeStamp);

        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // UTC keeps the local offset from shifting the value; hours drop out, so 3665000 ms gives
        // 01:05.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        return format.format(date);

    }
}
