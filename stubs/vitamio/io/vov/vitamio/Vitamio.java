package io.vov.vitamio;

import android.content.Context;

/**
 * Stand-in for the Vitamio player SDK, which can't be had here: there are no native libraries
 * to unpack, so it is always ready.
 */
public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
