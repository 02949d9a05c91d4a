/*
 * Shows the downloaded items of one DownloadGroup in two tabs, video and audio, with an edit mode
 * for selecting and deleting items and an inline player for audio files. The group arrives in the
 * intent, and refreshView hands one of its two lists to the RecyclerView adapter according to
 * mIsAudioMode; delete removes selected entries from those same lists before passing them to
 * DownloadManager. Audio runs through a VLC PlaybackService that mHelper connects in onStart and
 * disconnects in onStop, so mService is non-null only between onConnected and onDisconnected.
 * audioClick loads a file, updateProgress seeks to the saved position on the first tick, and the
 * position is written through SyncManager when playback switches, ends or the screen closes.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.adapter.CacheDownloadedAdapter;
import com.draremex.zhiyao.bean.AudioRecord;
import com.draremex.zhiyao.bean.DownloadGroup;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.downloader.DownloadManager;
import com.draremex.zhiyao.utils.downloader.SyncManager;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;
import com.draremex.zhiyao.utils.downloader.service.SyncService;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.AndroidUtil;
import org.videolan.vlc.MediaWrapper;
import org.videolan.vlc.PlaybackService;
import org.videolan.vlc.PlaybackServiceActivity;
import org.videolan.vlc.util.Strings;
import org.videolan.vlc.util.VLCInstance;

/**
 * desc : 已缓存Activity
 */
public class CacheDownloadedActivity extends BaseNotifyBarColorActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlaybackService.Callback, PlaybackService.Client.Callback {

    /**
     * Title shown in the bar, read from the TITLE_BAR_TEXT extra; it is also passed to the
     * adapter.
     */
    private String mTitleText;
    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout  rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView       iv_left_button;
    @Bind(R.id.tv_title)
    TextView        tv_title;
    @Bind(R.id.rl_top_right_click_area)
    RelativeLayout  rl_top_right_click_area;
    @Bind(R.id.tv_right_button)
    TextView        tv_right_button;
    @Bind(R.id.rl_video_mode)
    RelativeLayout  rl_video_mode;
    @Bind(R.id.tv_video_model)
    TextView        id_video_model;   // 视频模式
    @Bind(R.id.iv_video_mode_line)
    ImageView       iv_video_mode_line;
    @Bind(R.id.rl_audio_mode)
    RelativeLayout  rl_audio_mode;
    @Bind(R.id.tv_audio_model)
    TextView        id_audio_model;    // 音频模式
    @Bind(R.id.iv_audio_mode_line)
    ImageView       iv_audio_mode_line;
    @Bind(R.id.recycler_view)
    RecyclerView    recycler_view;
    @Bind(R.id.ll_edit_menu)
    LinearLayout rl_edit_menu;   //编辑菜单
    @Bind(R.id.tv_all_select)
    TextView        tv_all_select;  //全选按钮
    @Bind(R.id.tv_delete)
    TextView        tv_delete;      //删除按钮
    @Bind(R.id.id_none_linearlayout)
    LinearLayout    id_none_linearlayout;  //空页面

