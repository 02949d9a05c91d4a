package org.videolan.vlc.util;

import org.videolan.libvlc.LibVLC;

/**
 * Stand-in for the VLC app's shared LibVLC instance, which can't be had here: one token per
 * process.
 */
public class VLCInstance {

    private static LibVLC sLibVLC;

    public static synchronized LibVLC get() {
        if (sLibVLC == null) {
            sLibVLC = new LibVLC();
        }
        return sLibVLC;
    }
}
