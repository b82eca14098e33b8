/*
 * Formats and compares calendar dates for display. Most methods wrap an epoch-millisecond value in
 * a Date and render it with a new SimpleDateFormat pattern in the device's default zone and
 * locale. The "yyyy-MM-dd" form from timeFormat is the one that isTodayTime, getTodayTime,
 * getYesterdayTime and getOneDayTime build on, and getDayValue parses two such strings back to
 * count whole days between them. calculateDay and getAge share one year/month/day subtraction with
 * month and year borrows and turn the result into Chinese phrases. No state is kept between calls.
 */
package com.android.project.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * Formats only the current time of day, in the default locale's time style, against GMT rather
     * than the device zone.
     */
    public static String getUTCTimeStr1() {
        DateFormat format = DateFormat.getTimeInstance();
        // 这里一定要设置时区
        format.setTimeZone(TimeZone.getTimeZone("gmt"));
        return format.format(new Date());
    }

    public static String getUTCTimeStr() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT"));
        // getTimeInMillis gives milliseconds since the epoch, a count that is the same in every
        // zone, so the string is that count in decimal.
        return String.valueOf(c.getTimeInMillis());
    }


    /**
     * Matches only a string in exactly the "yyyy-MM-dd" form of timeFormat for the device's
     * current local date; a null argument throws NullPointerException.
     */
    public static boolean isTodayTime(String dateTime) {
        return dateTime.equals(TimeUtil.timeFormat(System.currentTimeMillis()));
    }


    public static String getTodayTime() {
        return TimeUtil.timeFormat(System.currentTimeMillis());
    }


    public static String getYesterdayTime() {
        Calendar c = Calendar.getInstance();
        // Calendar.add moves across month and year boundaries, so on the first of a month this
        // yields the last day of the previous month.
        c.add(Calendar.DATE, -1);
        return TimeUtil.timeFormat(c.getTime().getTime());
    }


    /**
     * i is an offset in days from today: negative for the past, positive for the future, 0 for
     * today.
     */
    public static String getOneDayTime(int i) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, i);
        return TimeUtil.timeFormat(c.getTime().getTime());
    }

    /**
     * 获取2个日期相差的天数
     */
    public static int getDayValue(String dateLong, String datePublish) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates are read as GMT midnights, so a daylight-saving change between them does not
        // shorten the span by an hour.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Stays 0 when either string fails to parse, so callers get 0 both for a parse failure and
        // for two equal dates.
        long day = 0;
        try {
            // The default lenient parser rolls out-of-range fields over, so month 13 becomes
            // January of the next year, and any text after the date is ignored.
            Date d1 = sdf.parse(dateLong);
            Date d2 = sdf.parse(datePublish);
            // Both values are exact midnights, so the difference is a whole multiple of 86400000
            // ms; the tenth of a month minus the first gives 9, and an earlier first argument
            // gives a negative count.
            day = (d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) day;
    }

    /**
     * Each formatter in this class is created per call, so no SimpleDateFormat instance is shared
     * between threads; all use the default time zone and locale.
     */
    public static String timeFormat(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String timeFormat1(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // HH is the 24-hour clock; the pattern is the same as in normalTimeFormat.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    public static String timeFormat2(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    public static String timeFormatSecond(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // Digits only, 14 characters, so for four-digit years these strings sort in time order as
        // plain text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }

    public static String timeFormatData(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // Only the two-digit day of the month, from "01" to "31".
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(date);
    }

    /**
     * @return yyyy.MM.dd HH:mm
     */
    public static String processTimeFormat(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return sdf.format(date);
    }

    public static String processSecondTimeFormat(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String couponTimeFormat(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    public static String couponTimeFormat2(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    public static String couponTimeFormat3(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        return sdf.format(date);
    }

    public static String couponTimeFormat4(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    public static String couponTimeFormat5(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }

    public static String normalTimeFormat(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    // Describes how long ago the given time was, in years, months and days (今天, 昨天, N天前, ...)
    public static String calculateDay(long mTime) {
        // Both years have 1900 subtracted, which cancels out in every difference below.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mTime);
        int mYear = cal.get(Calendar.YEAR) - 1900;
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DATE);

        Calendar now = Calendar.getInstance();
        int nYear = now.get(Calendar.YEAR) - 1900;
        int nMonth = now.get(Calendar.MONTH);
        int nDay = now.get(Calendar.DATE);

        // Same calendar date in the device zone, whatever the hour.
        if (mYear == nYear && mMonth == nMonth && mDay == nDay) {
            return "今天";
        }

        int year = nYear - mYear;
        int month = nMonth - mMonth;
        int day = nDay - mDay;

        // Borrows a month by adding the length of the month before the current one. Example: the
        // given time is the 28th, now is the 3rd of the next month, and the previous month had 31
        // days: day = 3 − 28 = −25, month = 1 − 1 = 0, day = −25 + 31 = 6, giving "6天前".
        if (day < 0) {
            month--;
            now.add(Calendar.MONTH, -1);
            day = day + now.getActualMaximum(Calendar.DATE);
        }
        // Borrows a year: from November to the next February gives month 1 − 10 = −9, which
        // becomes 3, and year drops from 1 to 0.
        if (month < 0) {
            month = (month + 12) % 12;
            year--;
        }

        // A part that is zero or less is left out of the phrase, and the remaining parts are
        // joined largest first.
        if (year <= 0) {
            if (month <= 0) {
                if (day <= 0) {
                    return "今天";
                } else if (day == 1) {
                    return "昨天";
                } else if (day == 2) {
                    return "前天";
                } else {
                    return String.valueOf(day).concat("天前");
                }
            } else {
                if (day <= 0) {
                    return "".concat(String.valueOf(month)).concat("个月前");
                } else {
                    return String.valueOf(month).concat("个月").concat(String.valueOf(day)).concat("天前");
                }
            }
        } else {
            if (month <= 0) {
                if (day <= 0) {
                    return "".concat(String.valueOf(year)).concat("年前");
                } else {
                    return String.valueOf(year).concat("年").concat(String.valueOf(day)).concat("天前");
                }
            } else {
                if (day <= 0) {
                    return String.valueOf(year).concat("年").concat(String.valueOf(month)).concat("个月前");
                } else {
                    return String.valueOf(year).concat("年").concat(String.valueOf(month)).concat("个月").concat(String.valueOf(day)).concat("天前");
                }
            }
        }
    }

    // Describes the time elapsed since the given date in years, months and days (第N天, 今天满N个月, ...)
    public static String getAge(Calendar dateOfBirth) {
        // Only get is called on dateOfBirth, and the arithmetic below matches calculateDay,
        // including the month and year borrows.
        int mYear = dateOfBirth.get(Calendar.YEAR) - 1900;
        int mMonth = dateOfBirth.get(Calendar.MONTH);
        int mDay = dateOfBirth.get(Calendar.DATE);

        Calendar now = Calendar.getInstance();
        int nYear = now.get(Calendar.YEAR) - 1900;
        int nMonth = now.get(Calendar.MONTH);
        int nDay = now.get(Calendar.DATE);

        if (mYear == nYear && mMonth == nMonth && mDay == nDay) {
            return "第一天";
        }

        int year = nYear - mYear;
        int month = nMonth - mMonth;
        int day = nDay - mDay;

        if (day < 0) {
            month--;
            now.add(Calendar.MONTH, -1);
            day = day + now.getActualMaximum(Calendar.DATE);
        }
        if (month < 0) {
            month = (month + 12) % 12;
            year--;
        }

        if (year <= 0) {
            if (month <= 0) {
                if (day <= 0) {
                    return "第一天";
                } else {
                    // Counts the start date as day one, so one day later gives "第2天" and five days
                    // later gives "第6天".
                    return "第".concat(String.valueOf(day + 1)).concat("天");
                }
            } else {
                if (day <= 0) {
                    return "今天满".concat(String.valueOf(month)).concat("个月");
                } else {
                    return String.valueOf(month).concat("个月").concat(String.valueOf(day)).concat("天");
                }
            }
        } else {
            if (month <= 0) {
                if (day <= 0) {
                    return "今天满".concat(String.valueOf(year)).concat("年");
                } else {
                    return String.valueOf(year).concat("年").concat(String.valueOf(day)).concat("天");
                }
            } else {
                if (day <= 0) {
                    return String.valueOf(year).concat("年").concat(String.valueOf(month)).concat("个月");
                } else {
                    return String.valueOf(year).concat("年").concat(String.valueOf(month)).concat("个月").concat(String.valueOf(day)).concat("天");
                }
            }
        }
    }

}
