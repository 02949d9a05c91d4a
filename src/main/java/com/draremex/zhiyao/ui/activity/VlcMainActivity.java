/*
 * Test screen for the VLC playback service. Its buttons play a fixed network stream, load one
 * fixed local audio file, or set the playback rate to 1, 1.5 or 2. The helper binds the service
 * around onStart and onStop. onConnected stores the service and registers this activity for
 * callbacks, and onDisconnected clears it, so every use first checks mService for null. The
 * service reports back through updateProgress, which shows the current time and the total length.
 */
package com.draremex.zhiyao.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draremex.zhiyao.R;

import java.io.File;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.AndroidUtil;
import org.videolan.vlc.MediaWrapper;
import org.videolan.vlc.PlaybackService;
import org.videolan.vlc.PlaybackServiceActivity;
import org.videolan.vlc.util.Strings;
import org.videolan.vlc.util.Util;
import org.videolan.vlc.util.VLCInstance;

public class VlcMainActivity extends AppCompatActivity implements PlaybackService.Callback, PlaybackService.Client.Callback{
    /**
     * Drives binding to PlaybackService. onStart and onStop forward to it, and it reports back
     * through onConnected and onDisconnected.
     */
    private final PlaybackServiceActivity.Helper mHelper = new PlaybackServiceActivity.Helper(this,this);
    protected PlaybackService mService;
    private ArrayList<MediaWrapper> mItemList = new ArrayList<>();
    private TextView timeText ,otherText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlc_test);
        initData();
    }
    private void initData() {

        Button btnNetwork = (Button) findViewById(R.id.id_network);
        Button btnLocal = (Button) findViewById(R.id.id_local);
        Button btnSpeed_1 = (Button) findViewById(R.id.id_speed_1);
        Button btnSpeed_1_5 = (Button) findViewById(R.id.id_speed_1_5);
        Button btnSpeed2 = (Button) findViewById(R.id.id_speed_2);
         timeText = (TextView) findViewById(R.id.id_time);
         otherText = (TextView) findViewById(R.id.id_other);

        btnNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the stream through the VLC utility with a fixed address, without going
                // through mService.
                Util.openStream(v.getContext(),"http://audio.example/1512/EOJYRZPR/EOJYRZPR.mp3");
            }
        });
        btnLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initMediaItem();
            }
        });
        btnSpeed_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate calls are skipped until the service is connected, so a tap before
                // onConnected has no effect.
                if (mService != null)
                    mService.setRate((float) 1.0);

            }
        });

        btnSpeed_1_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mService != null)
                    mService.setRate((float) 1.5);
            }
        });

        btnSpeed2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mService != null)
                    mService.setRate((float)2.0);
            }
        });
    }


    /*
    * 将固定的本地音频文件加载到播放服务中播放。
    * */
    private void initMediaItem(){
        LibVLC libVLC = VLCInstance.get();
        String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sifa/200000867/5031/";
        File file = new File(localPath, "DrareMex46223.mp3");
        String location = AndroidUtil.FileToUri(file).toString();
        Media media = new Media(libVLC, Uri.parse(location));
        // The media is parsed before wrapping, so the wrapper is built with the file's metadata.
        // The media is then released, since only the wrapper is kept.
        media.parse();
        MediaWrapper mw = new MediaWrapper(media);
        media.release();

        mw.setLastModified(file.lastModified());
        // The list is cleared first, so it holds only this file. Loading at index 0
        // plays that entry.
        mItemList.clear();
        mItemList.add(mw);
        // Without a connected service, the item is built but nothing plays.
        if (mService != null)
            mService.load(mItemList, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    public void onStop() {
        // The callback is removed before the helper stops, while mService still refers to the
        // bound service.
        if (mService != null)
            mService.removeCallback(this);
        super.onStop();
        mHelper.onStop();
    }

    public PlaybackServiceActivity.Helper getHelper() {
        return mHelper;
    }

    /**
     * Called when we establish a connection to the  service
     */
    @Override
    public void onConnected(PlaybackService service) {
        mService = service;
        mService.addCallback(this);
        setRateProgress();
        update();

    }




    @Override
    public void onDisconnected() {
        mService = null;
    }
    private void setRateProgress() {
        // Called only from onConnected, right after mService is set, so it is not null here.
        double realRate = mService.getRate();
        // The result is only logged. It maps the rate to a 0 to 200 scale as (log base 4 of rate +
        // 1) × 100. For example, 2.0 gives (0.5 + 1) × 100 = 150, 0.25 gives 0 and 4.0 gives 200.
        // A rate of 1.0, which would give 100, is skipped.
        if (realRate != 1.0) {
            double r = 0;
            r = (Math.log(realRate) / Math.log(4.0) + 1) * 100.0;
            Log.v("SPEED:",""+r);
        }
    }

    @Override
    public void onMediaEvent(Media.Event event) {

    }

    @Override
    public void onMediaPlayerEvent(MediaPlayer.Event event) {

    }

    @Override
    public void update() {
        if (mService != null &&( this != null ) && mService.isPlaying()) {
        }
    }

    @Override
    public void updateProgress() {

        if (mService != null) {
            // Time and length are in milliseconds and are narrowed to int before formatting. The
            // null check keeps a callback that arrives after disconnect from failing.
            int time = (int) mService.getTime();
            int length = (int) mService.getLength();
            timeText.setText(Strings.millisToString(time));
            otherText.setText(Strings.millisToString(length));
        }
    }

    @Override
    public void end() {

    }
}
