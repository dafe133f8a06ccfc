/*
 * Parses date text in several formats and measures how long ago it was in whole units through
 * TimeSpan. getHoursSince chains parse and getTimeSpan.
 */
package com.briralix.date.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** 解析时间：毫秒数，或 yyyy-MM-dd[ HH:mm[:ss]]；无法解析时为 null。 */
    public static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // Ten or more digits are read as epoch milliseconds; anything else goes on to the
        // patterns.
        if (value.matches("\\d{10,}")) {
            return new Date(Long.parseLong(value));
        }
        // Patterns go from longest to shortest because parse accepts a matching prefix: if the
        // date-only pattern came first, a full timestamp would match it and lose its time.
        for (String pattern : PATTERNS) {
            try {
                // A new formatter is made on each try because SimpleDateFormat is not thread-safe;
                // it parses in the default time zone.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return null;
    }

    /** 从 date 到现在的时长；date 为 null 时为 null。 */
    public static TimeSpan getTimeSpan(Date date) {
        if (date == null) {
            return null;
        }
        return new TimeSpan(System.currentTimeMillis() - date.getTime());
    }

    /** 从 time 到现在的小时数；time 为空或无法解析时按从未开始算（从 1970 年起）。 */
    public static long getHoursSince(String time) {
        Date date = parse(time);
        // getTimeSpan always receives a non-null date here, so this never returns null or throws
        // on bad input.
        return getTimeSpan(date == null ? new Date(0) : date).getHours();
    }
}
