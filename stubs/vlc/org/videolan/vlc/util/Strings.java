package org.videolan.vlc.util;

import java.util.Locale;

/**
 * Stand-in for the VLC app's Strings helpers, which can't be had here: formats a time in
 * milliseconds as m:ss, or h:mm:ss from an hour on.
 */
public class Strings {

    public static String millisToString(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
