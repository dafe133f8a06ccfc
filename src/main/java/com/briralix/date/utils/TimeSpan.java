/*
 * Holds a millisecond duration and converts it by integer division, so each getter truncates; for
 * example, 90 minutes gives 1 hour. A negative duration, such as a time in the future, truncates
 * toward zero.
 */
package com.briralix.date.utils;

/**
 * 一段时间，按整天、整小时、整分钟取（都是总数，不是余数）。
 */
public class TimeSpan {

    private final long millis;

    public TimeSpan(long millis) {
        this.millis = millis;
    }

    public long getDays() {
        return millis / (24L * 60 * 60 * 1000);
    }

    public long getHours() {
        return millis / (60L * 60 * 1000);
    }

    public long getMinutes() {
        return millis / (60L * 1000);
    }
}
