package org.videolan.vlc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VLC app's PlaybackService, which can't be had here. It decodes nothing: it
 * holds the loaded list and plays the current entry by the clock (SystemClock.uptimeMillis(),
 * callbacks on a main-looper Handler). Callbacks get update() on each change of state,
 * updateProgress() when playback starts or is moved and then every second while playing, and
 * end() when an entry reaches its end; then, unless a callback loaded something else, the next
 * entry plays or the service stops (getLength() is -1 while nothing is loaded).
 * It can't read the media, so every entry lasts mediaLength ms (10 minutes unless a run or a
 * test changes it; it is read when an entry starts).
 * There is one instance per application, handed out by PlaybackServiceActivity.Helper.
 */
public class PlaybackService extends Service {

    public static long mediaLength = 10 * 60 * 1000L;

    private static final long PROGRESS_INTERVAL = 1000;

    public interface Callback {
        void update();

        void updateProgress();

        void onMediaEvent(Media.Event event);

        void onMediaPlayerEvent(MediaPlayer.Event event);

        void end();
    }

    public static class Client {

        public interface Callback {
            void onConnected(PlaybackService service);

            void onDisconnected();
        }
    }

    private static PlaybackService sService;

    /**
     * The application's service, made on first use; a new application gets a new one.
     */
    static synchronized PlaybackService get(Context context) {
        Context app = context.getApplicationContext();
        if (sService == null || sService.getBaseContext() != app) {
            sService = new PlaybackService();
            sService.attachBaseContext(app);
        }
        return sService;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Callback> mCallbacks = new ArrayList<>();

    private List<MediaWrapper> mList;
    private int mCurrent = -1;
    // Counts loads, so that end() can tell whether a callback loaded something new.
    private int mLoads;
    private long mLength = -1;
    private boolean mPlaying;
    private float mRate = 1.0f;
    // Time mTime was reached at uptime mClock; it moves on from there while playing.
    private long mTime;
    private long mClock;

    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.update();
            }
        }
    };

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            long left;
            synchronized (PlaybackService.this) {
                if (!mPlaying) {
                    return;
                }
                left = timeLeft();
            }
            if (left <= 0) {
                endOfEntry();
                return;
            }
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.updateProgress();
            }
            synchronized (PlaybackService.this) {
                if (mPlaying) {
                    mHandler.removeCallbacks(mProgress);
                    mHandler.postDelayed(mProgress, Math.max(1, Math.min(PROGRESS_INTERVAL, timeLeft())));
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Never bound: the helper hands the instance over directly.
        return null;
    }

    public void addCallback(Callback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public synchronized void load(List<MediaWrapper> list, int position) {
        mList = new ArrayList<>(list);
        mLoads++;
        playEntry(position);
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public synchronized void play() {
        if (mCurrent < 0 || mPlaying) {
            return;
        }
        mClock = SystemClock.uptimeMillis();
        mPlaying = true;
        changed();
    }

    public synchronized void pause() {
        if (!mPlaying) {
            return;
        }
        mTime = getTime();
        mPlaying = false;
        changed();
    }

    public synchronized void stop() {
        mList = null;
        mCurrent = -1;
        mLength = -1;
        mTime = 0;
        mPlaying = false;
        changed();
    }

    /**
     * Milliseconds into the current entry; 0 while nothing is loaded.
     */
    public synchronized long getTime() {
        if (!mPlaying) {
            return mTime;
        }
        long time = mTime + (long) ((SystemClock.uptimeMillis() - mClock) * (double) mRate);
        return Math.min(time, mLength);
    }

    public synchronized void setTime(long time) {
        if (mCurrent < 0) {
            return;
        }
        mTime = Math.max(0, Math.min(time, mLength));
        mClock = SystemClock.uptimeMillis();
        repostProgress();
    }

    /**
     * Length of the current entry in milliseconds; -1 while nothing is loaded.
     */
    public synchronized long getLength() {
        return mLength;
    }

    public synchronized float getRate() {
        return mRate;
    }

    public synchronized void setRate(float rate) {
        mTime = getTime();
        mClock = SystemClock.uptimeMillis();
        mRate = rate;
        repostProgress();
    }

    /**
     * Nothing is heard, so there is no volume to set.
     */
    public void setVolume(int volume) {
    }

    // Call with the lock held: real milliseconds until the entry ends.
    private long timeLeft() {
        return (long) Math.ceil((mLength - getTime()) / (double) mRate);
    }

    // Call with the lock held: while playing, progress is told again now.
    private void repostProgress() {
        if (mPlaying) {
            mHandler.removeCallbacks(mProgress);
            mHandler.post(mProgress);
        }
    }

    // Call with the lock held.
    private void playEntry(int position) {
        mCurrent = position;
        mLength = mediaLength;
        mTime = 0;
        mClock = SystemClock.uptimeMillis();
        mPlaying = true;
        changed();
    }

    // Call with the lock held: tells the callbacks later, on the main looper.
    private void changed() {
        mHandler.removeCallbacks(mUpdate);
        mHandler.post(mUpdate);
        mHandler.removeCallbacks(mProgress);
        if (mPlaying) {
            mHandler.post(mProgress);
        }
    }

    private void endOfEntry() {
        int loads;
        synchronized (this) {
            mTime = mLength;
            mPlaying = false;
            loads = mLoads;
        }
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.end();
        }
        synchronized (this) {
            if (loads != mLoads || mCurrent < 0) {
                return;
            }
            if (mCurrent + 1 < mList.size()) {
                playEntry(mCurrent + 1);
            } else {
                stop();
            }
        }
    }
}
