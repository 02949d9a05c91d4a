package io.vov.vitamio;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the Vitamio MediaPlayer, which can't be had here. It decodes and renders nothing:
 * it holds the media's address and plays by the clock (SystemClock.uptimeMillis(), callbacks on
 * a main-looper Handler), reporting position, duration and state through the listeners.
 * It can't read the media, so every source lasts mediaDuration ms (10 minutes unless a run or a
 * test changes it; it is read when a source is set) and is 1280x720.
 * Sequence per source: onPrepared, then (playing if start() was asked for) buffering start, a
 * 100% buffering update and buffering end; onSeekComplete after each seek; onCompletion when the
 * position reaches the duration.
 */
public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public static long mediaDuration = 10 * 60 * 1000L;

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnCompletionListener mOnCompletionListener;
    private OnInfoListener mOnInfoListener;
    private OnPreparedListener mOnPreparedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;

    private Uri mUri;
    private long mDuration;
    private boolean mPrepared;
    // start() asked for; kept across sources, as a video view keeps its target state.
    private boolean mStartWanted;
    private boolean mPlaying;
    private boolean mBuffering;
    private float mSpeed = 1.0f;
    // Position mPosition was reached at uptime mClock; it moves on from there while playing.
    private long mPosition;
    private long mClock;

    private final Runnable mPrepare = new Runnable() {
        @Override
        public void run() {
            synchronized (MediaPlayer.this) {
                mPrepared = true;
                mDuration = mediaDuration;
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(MediaPlayer.this);
            }
            if (mStartWanted) {
                start();
            }
            mBuffering = true;
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(MediaPlayer.this, MEDIA_INFO_BUFFERING_START, 0);
            }
            mHandler.post(mBufferingEnd);
        }
    };

    private final Runnable mBufferingEnd = new Runnable() {
        @Override
        public void run() {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(MediaPlayer.this, 100);
            }
            mBuffering = false;
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(MediaPlayer.this, MEDIA_INFO_BUFFERING_END, 0);
            }
        }
    };

    private final Runnable mSeekComplete = new Runnable() {
        @Override
        public void run() {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(MediaPlayer.this);
            }
        }
    };

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            synchronized (MediaPlayer.this) {
                mPosition = mDuration;
                mPlaying = false;
                mStartWanted = false;
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(MediaPlayer.this);
            }
        }
    };

    /**
     * Drops the current source and prepares the new one; speed returns to 1.0.
     */
    public synchronized void setDataSource(Uri uri) {
        mHandler.removeCallbacksAndMessages(null);
        mUri = uri;
        mPrepared = false;
        mPlaying = false;
        mBuffering = false;
        mSpeed = 1.0f;
        mPosition = 0;
        mDuration = 0;
        mHandler.post(mPrepare);
    }

    public synchronized void start() {
        mStartWanted = true;
        if (!mPrepared || mPlaying) {
            return;
        }
        if (mPosition >= mDuration) {
            mPosition = 0;
        }
        mClock = SystemClock.uptimeMillis();
        mPlaying = true;
        scheduleCompletion();
    }

    public synchronized void pause() {
        mStartWanted = false;
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    public synchronized void seekTo(long msec) {
        if (!mPrepared) {
            return;
        }
        mPosition = Math.max(0, Math.min(msec, mDuration));
        mClock = SystemClock.uptimeMillis();
        scheduleCompletion();
        mHandler.post(mSeekComplete);
    }

    public synchronized long getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        long position = mPosition + (long) ((SystemClock.uptimeMillis() - mClock) * (double) mSpeed);
        return Math.min(position, mDuration);
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public boolean isBuffering() {
        return mBuffering;
    }

    public synchronized long getDuration() {
        return mDuration;
    }

    public int getVideoWidth() {
        return 1280;
    }

    public int getVideoHeight() {
        return 720;
    }

    public synchronized void setPlaybackSpeed(float speed) {
        mPosition = getCurrentPosition();
        mClock = SystemClock.uptimeMillis();
        mSpeed = speed;
        scheduleCompletion();
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    /**
     * With nothing to decode, no error is ever raised, so the listener is not kept.
     */
    public void setOnErrorListener(OnErrorListener l) {
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    // Call with the lock held.
    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mPlaying) {
            long left = (long) Math.ceil((mDuration - mPosition) / (double) mSpeed);
            mHandler.postDelayed(mCompletion, Math.max(left, 0));
        }
    }
}
