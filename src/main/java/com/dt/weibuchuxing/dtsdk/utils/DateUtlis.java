/*
 * Formats millisecond values and calendar days as display strings. parseTimeSeconds splits a
 * duration into clock fields, and Dates lists consecutive days from today using the shared ymd
 * formatter. stampToDate and pushDate read an epoch-millisecond string as a date-time. When that
 * string does not parse, they fall back to the raw input or to an empty string.
 */
package com.dt.weibuchuxing.dtsdk.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtlis {
    /**
     * Shared yyyy-MM-dd formatter used by Dates in this class; stampToDate and pushDate build
     * their own patterns instead.
     */
    public static SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");

    public static String parseTimeSeconds(long mss) {
        StringBuilder sb = new StringBuilder();
        // Each field is what remains after the larger units are removed. For example, 3723000 ms
        // gives days 0, hours 1, minutes 2 and seconds 3, returned as 01时02分03秒. Because whole
        // days are taken out of hours first, 90000000 ms also yields 01时00分00秒.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
        String daysString = "";
        String hoursString = "";
        String minutesString = "";
        String secondsString = "";
        if (days < 10) {
            daysString = "0" + days;
        } else {
            daysString = days + "";
        }
        //如果 hours<10为两位数输出，否则原样输出
        if (hours < 10) {
            hoursString = "0" + hours;
        } else {
            hoursString = hours + "";
        }
        if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = minutes + "";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = seconds + "";
        }
        // Only hours, minutes and seconds are appended, each padded to at least two digits; for
        // non-negative input, hours stay below 24.
        sb.append(hoursString).append("时");
        sb.append(minutesString).append("分");
        sb.append(secondsString).append("秒");

        return sb.toString();
    }

    /**
     * Returns date strings starting at today: today gets the full-width （今天） suffix, the next day
     * (明天), the day after (后天), and later days none. A num of 0 or less still yields the single
     * today entry; num=4 gives four entries, with the last one unsuffixed.
     */
    public static List<String> Dates(int num) {
        List<String> timeList = new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        timeList.add(ymd.format(cal.getTime()) + "（今天）");
        for (int i = 1; i < num; i++) {
            String t = "";
            // The calendar is advanced in place before formatting, so entry i is today plus i
            // days.
            cal.add(Calendar.DATE, 1);
            if (i == 1) {
                t = "(明天)";
            } else if (i == 2) {
                t = "(后天)";
            }
            timeList.add(ymd.format(cal.getTime()) + t);
        }
        return timeList;
    }

    //将错误的时间戳转化为正常时间
    public static String stampToDate(String s) {
        // Reads s as epoch milliseconds and formats it as yyyy/MM/dd HH:mm:ss in the default time
        // zone. If parsing fails, null or input under 12 characters becomes an empty string and
        // longer input is returned unchanged. So "abc" gives "", while an already formatted
        // date-time string passes through.
        String res = s;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            if (s == null || s.length() < 12) {
                res = "";
            }
        }
        return res;
    }

    //推送时间
    public static String pushDate(String s) {
        // Formats epoch-millisecond s as yyyy-MM-dd HH:mm:ss and puts (今天) or (明天) between date
        // and time when the day is today or tomorrow; other days keep the space. On failure the
        // result is empty, unless s is non-null with at least 12 characters, in which case s is
        // returned as is.
        String res = "";
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdy = new SimpleDateFormat("yyyy/MM/dd");
            long lt = new Long(s);
            Date date = new Date(lt);
            String datay = sdy.format(date);
            res = sd.format(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            Calendar calF = Calendar.getInstance();
            calF.setTime(new Date());
            calF.add(Calendar.DAY_OF_YEAR, 1);
            // The pattern holds exactly one space, so the split yields the date part at index 0
            // and the time part at index 1.
            String[] ret = res.split(" ");
            // Days are compared as yyyy/MM/dd strings, so only the calendar date counts, not the
            // time of day; calF sits one day ahead to detect tomorrow.
            if (sdy.format(cal.getTime()).equals(datay)) {
                res = ret[0] + "(今天)" + ret[1];
            } else if (sdy.format(calF.getTime()).equals(datay)) {
                res = ret[0] + "(明天)" + ret[1];
            }
        } catch (Exception e) {
            res = "";
            if (s != null && s.length() >= 12) {
                res = s;
            }
        }
        return res;
    }

}
