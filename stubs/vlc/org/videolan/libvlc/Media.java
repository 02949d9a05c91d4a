package org.videolan.libvlc;

import android.net.Uri;

/**
 * Stand-in for the LibVLC Media, which can't be had here: it only holds the media's address,
 * as there is no decoder to parse it with.
 */
public class Media {

    /**
     * Event type of the callback interface; the stand-in raises none.
     */
    public static class Event {
    }

    private final Uri mUri;

    public Media(LibVLC libVLC, Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    /**
     * Nothing to read without a decoder.
     */
    public void parse() {
    }

    public void release() {
    }
}
