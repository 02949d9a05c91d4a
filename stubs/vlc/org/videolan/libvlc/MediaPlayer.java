package org.videolan.libvlc;

/**
 * Stand-in for the LibVLC MediaPlayer, which can't be had here: only its Event type is used
 * (by the PlaybackService callbacks), and the stand-in raises none.
 */
public class MediaPlayer {

    public static class Event {
    }
}
