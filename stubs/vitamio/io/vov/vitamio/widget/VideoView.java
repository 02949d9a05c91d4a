package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for the Vitamio VideoView, which can't be had here: a plain dark rectangle in the
 * layout that hands every call to its stand-in MediaPlayer (playback by the clock, no frames).
 */
public class VideoView extends View {

    private final MediaPlayer mMediaPlayer = new MediaPlayer();

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoURI(Uri uri) {
        mMediaPlayer.setDataSource(uri);
    }

    /**
     * Nothing is decoded, so the quality changes nothing.
     */
    public void setVideoQuality(int quality) {
    }

    public void start() {
        mMediaPlayer.start();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void seekTo(long msec) {
        mMediaPlayer.seekTo(msec);
    }

    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public boolean isBuffering() {
        return mMediaPlayer.isBuffering();
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mMediaPlayer.setOnBufferingUpdateListener(l);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mMediaPlayer.setOnCompletionListener(l);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mMediaPlayer.setOnErrorListener(l);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mMediaPlayer.setOnInfoListener(l);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mMediaPlayer.setOnPreparedListener(l);
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        mMediaPlayer.setOnSeekCompleteListener(l);
    }
}
