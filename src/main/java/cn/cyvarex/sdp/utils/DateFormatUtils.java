package cn.cyvarex.sdp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats server times ("yyyy-MM-dd HH:mm:ss"); text that does not parse comes back unchanged.
 */
public class DateFormatUtils {

    /** "yyyy-MM-dd". */
    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** Same as formatTime. */
    public static String format(String time) {
        return formatTime(time);
    }

    /**
     * DateHelper.parseDate gives null for text it cannot read, and then the input comes back as it
     * was.
     */
    private static String format(String time, String pattern) {
        Date date = DateHelper.parseDate(time);
        // SimpleDateFormat is not thread-safe, so each call makes its own instead of sharing one.
        return date == null ? time : new SimpleDateFormat(pattern).format(date);
    }
}
