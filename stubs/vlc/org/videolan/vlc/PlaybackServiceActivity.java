package org.videolan.vlc;

import android.content.Context;

/**
 * Stand-in for the VLC app's PlaybackServiceActivity, which can't be had here; only its Helper
 * is used.
 */
public class PlaybackServiceActivity {

    /**
     * Connects a screen to the PlaybackService between onStart and onStop.
     * The stand-in service plays by the clock in this process and needs nothing from the system,
     * so the helper does not bind: onStart hands over the application's one service at once and
     * onStop lets go. This holds the same on a device and under Robolectric, where binding a
     * service that no test registered gives no binder.
     */
    public static class Helper {

        private final Context mContext;
        private final PlaybackService.Client.Callback mCallback;

        public Helper(Context context, PlaybackService.Client.Callback callback) {
            mContext = context;
            mCallback = callback;
        }

        public void onStart() {
            mCallback.onConnected(PlaybackService.get(mContext));
        }

        public void onStop() {
            mCallback.onDisconnected();
        }
    }
}