    @Bind(R.id.id_audio_linearlayout)
    LinearLayout  id_audio_linearlayout;       //音频中间布局进度条与播放按钮
    @Bind(R.id.sk_bar_audio)
    SeekBar       id_audio_sk;                     //音频播放进度条
    @Bind(R.id.tv_audio_current_time)
    TextView      id_audio_current_time;         //音频当前播放时间
    @Bind(R.id.tv_audio_time)
    TextView      id_audio_time;                   //音频总时长
    @Bind(R.id.iv_audio_backward)
    ImageView     id_audio_preview;                  //音频快退
    @Bind(R.id.iv_audio_play)
    ImageView     id_audio_play;                     //音频播放
    @Bind(R.id.iv_audio_forward)
    ImageView     id_audio_next;                     //音频快进
    @Bind(R.id.tv_audio_speed)
    TextView      id_audio_speed;                   //音频播放速度
    /**
     * Fed by refreshView with whichever list belongs to the current tab.
     */
    private CacheDownloadedAdapter  mAdapter;
    /**
     * These are the group's own list objects, not copies, so delete and the selected and isPlay
     * flags change the group's lists in place.
     */
    public  ArrayList<DownloadInfo> mDownloadedVideoList;  //视频集合
    public  ArrayList<DownloadInfo> mDownloadedAudioList;  //音频集合
    /**
     * Toggled by the top-right button; refreshView shows the edit menu only while this is true.
     */
    public boolean mIsEdit     = false;   //是否是编辑模式
    /**
     * Last value passed to selectAll.
     */
    public boolean mIsSelectAll  = false;      //是否是全选中
    /**
     * Starts false, so the video tab is shown first.
     */
    public boolean mIsAudioMode;
    private DownloadManager mDownloadManager;
    private SyncManager     mSyncManager;
    private DownloadGroup   mGroup;
    /**
     * Audio item last loaded into the player, or null when none. It is cleared on switching to
     * video, on entering edit mode, and in audioClick when the service reports a negative length.
     */
    private DownloadInfo    mAudioDownloadPlayingInfo;
    private PlaybackService mService;
    /**
     * Drives the connection to PlaybackService from onStart and onStop, which leads to onConnected
     * and onDisconnected below.
     */
    private final PlaybackServiceActivity.Helper mHelper           = new PlaybackServiceActivity
            .Helper(this, this);
    /**
     * Position of the loaded item in mDownloadedAudioList, used by end to advance to the next
     * item; -1 until audioClick first finds a match.
     */
    private int                                  index             = -1;
    /**
     * Saved resume position in milliseconds for the loaded item, read by getAudioPlayTime; 0 means
     * start from the beginning.
     */
    private long                                 endTime           = 0;
    /**
     * Set true each time a new item is loaded, so that only the first updateProgress call
     * afterwards seeks to endTime.
     */
    private boolean                              isFirstPlay       = true;

    @Override
    protected void beforeSetContentView() {

    }
    @Override
    protected int getContentView() {
        return R.layout.activity_cache_downloaded;
    }

    @Override
    protected void obtainParam(Intent intent) {
        mTitleText = intent.getStringExtra("TITLE_BAR_TEXT");
        // The download_group extra is required: without it mGroup is null and the next line
        // throws.
        mGroup = (DownloadGroup) intent.getSerializableExtra("download_group");
        mDownloadedVideoList = mGroup.downloadedVideoList;
        mDownloadedAudioList = mGroup.downloadedAudioList;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(CacheDownloadedActivity.this);
        rl_top_right_click_area.setOnClickListener(CacheDownloadedActivity.this);
        rl_video_mode.setOnClickListener(CacheDownloadedActivity.this);
        rl_audio_mode.setOnClickListener(CacheDownloadedActivity.this);
        tv_all_select.setOnClickListener(CacheDownloadedActivity.this);
        tv_delete.setOnClickListener(CacheDownloadedActivity.this);
        id_audio_sk.setOnSeekBarChangeListener(this);
        id_audio_preview.setOnClickListener(this);
        id_audio_next.setOnClickListener(this);
        id_audio_play.setOnClickListener(this);
        id_audio_speed.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both managers are fetched with the application context rather than this activity.
        mDownloadManager = DownloadService.getDownloadManager(ZhiYaoApplication.getInstance());
        mSyncManager = SyncService.getSyncManager(ZhiYaoApplication.getInstance());
        refreshData();
    }

    private void refreshData() {
    }

    @Override
    protected void initView() {
        tv_title.setText(mTitleText);
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
        // The right button starts with the edit label; onClick swaps it between edit and cancel.
        tv_right_button.setText("编辑");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setHasFixedSize(true);
        // refreshView, called below, hands data to mAdapter, so the adapter must be set before
        // that call.
        mAdapter = new CacheDownloadedAdapter(this, this, mTitleText);
        recycler_view.setAdapter(mAdapter);
        refreshView();
    }

