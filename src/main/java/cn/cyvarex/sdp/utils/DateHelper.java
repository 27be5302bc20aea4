package cn.cyvarex.sdp.utils;

import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateHelper extends DateUtils {

    public enum DateDiffMode {
        Second,
        Minute,
        Hour,
        Day
    }

    /**
     * 返回两个时间间隔分解为天、时、分、秒后的秒数部分。
     * @param startDate 起始时间
     * @param endDate 结束时间
     * @return result
     */
    public static long diffInSeconds(Date startDate, Date endDate) {
        return diffInUnit(startDate, endDate, DateDiffMode.Second);
    }

    /**
     * 返回两个时间间隔分解为天、时、分、秒后的分钟数部分。
     * @param startDate 起始时间
     * @param endDate 结束时间
     * @return result
     */
    public static long diffInMinutes(Date startDate, Date endDate) {
        return diffInUnit(startDate, endDate, DateDiffMode.Minute);
    }

    /**
     * 返回两个时间间隔分解为天、时、分、秒后的小时数部分。
     * @param startDate 起始时间
     * @param endDate 结束时间
     * @return result
     */
    public static long diffInHours(Date startDate, Date endDate) {
        return diffInUnit(startDate, endDate, DateDiffMode.Hour);
    }

    /**
     * 返回两个时间间隔的天数。
     * @param startDate 起始时间
     * @param endDate 结束时间
     * @return result
     */
    public static long diffInDays(Date startDate, Date endDate) {
        return diffInUnit(startDate, endDate, DateDiffMode.Day);
    }

    /**
     * 返回两个时间间隔分解为天、时、分、秒后的秒数部分。
     * @param startTimeMillis 起始时间
     * @param endTimeMillis 结束时间
     * @return result
     */
    public static long diffInSeconds(long startTimeMillis, long endTimeMillis) {
        return diffInUnit(startTimeMillis, endTimeMillis, DateDiffMode.Second);
    }

    /**
     * 返回两个时间间隔分解为天、时、分、秒后的分钟数部分。
     * @param startTimeMillis 起始时间
     * @param endTimeMillis 结束时间
     * @return result
     */
    public static long diffInMinutes(long startTimeMillis, long endTimeMillis) {
        return diffInUnit(startTimeMillis, endTimeMillis, DateDiffMode.Minute);
    }

    /**
     * 返回两个时间间隔分解为天、时、分、秒后的小时数部分。
     * @param startTimeMillis 起始时间
     * @param endTimeMillis 结束时间
     * @return result
     */
    public static long diffInHours(long startTimeMillis, long endTimeMillis) {
        return diffInUnit(startTimeMillis, endTimeMillis, DateDiffMode.Hour);
    }

    /**
     * 返回两个时间间隔的天数。
     * @param startTimeMillis 起始时间
     * @param endTimeMillis 结束时间
     * @return result
     */
    public static long diffInDays(long startTimeMillis, long endTimeMillis) {
        return diffInUnit(startTimeMillis, endTimeMillis, DateDiffMode.Day);
    }

    /**
     * 返回两个时间间隔的指定时间单位的数据。
     * @param startTimeMillis 起始时间
     * @param endTimeMillis 结束时间
     * @param mode 时间单位
     * @return 时间单位的数据
     */
    public static long diffInUnit(long startTimeMillis, long endTimeMillis, DateDiffMode mode) {
        Date startDate = new Date(startTimeMillis);
        Date endDate = new Date(endTimeMillis);
        return diffInUnit(startDate, endDate, mode);
    }

    /**
     * 返回两个时间间隔的指定时间单位的数据。
     * @param startDate 起始时间
     * @param endDate 结束时间
     * @param mode 时间单位
     * @return 时间单位的数据
     */
    public static long diffInUnit(Date startDate, Date endDate, DateDiffMode mode) {
        // splitDifference returns {days, hours, minutes, seconds}; the Second mode and any other
        // value fall to index 3.
        long[] difference = splitDifference(startDate, endDate);
        return mode.equals(DateDiffMode.Minute) ? difference[2] :
               mode.equals(DateDiffMode.Hour)   ? difference[1] :
               mode.equals(DateDiffMode.Day)    ? difference[0] : difference[3];
    }

    /**
     * 两个时间相减的毫秒数，并分解为 天、时、分、秒 的形式。
     * @param startDate 起始时间
     * @param endDate 结束时间
     * @return data
     */
    public static long[] splitDifference(Date startDate, Date endDate) {
       return splitDifference(endDate.getTime() - startDate.getTime());
    }

    /**
     * 分解时间差 (毫秒)。
     * @param differentMilliSeconds 毫秒
     * @return data
     */
    public static long[] splitDifference(long differentMilliSeconds) {
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long difference = differentMilliSeconds;
        long days = difference / daysInMilli;
        difference = difference % daysInMilli;
        long hours = difference / hoursInMilli;
        difference = difference % hoursInMilli;
        long minutes = difference / minutesInMilli;
        difference = difference % minutesInMilli;
        long seconds = difference / secondsInMilli;
        long[] result = {days, hours, minutes, seconds};
        return result;
    }

    /**
     * Returns the number of days in a month, February counted as 29 days.
     *
     * @param aMonth month (1-12)
     * @return number of days in a month
     */
    public static int daysInMonth(int aMonth) {
        return daysInMonth(0, aMonth);
    }

    /**
     * Returns the number of days in a month of the given year. If the year is not
     * greater than 0, February is counted as 29 days.
     *
     * @param aYear year
     * @param aMonth month (1-12)
     * @return number of days in a month
     */
    public static int daysInMonth(int aYear, int aMonth) {
        // Months are matched as decimal strings; a month outside 1-12 matches neither list and is
        // treated as February.
        String[] bigMonths = {"1", "3", "5", "7", "8", "10", "12"};
        String[] littleMonths = {"4", "6", "9", "11"};
        List<String> bigList = Arrays.asList(bigMonths);
        List<String> littleList = Arrays.asList(littleMonths);
        // 判断大小月及是否闰年,用来确定"日"的数据
        return  bigList.contains(String.valueOf(aMonth)) ? 31 :
                littleList.contains(String.valueOf(aMonth)) ? 30 :
                aYear <= 0 ? 29 :
                ((aYear % 4 == 0) && (aYear % 100 != 0) || (aYear % 400 == 0)) ? 29 : 28;

    }



    @NonNull
    public static String padTwoDigits(int value) {
        // Only pads values below 10; a negative value such as -5 gives "0-5".
        return value < 10 ? "0" + value : "" + value;
    }



    /**
     * 判断是否为当天
     */
    public static boolean isToday(Date date) {
        // Compares era, year and day of year in the default time zone.
        boolean sameDay = false;
        if(date == null){
            throw new IllegalArgumentException("date is null");
        }
        Calendar nowDate = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();
        targetDate.setTime(date);
        if (nowDate.get(Calendar.ERA) == targetDate.get(Calendar.ERA)
                && nowDate.get(Calendar.YEAR) == targetDate.get(Calendar.YEAR)
                && nowDate.get(Calendar.DAY_OF_YEAR) == targetDate
                .get(Calendar.DAY_OF_YEAR)) {
            sameDay = true;
        }
        return sameDay;

    }

    /**
     * Returns null on a parse failure or a null input. A new SimpleDateFormat is made on each
     * call, so this needs no synchronization.
     */
    public static Date parseDate(String dateStr, String dataFormat) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(dataFormat);
            Date date = dateFormat.parse(dateStr);
            return new Date(date.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseDate(String dateStr) {
        return parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
    }
}
