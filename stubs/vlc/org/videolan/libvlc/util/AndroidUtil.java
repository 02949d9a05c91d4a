package org.videolan.libvlc.util;

import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the LibVLC AndroidUtil helpers, which can't be had here: turns a file into its
 * file:// address.
 */
public class AndroidUtil {

    public static Uri FileToUri(File file) {
        return Uri.fromFile(file);
    }
}