    /**
     * Redraws the tab state. It highlights the active tab's text and icon, shows the edit menu
     * only in edit mode, always hides the audio player bar, and gives the adapter the current
     * tab's list before notifying it and updating the empty view. The two branches differ only in
     * colours, icons and the list chosen.
     */
    private void refreshView() {
        if (!mIsAudioMode) {
            id_video_model.setTextColor(getResources().getColor(R.color.bg_video_title));
            id_audio_model.setTextColor(getResources().getColor(R.color.b0b0b0));
            setVideoAudioSelect(id_video_model, R.drawable.video_mode);
            setVideoAudioSelect(id_audio_model, R.drawable.audio_mode_default);
            if (mIsEdit) {
                rl_edit_menu.setVisibility(View.VISIBLE);
            } else {
                rl_edit_menu.setVisibility(View.GONE);
            }
            id_audio_linearlayout.setVisibility(View.GONE);
            mAdapter.setData(mDownloadedVideoList);
        } else {
            id_video_model.setTextColor(getResources().getColor(R.color.b0b0b0));
            id_audio_model.setTextColor(getResources().getColor(R.color.bg_video_title));
            setVideoAudioSelect(id_video_model, R.drawable.video_mode_default);
            setVideoAudioSelect(id_audio_model, R.drawable.audio_mode);
            if (mIsEdit) {
                rl_edit_menu.setVisibility(View.VISIBLE);
            } else {
                rl_edit_menu.setVisibility(View.GONE);
            }
            id_audio_linearlayout.setVisibility(View.GONE);
            mAdapter.setData(mDownloadedAudioList);
        }
        mAdapter.notifyDataSetChanged();

        isShowNullBg();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles selection of the current tab: if every item is already selected all are
            // cleared, otherwise all are selected. With 3 items of which 2 are selected,
            // checkSelectAll is false and selectAll(true) also selects the third; an empty list
            // counts as fully selected, so selectAll(false) runs.
            case R.id.tv_all_select:
                if (!mIsAudioMode) {
                    selectAll(!checkSelectAll(mDownloadedVideoList));
                } else {
                    selectAll(!checkSelectAll(mDownloadedAudioList));
                }
                break;
            case R.id.tv_delete:
                AnalyzeUtils.event("已缓存删除按钮点击", "已缓存删除按钮点击", "已缓存删除按钮点击");
                // Only the list of the visible tab is scanned for selected items.
                if (!mIsAudioMode) {
                    delete(mDownloadedVideoList);
                } else {
                    delete(mDownloadedAudioList);
                }
                break;
            // Seeks 15 000 ms back from the current time; the value is not clamped here, so near
            // the start it can go below zero.
            case R.id.iv_audio_backward://快退
                mService.setTime(mService.getTime() - 15 * 1000);
                break;
            // Play/pause toggle. A negative length from the service is treated as nothing loaded,
            // so the remembered item is reloaded through audioClick instead of calling play.
            case R.id.iv_audio_play:
                if (mService.isPlaying()) {
                    mService.pause();
                    id_audio_play.setImageResource(R.drawable.audio_play);
                } else {
                    if (mService.getLength() < 0) {
                        if (mAudioDownloadPlayingInfo != null) {
                            audioClick(mAudioDownloadPlayingInfo);
                        }
                    } else {
                        mService.play();
                        id_audio_play.setImageResource(R.drawable.audio_pause);
                    }
                }
                break;
            case R.id.iv_audio_forward: //快进
                mService.setTime(mService.getTime() + 15 * 1000);
                break;
            // Cycles the rate 1.0 to 1.5 to 2.0 and back to 1.0, updating the label; any other
            // rate falls back to 1.0. The exact float comparisons hold because only these literal
            // values are set here.
            case R.id.tv_audio_speed:
                if (mService != null) {
                    if (1.0f == mService.getRate()) {
                        mService.setRate(1.5f);
                        id_audio_speed.setText("语速x1.5");
                    } else if (1.5f == mService.getRate()) {
                        mService.setRate(2.0f);
                        id_audio_speed.setText("语速x2.0");
                    } else {
                        mService.setRate(1.0f);
                        id_audio_speed.setText("语速x1.0");
                    }
                }
                break;
            // Leaving the audio tab saves the position before the player item is forgotten,
            // because saveAudioListenerTime does nothing once mAudioDownloadPlayingInfo is null.
            case R.id.rl_video_mode:
                mIsAudioMode = false;
                saveAudioListenerTime();
                dismissAudio();
                mAudioDownloadPlayingInfo = null;
                refreshView();
                break;
            // The player bar stays hidden on entering the audio tab: refreshView hides it and only
            // audioClick shows it again.
            case R.id.rl_audio_mode:
                mIsAudioMode = true;
                refreshView();
                break;
            case R.id.rl_top_left_click_area:
                finish();
                break;
            case R.id.rl_top_right_click_area:

                // Entering edit mode stops audio the same way as leaving the audio tab and clears
                // every isPlay flag; leaving edit mode clears the selections in both lists.
                mIsEdit = !mIsEdit;
                if (mIsEdit) {
                    tv_right_button.setText("取消");
                    saveAudioListenerTime();
                    dismissAudio();
                    mAudioDownloadPlayingInfo = null;
                    for (int i = 0; i < mDownloadedAudioList.size(); i++) {
                        mDownloadedAudioList.get(i).isPlay = false;
                    }
                } else {
                    tv_right_button.setText("编辑");

                    cancelSelectedAll();
                }
                refreshView();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Loads info into the player unless it is already the loaded item. If the service reports a
     * negative length, the current item is forgotten first so the same item can be reloaded. A
     * missing file only shows a toast. Otherwise the order matters: the old item's position is
     * saved before mAudioDownloadPlayingInfo is replaced, getAudioPlayTime then reads the new
     * item's saved position, and isFirstPlay is reset before loading so the first progress tick
     * seeks there.
     */
    public void audioClick(DownloadInfo info) {
        id_audio_linearlayout.setVisibility(View.VISIBLE);
        if (mService != null && mService.getLength() < 0) {
            mAudioDownloadPlayingInfo = null;
        }

        if (mAudioDownloadPlayingInfo == null || mAudioDownloadPlayingInfo.vid != info.vid) {
            if (!new File(info.path).exists()) {
                ToastUtil.show(this, "该文件已不存在");
            } else {
                // Marks only the entry with the same vid as playing and records its position in
                // index for end.
                for (int i = 0; i < mDownloadedAudioList.size(); i++) {
                    if (mDownloadedAudioList.get(i).vid == info.vid) {
                        mDownloadedAudioList.get(i).isPlay = true;
                        index = i;
                    } else {
                        mDownloadedAudioList.get(i).isPlay = false;
                    }
                }
                mAdapter.notifyDataSetChanged();
                saveAudioListenerTime();
                id_audio_play.setImageResource(R.drawable.audio_pause);
                mAudioDownloadPlayingInfo = info;
                getAudioPlayTime();
                isFirstPlay = true;
                addAudioItemToService(info);
            }
        }
    }

    /**
     * Builds a one-item playlist from the file's URI and loads it at position 0. The Media is
     * parsed and wrapped in a MediaWrapper and then released, and the wrapper carries the file's
     * modification time.
     */
    private void addAudioItemToService(DownloadInfo info) {
        ArrayList<MediaWrapper> medias = new ArrayList<>();
        LibVLC libVLC = VLCInstance.get();
        String path = info.path;
        File file = new File(path);
        String location = AndroidUtil.FileToUri(file).toString();
        final Media media = new Media(libVLC, Uri.parse(location));
        media.parse();
        final MediaWrapper mw = new MediaWrapper(media);
        media.release();

        mw.setLastModified(file.lastModified());
        medias.add(mw);
        mService.load(medias,0);
    }

    /**
     * Looks up the AudioRecord whose audioId equals the loaded item's vid and takes the first
     * match's end as endTime; no record gives 0. mAudioDownloadPlayingInfo must be set before
     * calling.
     */
    private void getAudioPlayTime(){
        List<AudioRecord> records = ZhiYaoApplication.getDb().query(QueryBuilder.create(AudioRecord.class).whereEquals("audioId", mAudioDownloadPlayingInfo.vid));
        if (records != null && records.size() > 0) {
            endTime = records.get(0).end;
        } else {
            endTime = 0;
        }
    }

    /**
     * Saves the loaded item's current position and the wall-clock time through SyncManager; does
     * nothing when no item is loaded.
     */
    private void saveAudioListenerTime() {
        if (mAudioDownloadPlayingInfo != null) {
            AudioRecord record = new AudioRecord();
            record.audioId = mAudioDownloadPlayingInfo.vid;
            record.end = mService.getTime();
            record.watchTime = System.currentTimeMillis();
            mSyncManager.saveAudioTime(record);
        }
    }

    /**
     * Pauses only if playing, but always resets the play icon and hides the player bar.
     */
    private void dismissAudio() {
        if (mService != null && mService.isPlaying()) {
            mService.pause();
        }
        id_audio_play.setImageResource(R.drawable.audio_play);
        id_audio_linearlayout.setVisibility(View.GONE);
    }

    /**
     * 删除选中的缓存
     */
    public void delete(ArrayList<DownloadInfo> downloadedList) {
        // Walks the list from the end so that removing index i does not shift entries still to be
        // visited. With [A, B, C] and B, C selected, i=2 removes C and i=1 removes B, leaving [A]
        // and collecting [C, B]. With nothing selected, an empty list is still passed to
        // removeAll.
        ArrayList<DownloadInfo> downloadInfoList = new ArrayList<>();
        for (int i = downloadedList.size() - 1; i >= 0; i--) {
            if (downloadedList.get(i).selected) {
                downloadInfoList.add(downloadedList.get(i));
                downloadedList.remove(i);
            }
        }
        mDownloadManager.removeAll(downloadInfoList);
        // The adapter holds the same list, so notifying it is enough to show the removal.
        mAdapter.notifyDataSetChanged();
        isShowNullBg();
    }

    /**
     * 全选或取消全选
     */
    public void selectAll(boolean isSelecteAll) {
        // Selecting affects only the current tab's list, while clearing resets both lists.
        mIsSelectAll = isSelecteAll;
        if (mIsSelectAll) {

            if (!mIsAudioMode) {
                for (int i = 0; i < mDownloadedVideoList.size(); i++) {
                    mDownloadedVideoList.get(i).selected = true;
                }
            } else {
                for (int i = 0; i < mDownloadedAudioList.size(); i++) {
                    mDownloadedAudioList.get(i).selected = true;
                }
            }
        } else {
            for (int i = 0; i < mDownloadedVideoList.size(); i++) {
                mDownloadedVideoList.get(i).selected = false;
            }
            for (int i = 0; i < mDownloadedAudioList.size(); i++) {
                mDownloadedAudioList.get(i).selected = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑时取消所有选中
     */
    private void cancelSelectedAll() {
        // Clears both lists, not only the visible one, so no selection survives leaving edit mode.
        for (int i = 0; i < mDownloadedVideoList.size(); i++) {
            mDownloadedVideoList.get(i).selected = false;
        }
        for (int i = 0; i < mDownloadedAudioList.size(); i++) {
            mDownloadedAudioList.get(i).selected = false;
        }
    }

    /**
     * 判断列表是否全选
     */
    private boolean checkSelectAll(ArrayList<DownloadInfo> downloadedList) {
        // Counts selected items; an empty list gives 0 == 0 and so counts as all selected.
        int count = 0;
        for (DownloadInfo downloadInfo : downloadedList) {
            if (downloadInfo.selected) {
                count = count + 1;
            }
        }
        return count == downloadedList.size();
    }

    /**
     * 显示缓存空布局
     */
    private void isShowNullBg() {

        // The empty view follows the visible tab's list: shown when it is null or empty, hidden
        // otherwise.
        if (!mIsAudioMode) {
            if ((mDownloadedVideoList == null || mDownloadedVideoList.size() == 0)) {
                id_none_linearlayout.setVisibility(View.VISIBLE);
            } else {
                id_none_linearlayout.setVisibility(View.GONE);
            }
        } else {
            if ((mDownloadedAudioList == null || mDownloadedAudioList.size() == 0)) {
                id_none_linearlayout.setVisibility(View.VISIBLE);
            } else {
                id_none_linearlayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置视频音频模式图片
     */
    private void setVideoAudioSelect(TextView tv, int iconId) {
        // setCompoundDrawables draws with the drawable's own bounds, hence the setBounds call
        // below; the icon goes to the left of the text and replaces any other compound drawables.
        Drawable drawable = getResources().getDrawable(iconId);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. Progress is in milliseconds because updateProgress sets the bar's
        // max to the media length, and its own setProgress calls arrive with fromUser false, so
        // they do not seek back.
        if (fromUser) {
            if (mService != null) {
                mService.setTime(progress);
                id_audio_current_time.setText(Strings.millisToString(progress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onConnected(PlaybackService service) {
        // Registers for playback callbacks, sets the volume to 100 and syncs the play icon with
        // the service's current state.
        mService = service;
        mService.addCallback(this);
        mService.setVolume(100);
        update();
    }

    @Override
    public void onDisconnected() {
        mService = null;
    }

    @Override
    public void update() {
        // Sets the icon from whether the service is playing, checking the view for null first.
        if (mService != null) {
            if (mService.isPlaying()) {
                if (id_audio_play != null) {
                    id_audio_play.setImageResource(R.drawable.audio_pause);
                }
            } else {
                if (id_audio_play != null) {
                    id_audio_play.setImageResource(R.drawable.audio_play);
                }
            }
        }
    }

    /**
     * Copies time and length from the service into the labels and seek bar. On the first tick
     * after a load with a saved position, it seeks there unless that lies within 3 000 ms of the
     * end, in which case playback restarts from 0. With length 600 000 and endTime 598 500, 601
     * 500 exceeds the length, so it seeks to 0; with endTime 300 000 it seeks to 300 000.
     * isFirstPlay is cleared only on a tick where the views are present.
     */
    @Override
    public void updateProgress() {
        if (mService != null) {
            int currentTime = (int) mService.getTime();
            int maxTime = (int) mService.getLength();
            if (id_audio_sk != null && id_audio_time != null && id_audio_current_time != null) {
                id_audio_current_time.setText(Strings.millisToString(currentTime));
                id_audio_sk.setProgress(currentTime);
                id_audio_time.setText(Strings.millisToString(maxTime));
                id_audio_sk.setMax(maxTime);
                // 首次播放时跳到上次收听的位置,接近结尾则从头开始
                if (isFirstPlay && endTime > 0) {
                    if (endTime + 3000 > maxTime) {
                        endTime = 0;
                    }
                    mService.setTime(endTime);
                }
                isFirstPlay = false;
            }
        }
    }

    /**
     * At the end of an item the position is saved, then the next item in the audio list is loaded
     * through audioClick when there is one; after the last item only the play icon is reset.
     */
    @Override
    public void end() {
        saveAudioListenerTime();
        if (index != -1 && index + 1 < mDownloadedAudioList.size()) {
            audioClick(mDownloadedAudioList.get(index + 1));
        } else{
            if(id_audio_play != null) {
                id_audio_play.setImageResource(R.drawable.audio_play);
            }
        }
    }

    @Override
    public void onMediaEvent(Media.Event event) {
    }

    @Override
    public void onMediaPlayerEvent(MediaPlayer.Event event) {
    }

    @Override
    public void onStart() {
        // The helper connects to the service here, which later triggers onConnected.
        super.onStart();
        mHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mService != null) {
            // Callbacks are removed before the helper stops, so this activity no longer receives
            // playback updates.
            mService.removeCallback(this);
        }
        mHelper.onStop();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent is paired with onPause below, and ZhugeSDK is initialised with the
        // application context on every resume.
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        // The position is saved before the service is stopped, because saveAudioListenerTime reads
        // the time from the service.
        saveAudioListenerTime();
        if(mService != null){
            mService.stop();
        }
        super.finish();
    }
}
