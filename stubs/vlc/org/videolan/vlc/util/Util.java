package org.videolan.vlc.util;

import android.content.Context;
import android.net.Uri;

import org.videolan.libvlc.Media;
import org.videolan.vlc.MediaWrapper;
import org.videolan.vlc.PlaybackService;
import org.videolan.vlc.PlaybackServiceActivity;

import java.util.ArrayList;

/**
 * Stand-in for the VLC app's Util helpers, which can't be had here: openStream loads an address
 * into the PlaybackService as a one-entry list and plays it. The screens connected to the same
 * service get its callbacks.
 */
public class Util {

    public static void openStream(Context context, final String uri) {
        PlaybackServiceActivity.Helper helper = new PlaybackServiceActivity.Helper(context, new PlaybackService.Client.Callback() {
            @Override
            public void onConnected(PlaybackService service) {
                ArrayList<MediaWrapper> list = new ArrayList<>();
                list.add(new MediaWrapper(new Media(VLCInstance.get(), Uri.parse(uri))));
                service.load(list, 0);
            }

            @Override
            public void onDisconnected() {
            }
        });
        // The helper connects at once (see PlaybackServiceActivity), so the load is done here.
        helper.onStart();
        helper.onStop();
    }
}
