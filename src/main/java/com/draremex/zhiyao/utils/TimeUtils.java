package com.draremex.zhiyao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration text.
 */
public class TimeUtils {

    /**
     * Today as "yyyy-MM-dd"; stored and compared as a string.
     */
    public static String getFormatDateForDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Seconds as "H:MM" (hours, then minutes), e.g. 5400 gives "1:30".
     */
    public static String getTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        return hours + ":" + String.format(Locale.US, "%02d", minutes);
    }

    /**
     * Player time from milliseconds: "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String getPlayerTime(int ms) {
        int totalSeconds = ms / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The resume point shown as "您上次看到…"; same text as the player time.
     */
    public static String getResumeTime(int ms) {
        return getPlayerTime(ms);
    }

    /**
     * A lesson's length in whole minutes, rounded, from its duration in seconds (the sample
     * "duration : 1651" in VideoListInfo gives 28).
     */
    public static String getRoundedMinutes(int duration) {
        return String.valueOf((duration + 30) / 60);
    }
}
