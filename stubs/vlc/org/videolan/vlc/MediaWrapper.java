package org.videolan.vlc;

import android.net.Uri;

import org.videolan.libvlc.Media;

/**
 * Stand-in for the VLC MediaWrapper, which can't be had here: the playlist entry handed to
 * PlaybackService.load; it keeps the media's address and the file's modification time.
 */
public class MediaWrapper {

    private final Uri mUri;
    private long mLastModified;

    public MediaWrapper(Media media) {
        mUri = media.getUri();
    }

    public void setLastModified(long lastModified) {
        mLastModified = lastModified;
    }
}
