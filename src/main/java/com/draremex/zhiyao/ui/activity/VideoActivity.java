/*
 * Plays the lesson list of one module, either streamed or downloaded, through the VideoView, and
 * plays the same lessons as audio through the bound PlaybackService, while it counts watch time
 * and enforces a five-minute trial on locked items. The BaseActivity hooks set the screen up:
 * obtainParam reads the intent, and initData loads the list from the API, from the cached copy or
 * from a single download. From there playVideo, playLocalVideo or playAudio start the media, and
 * the player callbacks restore the saved position, show the buffering state and move on to the
 * next item. Shared fields tie these paths together: currentIndex, end (the resume point in
 * seconds), watchDuration and the list entries. addWatchRecord turns them into VideoRecord objects
 * for SyncManager, and background Timer tasks post to VideoHandler for the UI changes they cause.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.Apothecary;
import com.draremex.zhiyao.bean.BaseInfo;
import com.draremex.zhiyao.bean.GenerateViewCodeResponse;
import com.draremex.zhiyao.bean.GetCapsuleStatisticBean;
import com.draremex.zhiyao.bean.GetServerTimeResponse;
import com.draremex.zhiyao.bean.SyncCapsuleDataBean;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.bean.VideoListInfo;
import com.draremex.zhiyao.bean.VideoRecord;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.ui.base.BaseActivity;
import com.draremex.zhiyao.ui.fragment.VideoListFragment;
import com.draremex.zhiyao.ui.view.CancelAndSureDialog;
import com.draremex.zhiyao.ui.view.VideoSharePopWindow;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.DensityUtils;
import com.draremex.zhiyao.utils.DeviceUtils;
import com.draremex.zhiyao.utils.DialogUtil;
import com.draremex.zhiyao.utils.FileUtils;
import com.draremex.zhiyao.utils.GoodsUtil;
import com.draremex.zhiyao.utils.GsonUtils;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.ScreenUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.TimeUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.VideoUtils;
import com.draremex.zhiyao.utils.downloader.DownloadManager;
import com.draremex.zhiyao.utils.downloader.SyncManager;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;
import com.draremex.zhiyao.utils.downloader.service.SyncService;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.util.AndroidUtil;
import org.videolan.vlc.MediaWrapper;
import org.videolan.vlc.PlaybackService;
import org.videolan.vlc.PlaybackServiceActivity;
import org.videolan.vlc.util.Strings;
import org.videolan.vlc.util.Util;
import org.videolan.vlc.util.VLCInstance;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity implements all the listener interfaces itself, so initListener registers this one
 * instance for player events, seek bars, touches and clicks, and mHelper attaches it to
 * PlaybackService as both the service callback and the client callback.
 */
public class VideoActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, PlaybackService.Callback, PlaybackService.Client.Callback {
    private static final int DOWNLOAD_VIDEO = 0x202;

    public final static String VIDEO_LOCAL_DATA = "VIDEO_LOCAL_DATA";

    private static final String HTTP_PREFIX = "http://";

    // 播放速度选项：1.0 1.2 1.5 2.0, [顺序很重要]
    private static final float[] speedsFloat = new float[]{1.0f, 1.2f, 1.5f, 2.0f};

    private static final float STEP_VOLUME = 0.1f;
    /**
     * Minimum horizontal move, in dp, between two move events for onTouch to count one seek step
     * of VIDEO_STEP milliseconds.
     */
    private static final float STEP_PROGRESS = 1f;
    /**
     * True when the intent extra "from" equals 1. The screen then plays the single downloaded item
     * that prepareLocalData wraps, instead of the list from the API.
     */
    public boolean FROM_CACHE;
    public boolean canUseMobileNetwork;
    @Bind(R.id.videoView)
    VideoView videoView;
    @Bind(R.id.sk_bar)
    SeekBar sk_bar;
    @Bind(R.id.pb)
    ProgressBar pb;
    @Bind(R.id.tv_live_time)
    TextView tv_live_time;
    @Bind(R.id.tv_live_time_touch)
    TextView tv_live_time_touch;
    @Bind(R.id.tv_video_model)
    TextView tv_video_model;
    @Bind(R.id.tv_video_module_name)
    TextView tv_video_module_name;
    @Bind(R.id.tv_video_title)
    TextView tv_video_title;
    @Bind(R.id.tv_video_speed)
    TextView tv_video_speed;
    @Bind(R.id.tv_video_code_rate_height)
    TextView tv_video_code_rate_height;
    @Bind(R.id.tv_video_code_rate_normal)
    TextView tv_video_code_rate_normal;
    @Bind(R.id.ll_download_box)
    LinearLayout ll_download_box;
    @Bind(R.id.ll_watch_on_pc_layout)
    LinearLayout ll_watch_on_pc_layout;
    @Bind(R.id.pager_tab_indicator)
    SmartTabLayout pager_tab_indicator;
    @Bind(R.id.view_pager)
    ViewPager view_pager;
    @Bind(R.id.ll_audio_layout)
    LinearLayout ll_audio_layout;
    @Bind(R.id.tv_audio_model)
    TextView tv_audio_model;
    @Bind(R.id.tv_audio_current_time)
    TextView tv_audio_current_time;
    @Bind(R.id.sk_bar_audio)
    SeekBar sk_bar_audio;
    @Bind(R.id.tv_audio_speed)
    TextView tv_audio_speed;
    @Bind(R.id.tv_audio_time)
    TextView tv_audio_time;
    @Bind(R.id.tv_audio_title)
    TextView tv_audio_title;
    @Bind(R.id.ll_video_box)
    LinearLayout ll_video_box;
    @Bind(R.id.rl_video_box)
    RelativeLayout rl_video_box;
    @Bind(R.id.ll_change_bar)
    LinearLayout ll_change_bar;
    @Bind(R.id.tv_change_url)
    TextView tv_change_url;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.ll_menu_controller)
    LinearLayout ll_menu_controller;
    @Bind(R.id.ll_no_net)
    LinearLayout ll_no_net;
    @Bind(R.id.rl_audio_mode)
    RelativeLayout rl_audio_mode;
    @Bind(R.id.rl_video_mode)
    RelativeLayout rl_video_mode;
    @Bind(R.id.iv_video_mode_line)
    ImageView iv_video_mode_line;
    @Bind(R.id.iv_audio_mode_line)
    ImageView iv_audio_mode_line;
    @Bind(R.id.iv_audio_backward)
    ImageView iv_audio_backward;
    @Bind(R.id.iv_audio_forward)
    ImageView iv_audio_forward;
    @Bind(R.id.iv_audio_play)
    ImageView iv_audio_play;
    @Bind(R.id.iv_audio_back)
    ImageView iv_audio_back;
    @Bind(R.id.rl_watch_on_pc_guide)
    RelativeLayout rl_watch_on_pc_guide;
    @Bind(R.id.ll_capsule_exchange_layout)
    LinearLayout ll_capsule_exchange_layout;
    @Bind(R.id.tv_capsule_exchange_alert)
    TextView tv_capsule_exchange_alert;
    @Bind(R.id.tv_capsule_exchange)
    TextView tv_capsule_exchange;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_full_screen)
    ImageView iv_full_screen;
    @Bind(R.id.iv_video_lock)
    ImageView iv_video_lock;
    @Bind(R.id.tv_video_header_high)
    TextView tv_video_header_high;
    @Bind(R.id.tv_video_speed_normal)
    TextView tv_video_speed_normal;
    @Bind(R.id.tv_video_speed_1)
    TextView tv_video_speed_1;
    @Bind(R.id.tv_video_speed_5)
    TextView tv_video_speed_5;
    @Bind(R.id.tv_video_speed_2)
    TextView tv_video_speed_2;
    @Bind(R.id.ll_use_speed_level)
    LinearLayout ll_use_speed_level;
    @Bind(R.id.tv_watch_time_last)
    TextView tv_watch_time_last;
    @Bind(R.id.iv_progress_icon)
    ImageView iv_progress_icon;
    @Bind(R.id.tv_current_progress_touch)
    TextView tv_current_progress_touch;
    @Bind(R.id.tv_stop_pc_play)
    TextView tv_stop_pc_play;
    @Bind(R.id.rl_show_speed_layout)
    RelativeLayout rl_show_speed_layout;
    @Bind(R.id.ll_change_speed_layout)
    LinearLayout ll_change_speed_layout;
    @Bind(R.id.tv_change_speed)
    TextView tv_change_speed;
    @Bind(R.id.tv_speed_x)
    TextView tv_speed_x;
    @Bind(R.id.ll_vertical_speed_layout)
    LinearLayout ll_vertical_speed_layout;
    @Bind(R.id.rl_touch_box)
    RelativeLayout rl_touch_box;
    @Bind(R.id.tv_current_progress)
    TextView tv_current_progress;
    @Bind(R.id.iv_to_pc)
    ImageView iv_to_pc;
    @Bind(R.id.ll_video_mask)
    LinearLayout ll_video_mask;
    @Bind(R.id.rl_progress_box)
    RelativeLayout rl_progress_box;
    @Bind(R.id.ll_video_list_title)
    LinearLayout ll_video_list_title;
    @Bind(R.id.ll_controller)
    LinearLayout ll_controller;
    @Bind(R.id.tv_5_min_test_alert)
    TextView tv_5_min_test_alert;
    @Bind(R.id.rl_5_min_test_alert)
    RelativeLayout rl_5_min_test_alert;
    @Bind(R.id.rl_5_min_test_alert_close)
    RelativeLayout rl_5_min_test_alert_close;
    @Bind(R.id.rl_video_audio_area)
    RelativeLayout rl_video_audio_area;
    @Bind(R.id.iv_play)
    ImageView iv_play;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Cleared while the user drags sk_bar, so the countdown in startRefreshSeekBar stops
     * overwriting the thumb. It is set again when the drag ends.
     */
    private boolean isShow = true;
    /**
     * The source last handed to videoView: either the stream URL of the list entry or the path of
     * a downloaded file. The high-definition option reloads it.
     */
    private String videoUrl;
    private String realEndpoint;
    private LiteOrm orm;
    /**
     * Resume point in whole seconds. Callers multiply it by 1000 before seeking. onPrepared and
     * updateProgress reset it to 0 when it lies within three seconds of the end.
     */
    private int end;
    /**
     * Buffer percentage from the latest onBufferingUpdate. It is only stored here.
     */
    private int percent = 0;
    private final String[] TAB_NAMES = new String[]{"列表"};
    private VideoListFragment videoListFragment;
    private FragmentPagerItemAdapter pagerAdapter;
    private String mGroup;
    private ArrayList<VideoListInfo.DataEntity> mDataEntityList;
    /**
     * Height in pixels of the portrait player area. It starts from the dimension resource in
     * initData, and onPrepared recomputes it from the video's aspect ratio.
     */
    private int videoHeight;
    private int mSubjectID;
    private int mModuleID = -1;
    private SpUtil spUtil;
    private boolean nextPlay;
    /**
     * Index in mDataEntityList of the item now loaded, or -1 before the first start. onInfo,
     * checkWatchPermit and the mode switches index the list with it directly, so it must be valid
     * once playback begins.
     */
    public int currentIndex = -1;
    /**
     * False for five seconds after each start. The video and audio tabs refuse to switch until the
     * matching clickTimer finishes.
     */
    private boolean clickable = false;
    /**
     * When true, playVideo and playLocalVideo keep the current end instead of loading it from the
     * records. Every playVideo call that gets past its checks clears it.
     */
    private boolean replay;
    private VideoListInfo.DataEntity mCurrentDataEntity;
    private TranslateAnimation titleInAnimation;
    private TranslateAnimation titleOutAnimation;
    private TranslateAnimation controllerInAnimation;
    private TranslateAnimation controllerOutAnimation;
    /**
     * Milliseconds added or removed for each horizontal gesture step in onTouch.
     */
    private int VIDEO_STEP = (1000);

    private int mVideoId;
    private int duration;

    //播放清晰度索引 1-高清 0-标清
    private int videoHeightIndex = 1;

    //播放速度索引 1-1.2x 2-1.5x 3-2.0x 0-1.0X
    private int videoSpeedIndex = 0;

    /**
     * Gesture modes that the first large enough move in onTouch chooses. MODE starts at 0, which
     * equals VIDEO_MODE, so the seek mode is the default until a gesture picks another.
     */
    private int VIDEO_MODE = 0;

    private int VOLUME_MODE = 1;
    private int LIGHT_MODE = 2;
    private int mFrom;
    /**
     * Set when the current video comes from a local file. onPrepared then skips the trial check,
     * and the play button may resume without a network.
     */
    private boolean mPlayLocalVideo;

    private Apothecary mApothecary;
    private boolean mShared;
    public DownloadInfo mLocalDownloadInfo;
    private DownloadManager downloadManager;
    public SyncManager syncManager;
    private String realPath;
    private boolean mIsBuffering;
    /**
     * Lower-definition variant of videoUrl, derived in getVideoDefinitionInfo. The
     * normal-definition option loads it.
     */
    private String lowDefinitionURL;
    /**
     * "what" codes for VideoHandler. POST_CAPSULE_DATA equals the literal 8 that the handler
     * switches on, while the codes 3, 4 and 7 appear only as bare numbers.
     */
    private static final int DEFINITION_LOW = 1;
    private static final int NO_DATA = 2;
    private static final int POST_CAPSULE_DATA = 8;
    private static final int POST_WATCH_TIME_FINISH = 9;
    private int screenWidth;
    /**
     * Brightness uses the same 0–255 scale as the system setting. changeLight receives
     * currentLight / maxLight, so the default 103 gives about 0.40.
     */
    private float maxLight = 255.0f;
    private float currentLight = 103.0f;
    private AudioManager audioManager;
    private int maxVolume;
    private int currentVolume;
    /**
     * Volume gestures move a 0–100 progress value, and changeVolume maps it onto the stream's own
     * volume range.
     */
    private int maxVolumeProgress = 100;
    private float defaultLight = 0.4f;
    private int currentVolumeProgress;
    private float startX;
    private String otherEndpoint = "http://m3.cdn.example";
    private boolean isDefaultEndpoint = true;
    private float startY;
    private float distanceY;
    private float distanceX;
    private float endX;
    private float endY;
    /**
     * Gesture mode fixed by the first qualifying move of the current touch. It keeps its value
     * until the next touch picks again.
     */
    private int MODE;
    private VideoHandler handler;
    /**
     * Bound audio service. It is null until onConnected and again after onDisconnected.
     */
    private PlaybackService mService;
    /**
     * Player handed in by onPrepared. changePlaySpeed does nothing until it is set.
     */
    private MediaPlayer mediaPlayer;
    // 观看时长计数器
    private volatile int watchDuration;
    // Fraction of a second not yet added to watchDuration, used only by the counting task.
    private float watchDurationFraction;
    // 刚开始看视频时的时间
    private long beginWatchTime;
    // 计数器
    private Timer countWatchDurationTimer;
    private TimerTask countWatchDurationTimerTask;

    @Override
    protected void beforeSetContentView() {
        // Keeps the display awake for as long as the activity's window exists, not only while
        // something plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video;
    }

    @Override
    protected void obtainParam(Intent intent) {
        // A "from" value of 1 selects the downloaded-item mode. Any other value, including the
        // default 0, loads the streamed list.
        mFrom = intent.getIntExtra("from", 0);
        FROM_CACHE = mFrom == 1;
        // The APOTHECARY extra must be present, because its moduleId and subjectId are read here
        // at once and later go to the download screen and to the watch-on-PC request.
        mApothecary = intent.getParcelableExtra("APOTHECARY");
        mModuleID = mApothecary.moduleId;
        mSubjectID = mApothecary.subjectId;
        mShared = intent.getBooleanExtra("SHARED", false);
        // The download extras are read only in cache mode. prepareLocalData dereferences
        // mLocalDownloadInfo, so the download_info extra must be present whenever "from" is 1.
        if (FROM_CACHE) {
            mLocalDownloadInfo = (DownloadInfo) intent.getSerializableExtra("download_info");
            mGroup = intent.getStringExtra("download_group");
        }

    }

    @Override
    protected void findView() {

        // The animations must exist before any showController or hideController call, because both
        // methods start these animation objects.
        initAnim();
        // Loading state, set before initData, which shows the list at once when offline or local.
        view_pager.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        // On API levels above 18, the translucent-status layout of onPortraitScreen applies from
        // the start. Lower levels keep the default window flags until the orientation changes.
        if (DeviceUtils.getSDKVersionNumber() > 18)
            onPortraitScreen();
    }

    @Override
    protected void initListener() {
        // Every click target goes to onClick, which switches on the view id, so a new clickable
        // view needs both a listener here and a case there. Only the audio seek bar uses the
        // separate audioSeekBarListener.
        sk_bar.setOnSeekBarChangeListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnSeekCompleteListener(this);
        ll_video_mask.setOnTouchListener(this);
        ll_video_mask.setOnClickListener(this);
        ll_download_box.setOnClickListener(this);
        tv_change_url.setOnClickListener(this);
        rl_video_mode.setOnClickListener(this);
        rl_audio_mode.setOnClickListener(this);
        sk_bar_audio.setOnSeekBarChangeListener(audioSeekBarListener);
        iv_audio_forward.setOnClickListener(this);
        iv_audio_backward.setOnClickListener(this);
        iv_audio_play.setOnClickListener(this);
        tv_audio_speed.setOnClickListener(this);
        rl_watch_on_pc_guide.setOnClickListener(this);
        iv_to_pc.setOnClickListener(this);
        tv_stop_pc_play.setOnClickListener(this);
        iv_full_screen.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_audio_back.setOnClickListener(this);
        iv_video_lock.setOnClickListener(this);
        tv_video_header_high.setOnClickListener(this);
        ll_change_speed_layout.setOnClickListener(this);
        tv_video_speed.setOnClickListener(this);
        tv_video_speed_normal.setOnClickListener(this);
        tv_video_speed_1.setOnClickListener(this);
        tv_video_speed_2.setOnClickListener(this);
        tv_video_speed_5.setOnClickListener(this);
        tv_video_code_rate_normal.setOnClickListener(this);
        tv_video_code_rate_height.setOnClickListener(this);
        tv_capsule_exchange.setOnClickListener(this);
        rl_5_min_test_alert_close.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy. receiveEvent receives the login and
        // finish events.
        EventBus.getDefault().register(this);
        Vitamio.isInitialized(this);
        orm = ZhiYaoApplication.getDb();
        spUtil = SpUtil.getInstance(this);
        // The handler holds the activity softly, and background timer tasks and the definition
        // probe post their UI work through it.
        handler = new VideoHandler(this);

        screenWidth = ScreenUtils.getScreenWidth(this);

        try {
            // System brightness is 0–255, and 20 is added to get the starting value for gestures.
            // If the setting is missing, the field keeps its default of 103.
            currentLight = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            currentLight += 20;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Maps the current stream volume onto 0–100 with integer division. For example, 7 of a
        // maximum of 15 gives 7 * 100 / 15 = 46.
        currentVolumeProgress = currentVolume * maxVolumeProgress / maxVolume;

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        downloadManager = DownloadService.getDownloadManager(this);
        syncManager = SyncService.getSyncManager(this);
        // Default portrait height, used until onPrepared measures the real video.
        videoHeight = getResources().getDimensionPixelOffset(R.dimen.d_202);

        //如果超过4：00 则把watchOnPC 标志位重置
        final long watchOnPCResetTime = spUtil.getWatchOnPCResetTime();
        // The reset time is the next 04:00 stored by saveWatchOnPCStateResetTime. Once that time
        // has passed, the watch-on-PC flag is cleared so the phone plays again.
        if (System.currentTimeMillis() >= watchOnPCResetTime) {
            spUtil.setWatchOnPc(false);
        }

        if (!FROM_CACHE) {
            // isScreenPortrait matches only the portrait configuration value, so a start in
            // landscape goes straight to the full-screen layout.
            if (!isScreenPortrait(getResources().getConfiguration().orientation)) {
                videoFullScreen();
            }
            // A module id of -1 loads nothing, and the spinner from findView stays up.
            if (mModuleID != -1) {

                if (NetworkUtils.isNetWorkConnected(this)) {
                    requestData();
                } else {
                    // Offline, the list saved by the last successful requestData is shown but
                    // nothing plays. A login prompt follows if no user is stored, and the network
                    // toast always appears.
                    ArrayList<VideoListInfo.DataEntity> videoInfoList = spUtil.getVideoInfoList(mModuleID);
                    if (videoInfoList != null && videoInfoList.size() != 0) {

                        mDataEntityList = videoInfoList;
                        refreshView();
                    }
                    //如果没登录
                    if (spUtil.getUser() == null) {
                        showToLoginDialog();
                    }
                    ToastUtil.show(VideoActivity.this, getString(R.string.network_error2));
                }
            }
        } else {
            //手动点击一次全屏
            onClick(iv_full_screen);
            // Local files have no PC-casting path, so the cast button stays hidden in cache mode.
            iv_to_pc.setVisibility(View.GONE);
            prepareLocalData();
            // If casting to a PC is active, the PC layout is shown instead of starting the local
            // file. The list is built either way.
            if (spUtil.isWatchOnPc()) {
                ll_watch_on_pc_layout.setVisibility(View.VISIBLE);
            } else {
                playLocalVideo();
            }
            refreshView();
        }
        // Recomputes the global total of queued downloads every time the screen opens.
        sumQueuedDownloadSize();
    }

    /**
     * Fetches the module's items. On success it caches them, builds the list tab, and for a
     * logged-in user either shows the PC layout or plays the last watched item, then merges local
     * progress and hands the list to syncManager. A response whose s is not 1, an empty list, or
     * any network error shows a toast and the no-network layout.
     */
    private void requestData() {
        // The loading mask is skipped while casting, because nothing will play on the phone.
        if (!spUtil.isWatchOnPc()) {
            showProgressingMask();
        }
        ApiService.createApiService().getModuleVideos(String.valueOf(mModuleID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoListInfo>() {
                    @Override
                    public void call(VideoListInfo videoListInfo) {
                        if (videoListInfo.s == 1 && videoListInfo.data != null && videoListInfo.data.size() != 0) {

                            mDataEntityList = videoListInfo.data;

                            //缓存mDataEntityList
                            spUtil.saveVideoInfoList(mModuleID, mDataEntityList);

                            ll_download_box.setVisibility(View.VISIBLE);

                            refreshView();
                            if (spUtil.getUser() != null) {
                                if (spUtil.isWatchOnPc()) {
                                    //isWatchOnPc
                                    ll_change_bar.setVisibility(View.VISIBLE);
                                    ll_watch_on_pc_layout.setVisibility(View.VISIBLE);
                                } else {
                                    //如果没有投屏
                                    int lastWatchIndex = getLastWatchIndex(mDataEntityList);
                                    playVideo(lastWatchIndex);
                                }
                                // syncProgress raises the progress of each entry to the newest
                                // local record before the list goes to saveWatchRecord.
                                syncProgress(mDataEntityList);
                                //客户端发送 保存章节播放时间详情记录
                                syncManager.saveWatchRecord(mDataEntityList);
                            } else {
                                showToLoginDialog();
                            }
                        } else {
                            ToastUtil.show(VideoActivity.this, getResources().getString(R.string.network_error1));
                            ll_no_net.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show(VideoActivity.this, getResources().getString(R.string.network_error1));
                        ll_no_net.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Both buttons leave this screen's content. Confirm opens LoginActivity with the
     * VIDEO_TO_LOGIN extra and keeps this activity, whose receiveEvent starts the last watched
     * item when a VIDEO_TO_LOGIN event arrives. Cancel finishes the activity, and taps outside the
     * dialog are ignored.
     */
    public void showToLoginDialog() {

        final CancelAndSureDialog dialog = new CancelAndSureDialog(this);
        dialog.setRightButtonName(getResources().getString(R.string.confirm));
        dialog.setTitleAndContent(getResources().getString(R.string.login), getResources().getString(R.string
                .login_to_watch));

        dialog.setDialogSureListener(new CancelAndSureDialog.DialogSureListener() {
            @Override
            public void setSure() {
                Intent intent = new Intent(VideoActivity.this, LoginActivity.class);
                intent.putExtra("VIDEO_TO_LOGIN", true);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.setDialogCancelListener(new CancelAndSureDialog.DialogCancelListener() {
            @Override
            public void setCancel() {
                finish();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Runs on the main thread, and any other string is ignored. playVideo returns at once if the
     * list is still null or empty, so an early login event does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String event) {
        if (event.equals("VIDEO_TO_LOGIN")) {
            playVideo(getLastWatchIndex(mDataEntityList));
        } else if (event.equals("VIDEO_FINISH")) {
            doFinish();
        }
    }

    @Override
    protected void initView() {
        // Starts in video mode with the line-switch and cast controls hidden. onInfo shows them
        // once buffering ends and playback runs.
        ll_audio_layout.setVisibility(View.GONE);
        rl_video_box.setVisibility(View.VISIBLE);
        ll_change_bar.setVisibility(View.GONE);
        iv_to_pc.setVisibility(View.GONE);
        // The guide overlay appears only until the user taps it, which clears the first-entry
        // flag.
        if (spUtil.isFirstInLive()) {
            rl_watch_on_pc_guide.setVisibility(View.VISIBLE);
        }
        String moduleName = "";
        // Exam direction 2 selects the chineseMedicine id and name arrays, and any other value
        // selects the western ones. The two arrays of each pair are parallel, so the index of the
        // matching id picks the name. With no match, the title is formatted with an empty name.
        if (spUtil.getExamDirection() == 2) {
            for (int i = 0; i < Common.chineseMedicineModuleID.size(); i++) {
                if (mModuleID == Common.chineseMedicineModuleID.get(i)) {
                    moduleName = Common.chineseMedicineSubjectName[i];
                    tv_video_module_name.setText((String.format(getString(R.string.video_title_text), moduleName)));
                    return;
                }
            }
        } else {
            for (int i = 0; i < Common.westernMedicineModuleID.size(); i++) {
                if (mModuleID == Common.westernMedicineModuleID.get(i)) {
                    moduleName = Common.westernMedicineSubjectName[i];
                    tv_video_module_name.setText((String.format(getString(R.string.video_title_text), moduleName)));
                    return;
                }
            }
        }
        tv_video_module_name.setText((String.format(getString(R.string.video_title_text), moduleName)));
    }

    /**
     * Wraps the downloaded item as a one-entry list, so the list fragment and the index-based code
     * work unchanged. canPlay is forced to true, and the subject and module ids are replaced by
     * the ones stored with the download.
     */
    private void prepareLocalData() {
        mDataEntityList = new ArrayList<>();
        VideoListInfo.DataEntity dataEntity = new VideoListInfo.DataEntity();
        dataEntity.videoId = mLocalDownloadInfo.vid;
        dataEntity.videoName = mLocalDownloadInfo.name;
        dataEntity.duration = mLocalDownloadInfo.videoDuration;
        dataEntity.downloadInfoEnable = true;
        // The download status goes into the video field or the audio field depending on the
        // download type. The other field keeps its default.
        if (mLocalDownloadInfo.type == DownloadType.NORMAL) {
            dataEntity.downloadStatus = mLocalDownloadInfo.status;
        } else if (mLocalDownloadInfo.type == DownloadType.AUDIO) {
            dataEntity.audioDownloadStatus = mLocalDownloadInfo.status;
        }

        dataEntity.downloadProgress = mLocalDownloadInfo.progress;
        dataEntity.downloadSize = mLocalDownloadInfo.size;
        dataEntity.progress = mLocalDownloadInfo.watchProgress;
        dataEntity.playing = true;

        dataEntity.canPlay = true;

        mDataEntityList.add(dataEntity);

        syncProgress(mDataEntityList);

        mSubjectID = mLocalDownloadInfo.subjectId;
        mModuleID = mLocalDownloadInfo.moduleID;
    }

    /**
     * Builds a new single-tab adapter on each call and passes the list, ids and "from" value
     * through the fragment bundle. Showing the pager and hiding pb ends the loading state that
     * findView set.
     */
    private void refreshView() {

        Bundle bundle = new Bundle();
        bundle.putSerializable("video_list", mDataEntityList);
        bundle.putInt("subject_id", mSubjectID);
        bundle.putInt("module_id", mModuleID);
        bundle.putInt("from", mFrom);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this).add
                (TAB_NAMES[0], VideoListFragment.class, bundle).create());
        view_pager.setAdapter(pagerAdapter);

        pager_tab_indicator.setViewPager(view_pager);
        pager_tab_indicator.setOnPageChangeListener(this);

        view_pager.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
    }

    /**
     * The pager has one tab, so the three page callbacks need no handling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Looks up page 0 of the adapter lazily and caches it. It returns false until refreshView has
     * built an adapter, and callers use that to skip list refreshes and completion handling before
     * the list exists.
     */
    private boolean checkVideoListFragment() {
        if (videoListFragment == null) {
            if (pagerAdapter != null) {
                videoListFragment = (VideoListFragment) pagerAdapter.getPage(0);
            }
        }
        return videoListFragment != null;
    }


    /**
     * Returns the first entry flagged isLastWatchRecord == 1. With no flag, a null list or an
     * empty list it returns 0; for example, flags [0, 0, 1, 1] give 2.
     */
    private int getLastWatchIndex(List<VideoListInfo.DataEntity> dataEntityList) {
        int lastWatchIndex = 0;
        if (dataEntityList != null && dataEntityList.size() != 0) {
            int size = dataEntityList.size();
            for (int i = 0; i < size; i++) {
                VideoListInfo.DataEntity dataEntity = dataEntityList.get(i);
                if (dataEntity.isLastWatchRecord == 1) {
                    lastWatchIndex = i;
                    break;
                }
            }
        }
        return lastWatchIndex;
    }

    /**
     * Index of the most recent playVideo request. It is only stored here.
     */
    private int mobileNetworkAlertIndex;

    /**
     * Starts the item at index. It does nothing for an empty list or a negative index. It refuses
     * x86_64 and some device boards with a dialog that closes the activity. It only plays on wifi
     * or when isMobileDataAllowed allows mobile data.
     */
    public void playVideo(int index) {
        if (mDataEntityList == null || mDataEntityList.size() == 0) {
            return;
        } else {
            // Recorded before the device checks, so a refused or offline request still updates
            // these two fields.
            mobileNetworkAlertIndex = index;
            mPlayLocalVideo = false;
            // A device that reports the x86_64 ABI gets a one-button dialog, and both of its
            // callbacks finish the activity.
            String cpuAbi = Build.CPU_ABI;
            if (cpuAbi.equals("x86_64")) {
                DialogUtil.showOneButtonDialog(this, getResources().getString(R.string.not_support_device), getResources().getString(R.string.confirm), new DialogUtil.OnClickListener() {
                    @Override
                    public void click() {
                        DialogUtil.hideDialog();
                        finish();
                    }
                }, new DialogUtil.OnClickListener() {
                    @Override
                    public void click() {
                        finish();
                    }
                });
            } else {
                // Boards that match either fixed name, or that contain all three substrings of the
                // middle test, are refused the same way. && binds tighter than ||, so the middle
                // test needs all three substrings.
                String deviceBoard = DeviceUtils.getMarkboard();
                if (deviceBoard.equalsIgnoreCase("MI PAD 2") || deviceBoard.contains("MI") && deviceBoard.contains
                        ("PAD") && deviceBoard.contains("2") || deviceBoard.equalsIgnoreCase("GEM-703L")) {
                    DialogUtil.showOneButtonDialog(this, getResources().getString(R.string.not_support_device), getResources().getString(R.string.confirm), new DialogUtil.OnClickListener() {
                        @Override
                        public void click() {
                            DialogUtil.hideDialog();
                            finish();
                        }
                    }, new DialogUtil.OnClickListener() {
                        @Override
                        public void click() {
                            finish();
                        }
                    });
                } else {
                    // A negative index passes the device checks but starts nothing.
                    if (index >= 0) {
                        // Playback needs Wi-Fi or the stored permission to use mobile data.
                        // Otherwise only a toast appears, and the current playback state is left
                        // as it was.
                        if (NetworkUtils.isInWifi(VideoActivity.this) || spUtil.isMobileDataAllowed()) {
                            AnalyzeUtils.event("视频播放", "视频播放", "视频播放");
                            // The mask is not reopened while casting or when it is already
                            // showing.
                            if (!spUtil.isWatchOnPc() && !rl_progress_box.isShown()) {
                                showProgressingMask();
                            }
                            resetMediaViewEnable();
                            //重置参数
                            tv_video_model.setSelected(true);
                            // A new item always starts at normal speed, so the index and both
                            // speed labels are reset to index 0.
                            videoSpeedIndex = 0;
                            tv_speed_x.setText("x1.0");
                            tv_change_speed.setText("x1.0");
                            showController();
                            // Switching away from another item first records its position and
                            // marks it as not playing, so the list highlights only one row.
                            // isVideoFirstPlay is set again so onPrepared shows the resume hint
                            // for the new item.
                            if (currentIndex != -1 && currentIndex != index) {
                                mDataEntityList.get(currentIndex).playing = false;
                                addWatchRecord((int) videoView.getCurrentPosition());
                                if (mLocalVideoPath != null) {
                                    VideoUtils.encodeVideo(mLocalVideoPath);
                                }
                                isVideoFirstPlay = true;
                            }
                            final VideoListInfo.DataEntity dataEntity = mDataEntityList.get(index);
                            mCurrentDataEntity = dataEntity;
                            dataEntity.playing = true;
                            //刷新列表
                            if (checkVideoListFragment()) {
                                if (videoListFragment.recyclerAdapter != null) {
                                    videoListFragment.recyclerAdapter.notifyDataSetChanged();
                                }
                            }
                            //如果已下载完成，优先播放本地视频
                            int videoDownloadId = FileUtils.getDownloadId(dataEntity, DownloadType.NORMAL);
                            DownloadInfo downloadInfo = downloadManager.getDownloadComplete(videoDownloadId);

                            String sdCardAppPath = DeviceUtils.getSDCardAPPPath(VideoActivity.this);
                            // A completed download is used when downloads go to internal storage,
                            // or when they go to external storage and the app path there is
                            // available.
                            if (downloadInfo != null && spUtil.getDownloadInner() || downloadInfo != null && (!spUtil.getDownloadInner()) && (!TextUtils.isEmpty(sdCardAppPath))) {
                                mLocalDownloadInfo = downloadInfo;
                                mPlayLocalVideo = true;
                                mLocalVideoPath = downloadInfo.path;

                                //判断视频是否存在，如果不存在，获取在线的视频进行播放
                                File localFile = new File(mLocalVideoPath);
                                // If the recorded file is gone, the stream URL of the entry plays
                                // while mPlayLocalVideo stays true, which also skips the trial
                                // check in onPrepared.
                                if (!localFile.exists()) {
                                    videoUrl = dataEntity.videoUrl;
                                    mVideoId = dataEntity.videoId;
                                    getVideoDefinitionInfo();
                                } else {
                                    VideoUtils.decodeVideo(mLocalVideoPath);
                                    videoUrl = downloadInfo.path;
                                    mVideoId = downloadInfo.vid;
                                }
                            } else {
                                videoUrl = dataEntity.videoUrl;
                                mVideoId = dataEntity.videoId;
                                getVideoDefinitionInfo();
                            }

                            // The resume point comes from the newest local VideoRecord with this
                            // id. Without one it is derived from the server progress percentage,
                            // for example progress 40 of duration 600 gives end 240. When replay
                            // is set, the previous end is kept instead.
                            if (!replay) {
                                ArrayList<VideoRecord> videoRecords = orm.query(QueryBuilder.create(VideoRecord.class).whereEquals("id", mVideoId).appendOrderDescBy("watchTime").limit(0, 1));
                                if (videoRecords != null && videoRecords.size() > 0) {
                                    end = videoRecords.get(0).end;
                                } else {
                                    end = (int) (dataEntity.progress / 100.0f * dataEntity.duration);
                                }
                            }
                            replay = false;
                            nextPlay = false;
                            // Playback starts right away. onPrepared seeks to end once the player
                            // knows the duration.
                            videoView.setVideoURI(Uri.parse(videoUrl));
                            videoView.start();
                            tv_video_title.setText(dataEntity.videoName);
                            currentIndex = index;
                            // Starts the five-second lock on the video and audio tabs. Any earlier
                            // countdown is cancelled so that only the newest one re-enables
                            // clicks.
                            clickable = false;
                            if (clickTimer != null) {
                                clickTimer.cancel();
                                clickTimer = null;
                            }
                            clickTimer = new CountDownTimer(5000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    clickable = true;
                                }
                            }.start();
                        } else {
                            ToastUtil.show(VideoActivity.this, R.string.no_monet_watch);
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes the blocking applied when a trial ends: it hides the trial tip and the exchange panel
     * and makes the video mask and audio buttons clickable again. Every start or resume path calls
     * it first.
     */
    private void resetMediaViewEnable() {
        rl_5_min_test_alert.setVisibility(View.GONE);
        ll_capsule_exchange_layout.setVisibility(View.GONE);
        ll_video_mask.setClickable(true);
        iv_audio_play.setClickable(true);
        iv_audio_back.setClickable(true);
    }

    /**
     * Id of the download that playLocalVideo last started. It blocks restarting the same file, and
     * watchOnCellphoneRequest sets it to 0 to allow a restart.
     */
    public int mTempLocalVideoID;

    /**
     * Plays mLocalDownloadInfo from disk. It returns when the download is null or is the one
     * already started. It points mCurrentDataEntity at the matching list entry (the last match if
     * ids repeat), so addWatchRecord has a progress value to store.
     */
    public void playLocalVideo() {
        //避免重复播放同一视频
        if (mLocalDownloadInfo == null
                || mLocalDownloadInfo != null && mLocalDownloadInfo.vid == mTempLocalVideoID) {
            return;
        }
        mTempLocalVideoID = mLocalDownloadInfo.vid;

        if (mDataEntityList != null) {
            for (int i = 0; i < mDataEntityList.size(); i++) {
                VideoListInfo.DataEntity dataEntity = mDataEntityList.get(i);
                if (dataEntity.videoId == mLocalDownloadInfo.vid) {
                    mCurrentDataEntity = dataEntity;
                }
            }
        }

        mPlayLocalVideo = true;
        showController();
        mLocalVideoPath = mLocalDownloadInfo.path;
        VideoUtils.decodeVideo(mLocalVideoPath);
        videoUrl = mLocalDownloadInfo.path;
        File localFile = new File(videoUrl);
        // A missing file only shows a toast. mTempLocalVideoID is already set, so repeated calls
        // do nothing until something resets it.
        if (localFile.exists()) {
            mVideoId = mLocalDownloadInfo.vid;
            // Unlike playVideo, end keeps its earlier value when there is no local record.
            if (!replay) {
                ArrayList<VideoRecord> videoRecords = orm.query(QueryBuilder.create(VideoRecord.class).whereEquals("id", mVideoId).appendOrderDescBy("watchTime").limit(0, 1));
                if (videoRecords != null && videoRecords.size() > 0) {
                    end = videoRecords.get(0).end;
                }
            }
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
            // In cache mode the one-entry list sits at index 0, which onInfo and the list code
            // rely on.
            if (FROM_CACHE) {
                currentIndex = 0;
            }
            tv_video_title.setText(mLocalDownloadInfo.name);
        } else {
            ToastUtil.show(this, getString(R.string.video_not_exists));
        }

    }

    /**
     * Auto-hide countdown for the controls, replaced on each startRefreshSeekBar call.
     */
    private CountDownTimer countDownTimer;

    /**
     * Records the buffer percentage and redraws the play button from the player state.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.percent = percent;
        refreshUIStatus();
    }

    /**
     * Audio completion goes through end() instead. showCompleteUI starts the next item if one
     * exists, and the finishing position is then written with addWatchRecord.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (checkVideoListFragment() && !mIsAudioMode) {
            showCompleteUI();
            addWatchRecord((int) videoView.getCurrentPosition());
        }
    }

    /**
     * Any player error shows the network-error mask, and returning false reports the error as not
     * handled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        showNetError();
        return false;
    }

    /**
     * Last saved position in milliseconds, filled by setVideoPosition or by end(). doFinish and
     * the back key record it.
     */
    private long videoEnd;

    /**
     * Handles buffering events from the video player. Returning true marks every info event as
     * handled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // In video mode, any info event pauses a still-playing audio service, so the two players
        // never run together.
        if (checkVideoListFragment()) {
            if (!mIsAudioMode) {
                if (mService != null && mService.isPlaying()) {
                    mService.pause();
                }
            }
        }
        // With the screen off, the video is paused whatever the event is.
        if (!pm.isScreenOn()) {
            videoView.pause();
        }
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // needResume remembers whether buffering interrupted real playback, so
                // BUFFERING_END resumes only playback that was running before.
                if (videoView.isPlaying()) {
                    needResume = true;
                }
                videoPause();
                startCountDownloadingTime();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (needResume) {
                    videoResume();
                    needResume = false;
                }
                // While casting, the phone stays paused even after buffering ends.
                if (spUtil.isWatchOnPc()) {
                    videoPause();
                }
                showPlayingUI();

                // The trial tip appears once for a locked item; mCantShow5MinTestView prevents
                // repeats, and cached items never show it. currentIndex must be valid here.
                if (!mDataEntityList.get(currentIndex).canPlay && !mCantShow5MinTestView && !FROM_CACHE) {
                    show5MinTestView();
                }

                // The line-switch and cast controls appear only once playback actually runs.
                // Clearing isVideoFirstPlay stops later re-prepares from showing the resume text.
                if (videoView.isPlaying()) {
                    if (!FROM_CACHE) {
                        ll_change_bar.setVisibility(View.VISIBLE);
                    }
                    iv_to_pc.setVisibility(View.VISIBLE);
                    isVideoFirstPlay = false;
                }
                break;
        }
        return true;
    }


    /**
     * True while the watch-duration task is scheduled. It stops a second schedule on the same
     * timer, and onPause clears it when it cancels the timer.
     */
    private boolean mIsTiming;
    /**
     * Set when buffering paused running playback, and cleared after the resume or when the user
     * leaves video mode.
     */
    private boolean needResume;

    /**
     * For each entry, takes the newest local VideoRecord with its id (by watchTime) and raises the
     * entry's progress if the record is further along, so progress never decreases. Server 30 with
     * local 45 gives 45; server 60 with local 45 stays 60.
     */
    private void syncProgress(ArrayList<VideoListInfo.DataEntity> dataEntities) {
        if (orm == null) {
            orm = ZhiYaoApplication.getDb();
        }
        for (VideoListInfo.DataEntity dataEntity : dataEntities) {

            ArrayList<VideoRecord> videoRecords = orm.query(QueryBuilder.create(VideoRecord.class).whereEquals("id",
                    dataEntity.videoId).appendOrderDescBy("watchTime").limit(0, 1));
            if (videoRecords != null && videoRecords.size() != 0) {
                VideoRecord videoRecord = videoRecords.get(0);
                if (videoRecord.progress > dataEntity.progress) {
                    dataEntity.progress = videoRecord.progress;
                }
            }
        }
    }

    /**
     * Shows the loading box without the resume text and hides the controls. The box stays up until
     * showPlayingUI hides it.
     */
    private void showProgressingMask() {
        tv_watch_time_last.setVisibility(View.GONE);
        rl_progress_box.setVisibility(View.VISIBLE);
        hideController();
    }

    /**
     * end is in seconds, so it is scaled to milliseconds before it is formatted into the resume
     * message.
     */
    private void showProgressMaskTimeStr() {
        String time = TimeUtils.getResumeTime(end * 1000);
        tv_watch_time_last.setText("您上次看到" + time + "，正在自动续播...");
        tv_watch_time_last.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the loading box with an error text and hides the controls, so the box covers the
     * player until a later showPlayingUI.
     */
    private void showNetError() {
        rl_progress_box.setVisibility(View.VISIBLE);
        tv_watch_time_last.setText("网络异常,无法正常播放");
        tv_watch_time_last.setVisibility(View.VISIBLE);
        hideController();
    }

    private void startCountDownloadingTime() {
    }

    /**
     * Runs when a video source is ready. It sizes the bars, restores the position, starts counting
     * and, for streams, starts the trial check.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        videoView.setVideoQuality(10);
        // The duration in milliseconds becomes the maximum of both bars, so their progress values
        // are positions in milliseconds.
        duration = (int) mp.getDuration();

        String time = TimeUtils.getPlayerTime(duration);
        tv_live_time.setText(time);
        tv_live_time_touch.setText("/" + time);
        sk_bar.setMax(duration);
        progress_bar.setMax(duration);
        // Only stored here. onResume clears it when it cannot resume.
        mCouldShowCompleteUI = true;
        if (end > 0) {
            // Positions within three seconds of the end restart from zero. Duration 600000 ms with
            // end 598 gives 598000 + 3000 > 600000, so the item starts over; end 500 seeks to
            // 500000 ms.
            if (end * 1000 + 3000 > duration) {
                end = 0;
            }
            videoView.seekTo(end * 1000);
            // The resume text shows only on the first prepare of an item and not while casting, so
            // re-prepares after a definition switch, which also seek to end, skip it.
            if (isVideoFirstPlay && !spUtil.isWatchOnPc()) {
                if (!rl_progress_box.isShown()) {
                    showProgressingMask();
                }
                showProgressMaskTimeStr();
            }
        }
        // true restarts the count for this item. The start time is the device time, replaced by
        // the server time if that request succeeds, and watchDuration is set to 0.
        startCountUserWatchTime(true);

        // Downloaded files are not limited by the trial; only streamed items get the five-minute
        // check.
        if (!mPlayLocalVideo) {
            checkWatchPermit();
        }

        if(isScreenPortrait(getResources().getConfiguration().orientation)){

            int width = mp.getVideoWidth();
            // Fits the player to the screen width and keeps the aspect ratio. A 1280×720 video on
            // a screen 1080 pixels wide gives 720 / (1280 / 1080) ≈ 607 pixels.
            videoHeight = (int) (mp.getVideoHeight() / ((float) width / ScreenUtils.getScreenWidth(VideoActivity.this)));
            setNormalScreen();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * Only user drags move the label and the thumb; the seek itself waits until the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            updateProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isShow = false;
    }

    /**
     * Both branches seek to the thumb position, which is in milliseconds because sk_bar's maximum
     * is the duration. The controls then hide.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (videoView.isPlaying()) {
            videoView.seekTo(seekBar.getProgress());
        } else {
            videoView.seekTo(seekBar.getProgress());
        }
        isShow = true;
        hideController();
    }

    /**
     * Set by show5MinTestView and never cleared in this class, so the trial tip shows at most once
     * per activity instance.
     */
    private boolean mCantShow5MinTestView;
    /**
     * Lets updateProgress apply the saved resume point once for each audio start. It is set again
     * whenever audio is loaded anew.
     */
    private boolean isAudioFirstPlay = true;
    /**
     * True until playback of the current item runs. Each switch to another item in playVideo sets
     * it again.
     */
    private boolean isVideoFirstPlay = true;
    private TimerTask checkWatchPermitTimerTask;
    private Timer checkWatchPermitTimer;
    private String pcModel = "";
    /**
     * Countdown that ends the five-second lock on the mode tabs, shared by playVideo and
     * playAudio.
     */
    private CountDownTimer clickTimer;
    private VideoSharePopWindow popWindow;

    /**
     * Schedules a task every second, after a one-second delay, that stops a locked item (canPlay
     * false) at 5 * 60 * 1000 = 300000 ms. Video is paused and POST_CAPSULE_DATA carries the
     * position to the handler, which shows the exchange panel; in audio mode message 4 first
     * pauses the service. Each call adds another task to the same Timer, and the tasks run until
     * onDestroy cancels it.
     */
    private void checkWatchPermit() {
        checkWatchPermitTimerTask = new TimerTask() {

            @Override
            public void run() {


                // currentIndex and canPlay are read on every tick, so the task follows item
                // switches, and an exchange or share that unlocks the item stops further pauses.
                VideoListInfo.DataEntity dataEntity = mDataEntityList.get(currentIndex);
                boolean canPlay = dataEntity.canPlay;
                if (!canPlay) {
                    if (!mIsAudioMode && videoView.isPlaying()) {
                        long currentPosition = videoView.getCurrentPosition();
                        if (currentPosition >= 5 * 60 * 1000) {
                            videoPause();
                            Message of = Message.obtain();
                            of.obj = (int) currentPosition;
                            of.what = POST_CAPSULE_DATA;
                            handler.sendMessage(of);
                        }
                    } else if (mIsAudioMode) {
                        if (mService != null && mService.isPlaying()) {
                            long currentPosition = mService.getTime();
                            if (currentPosition >= 5 * 60 * 1000) {
                                handler.sendEmptyMessage(4);
                                Message of = Message.obtain();
                                of.obj = (int) currentPosition;
                                of.what = POST_CAPSULE_DATA;
                                handler.sendMessage(of);
                            }
                        }
                    }
                }
            }
        };
        if (checkWatchPermitTimer == null) {
            checkWatchPermitTimer = new Timer();
        }
        checkWatchPermitTimer.schedule(checkWatchPermitTimerTask, 1000, 1000);
    }

    /**
     * Gestures on the video mask. A mostly horizontal first move seeks, and a vertical one changes
     * brightness on the left half of the screen or volume on the right half. Each move event
     * changes the value by one step, and the seek is applied only when the finger lifts.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // On release after a seek gesture, the preview box hides and the video jumps to the
            // accumulated position. A gesture that moved returns true, so the touch does not also
            // count as a click.
            case MotionEvent.ACTION_UP:
                if (!isFirstScroll && MODE == VIDEO_MODE) {
                    rl_touch_box.setVisibility(View.GONE);
                    videoView.seekTo(currentVideoProgress);
                }
                if (isMove) {
                    return true;
                }
                break;
            // A new touch resets the per-touch flags and starts the seek from the player's current
            // position.
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                isFirstScroll = true;
                isMove = false;
                currentVideoProgress = (int) videoView.getCurrentPosition();
                break;
            case MotionEvent.ACTION_MOVE:
                endX = event.getX();
                endY = event.getY();
                distanceX = (startX - endX);
                distanceY = (startY - endY);
                int minMoveDp = 10;
                int minMovePx = DensityUtils.dp2px(this, minMoveDp);
                // Moves under 10 dp in both directions are ignored and consumed, so small jitters
                // neither choose a mode nor count as movement.
                if (Math.abs(distanceX) < minMovePx && Math.abs(distanceY) < minMovePx)
                    return true;
                if (isFirstScroll)// 每次触摸屏幕后第一次scroll决定调节模式
                {
                    if (Math.abs(distanceX) > Math.abs(distanceY))// 横向移动大于纵向移动
                    {
                        MODE = VIDEO_MODE;
                    } else {
                        // 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都会进行进度调节
                        // 否则是音量和亮度调节
                        int screenMiddle = ScreenUtils.getScreenWidth(this) / 2;
                        if (screenMiddle > startX)// 左侧亮度，右侧音量
                        {
                            MODE = LIGHT_MODE;
                        } else {
                            MODE = VOLUME_MODE;
                        }
                    }
                    isFirstScroll = false;
                }
                if (MODE == LIGHT_MODE) {
                    // Each upward move of at least 0.1 dp adds 1 of 255 and resets startY, so each
                    // step is one move event rather than a distance. Starting from 103, twenty
                    // upward events reach 123, about 0.48.
                    if (distanceY >= DensityUtils.dp2px(this, 0.1f)) {// 上滑
                        // 调整亮度
                        if (currentLight < maxLight)// 屏幕亮度最大为255
                        {
                            currentLight += 1.0f;
                        }
                        startY = endY;
                        isMove = true;
                        float brightness = currentLight / maxLight;
                        if (brightness > 0) {
                            changeLight(brightness, true);
                        }
                    } else {
                        // A downward move lowers brightness by 1 down to 0. A value of 0 is also
                        // passed to changeLight, unlike the upward branch.
                        float span = 0 - DensityUtils.dp2px(this, 0.1f);
                        if (distanceY < span) {// 下滑
                            // 调整亮度
                            if (currentLight > 0) {// 屏幕亮度最低为0
                                currentLight -= 1.0f;
                            }
                            startY = endY;
                            isMove = true;
                            float brightness = currentLight / maxLight;
                            changeLight(brightness, false);
                        }
                    }
                } else if (MODE == VOLUME_MODE) {
                    // Volume progress changes by one point per move event within 0–100, and
                    // changeVolume maps the value onto the stream range.
                    if (distanceY >= DensityUtils.dp2px(this, 0.1f)) {// 上滑
                        // 调整音量
                        if (currentVolumeProgress < maxVolumeProgress)
                        {
                            currentVolumeProgress++;
                        }
                        startY = endY;
                        isMove = true;

                        changeVolume();
                    } else if (distanceY < 0 - DensityUtils.dp2px(this, 0.1f)) {// 下滑
                        // 调整音量
                        if (currentVolumeProgress > 0) {
                            currentVolumeProgress--;
                        }
                        startY = endY;
                        isMove = true;
                        changeVolume();
                    }
                } else {
                    // A leftward move (startX greater than endX) of at least one dp rewinds
                    // VIDEO_STEP ms, and a rightward one advances it, clamped to 0 and to the
                    // duration. startX follows the finger, so each event counts as one step.
                    float span = DensityUtils.dp2px(this, STEP_PROGRESS);
                    if (distanceX >= span) {// 快退
                        showProgressBox();
                        if (currentVideoProgress > 0) {
                            currentVideoProgress -= VIDEO_STEP;
                            if (currentVideoProgress < 0) {
                                currentVideoProgress = 0;
                            }
                            iv_progress_icon.setImageResource(R.drawable.kt);
                        }
                        startX = endX;
                        isMove = true;
                        updateVideoPosition(currentVideoProgress);// 滑动改变Video位置
                    } else if (distanceX < 0 - DensityUtils.dp2px(this, STEP_PROGRESS)) {// 快进
                        if (currentVideoProgress < duration) {
                            currentVideoProgress += VIDEO_STEP;
                            if (currentVideoProgress > duration) {
                                currentVideoProgress = duration;
                            }
                            iv_progress_icon.setImageResource(R.drawable.kj);
                        }
                        startX = endX;
                        isMove = true;
                        updateVideoPosition(currentVideoProgress);// 滑动改变Video位置
                    }
                }
                break;
            default:
                break;
        }
        // Returning false lets the click listener receive taps that did not move.
        return false;
    }

    private boolean isMove;
    private boolean isFirstScroll;
    private int currentVideoProgress;

    /**
     * Parses the URL, stores its host and path in realEndpoint and realPath, and returns the host.
     * A malformed URL returns null and leaves both fields unchanged.
     */
    private String getHost(String path) {
        try {
            URL url = new URL(path);
            realEndpoint = url.getHost();
            realPath = url.getPath();
            return realEndpoint;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Also forwards results to the share SDK, so it receives results from the screens it opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For stream URLs ending in the "_phone.m3u8" pattern, shows the definition button, derives
     * the lower-definition URL and probes it on a background thread. The result reaches the UI
     * through VideoHandler.
     */
    private void getVideoDefinitionInfo() {
        if (videoUrl != null) {
            int lastIndexOf = videoUrl.lastIndexOf("_phone.m3u8");
            // Other URLs, including local file paths, hide the definition button.
            if (lastIndexOf != -1) {
                tv_video_header_high.setVisibility(View.VISIBLE);
                tv_video_header_high.setEnabled(true);
                lowDefinitionURL = VideoUtils.getLowDefinitionURL(videoUrl);
                new Thread() {
                    public void run() {
                        HttpURLConnection connection = null;
                        try {

                            URL url = new URL(lowDefinitionURL);
                            connection = (HttpURLConnection) url.openConnection();
                            connection.setRequestMethod("GET");
                            connection.setConnectTimeout(10000);
                            connection.connect();
                            // Only HTTP 200 keeps the lower-definition option; other codes hide
                            // the button. An IOException sends nothing, so the button stays as it
                            // was set above.
                            if (connection.getResponseCode() == 200) {
                                handler.sendEmptyMessage(DEFINITION_LOW);
                            } else {
                                handler.sendEmptyMessage(NO_DATA);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }

                    }
                }.start();
            } else {
                tv_video_header_high.setVisibility(View.GONE);
            }
        }
    }

    /**
     * progress is in milliseconds, matching the maximum that onPrepared gave sk_bar.
     */
    private void updateProgress(long progress) {
        tv_current_progress.setText(TimeUtils.getPlayerTime((int) progress));
        sk_bar.setProgress((int) progress);
    }

    /**
     * Animates the title and controls out, stops the auto-hide countdown, and hides the speed
     * panels and the gesture preview. The two bars become GONE only when their out-animations end.
     */
    private void hideController() {
        if (ll_controller != null) {
            ll_controller.clearAnimation();
            ll_controller.startAnimation(controllerOutAnimation);
        }
        if (ll_title != null) {
            ll_title.clearAnimation();
            ll_title.startAnimation(titleOutAnimation);
        }
        stopTime();
        if (rl_show_speed_layout != null) {
            rl_show_speed_layout.setVisibility(View.GONE);
        }
        if (ll_vertical_speed_layout != null) {
            ll_vertical_speed_layout.setVisibility(View.GONE);
        }
        if (rl_touch_box != null) {
            rl_touch_box.setVisibility(View.GONE);
        }

    }

    private void closeRateBox() {

    }

    private void closeSpeedBox() {
    }

    /**
     * Replaces any running countdown with a 10-second one that updates the progress every second
     * while playing and not being dragged, then hides the controls. showController and videoResume
     * call it, so the controls hide ten seconds after they appear.
     */
    private void startRefreshSeekBar() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (videoView.isPlaying() && isShow) {
                    updateProgress(videoView.getCurrentPosition());
                }
            }

            @Override
            public void onFinish() {
                hideController();
            }
        }.start();
    }

    /**
     * Cancels the countdown but keeps the reference; startRefreshSeekBar replaces it on the next
     * call.
     */
    private void stopTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Registers for service callbacks and refreshes the audio button at once. onStop removes the
     * callback again.
     */
    @Override
    public void onConnected(PlaybackService service) {
        mService = service;
        mService.addCallback(this);
        update();
    }

    /**
     * Every later audio call in this class checks mService or is reached only from audio mode.
     */
    @Override
    public void onDisconnected() {
        mService = null;
    }

    /**
     * Mirrors the service state on the audio button, and pauses audio that plays without Wi-Fi or
     * permission to use mobile data.
     */
    @Override
    public void update() {
        if (mService != null) {
            if (mService.isPlaying()) {
                if (iv_audio_play != null) {
                    iv_audio_play.setImageResource(R.drawable.audio_pause);
                }

                if (NetworkUtils.isInWifi(VideoActivity.this) || spUtil.isMobileDataAllowed()) {
                } else {
                    ToastUtil.show(VideoActivity.this, R.string.no_monet_watch);
                    if (mService != null && mService.isPlaying()) {
                        mService.pause();
                    }
                }
            } else {
                if (iv_audio_play != null) {
                    iv_audio_play.setImageResource(R.drawable.audio_play);
                }
            }
        }
    }

    /**
     * Service progress callback. It shows the trial tip for locked items, keeps the video paused
     * in audio mode, updates the audio time labels and bar in milliseconds, and applies the resume
     * point once.
     */
    @Override
    public void updateProgress() {
        if (mService != null) {
            if (mDataEntityList != null) {
                if (currentIndex != -1) {
                    if (!mDataEntityList.get(currentIndex).canPlay && !mCantShow5MinTestView && !FROM_CACHE) {
                        show5MinTestView();
                    }
                }
            }
            // In audio mode the video player is paused on every progress tick, so a buffering
            // resume cannot restart it.
            if (checkVideoListFragment()) {
                if (mIsAudioMode) {
                    // 暂停 视频 播放器
                    if (videoView != null) {
                        videoView.pause();
                    }
                }
            }
            int currentTime = (int) mService.getTime();
            int duration = (int) mService.getLength();
            if (tv_audio_time != null && sk_bar_audio != null && tv_audio_current_time != null) {
                tv_audio_current_time.setText(Strings.millisToString(currentTime));
                sk_bar_audio.setProgress(currentTime);
                tv_audio_time.setText(Strings.millisToString(duration));
                sk_bar_audio.setMax(duration);
            }
            if (isAudioFirstPlay) {
                // Applies the resume point once, after the service reports a nonzero length, with
                // the same three-second rule as onPrepared. Until then isAudioFirstPlay stays true
                // and later ticks retry.
                if (end > 0 && duration != 0) {
                    if (end * 1000 + 3000 > duration) {
                        end = 0;
                    }

                    mService.setTime(end * 1000);
                    isAudioFirstPlay = false;
                }
            }
        }
    }

    /**
     * Seeks the audio service while the user drags, not when the drag ends as the video bar does.
     */
    private SeekBar.OnSeekBarChangeListener audioSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (mService != null) {
                    mService.setTime(progress);
                    tv_audio_current_time.setText(Strings.millisToString(progress));
                    sk_bar_audio.setProgress(progress);
                }
            }
        }
    };

    private int mShareVideoID;

    @Override
    public void onMediaEvent(Media.Event event) {

    }

    @Override
    public void onMediaPlayerEvent(org.videolan.libvlc.MediaPlayer.Event event) {

    }

    /**
     * Called when the service finishes. It keeps the finishing position in videoEnd, and in audio
     * mode it moves to the next item and records the position, unless the current-time label still
     * reads 00:00, in which case it does neither.
     */
    @Override
    public void end() {
        if (mService != null) {
            if (iv_audio_play != null) {
                iv_audio_play.setImageResource(R.drawable.audio_play);
                videoEnd = mService.getTime();
            }
            if (checkVideoListFragment()) {
                if (mIsAudioMode) {
                    if (tv_audio_time != null && tv_audio_current_time != null) {
                        String audio_currentTime = tv_audio_current_time.getText().toString();
                        if (!audio_currentTime.equals("00:00")) {
                            showCompleteUI();
                            addWatchRecord((int) mService.getTime());
                        }

                    }
                }
            }
        }
    }

    /**
     * Single click handler for every view that initListener registered, switched on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_video_mask:
                // A tap on the mask toggles the controls; isShown is true while the bar is
                // visible.
                if (ll_controller.isShown()) {
                    hideController();
                    return;
                }
                showController();
                break;
            case R.id.rl_watch_on_pc_guide:
                rl_watch_on_pc_guide.setVisibility(View.GONE);
                spUtil.setFirstInLive(false);
                break;
            case R.id.iv_video_lock:
                iv_lock(null);
                break;
            case R.id.tv_video_code_rate_normal:
                videoHeightIndex = 0;
                // Switching definition stores the position in seconds as end and reloads the
                // source, and onPrepared seeks back to it. The speed index and the speed label
                // return to normal.
                end = (int) (videoView.getCurrentPosition() / 1000);
                videoView.setVideoURI(Uri.parse(lowDefinitionURL));
                closeRateBox();
                refreshVideoCodeRateStatus();
                videoSpeedIndex = 0;
                tv_video_speed.setText(R.string.speed_normal);
                break;
            case R.id.tv_video_code_rate_height:
                videoHeightIndex = 1;
                end = (int) (videoView.getCurrentPosition() / 1000);
                videoView.setVideoURI(Uri.parse(videoUrl));
                closeRateBox();
                refreshVideoCodeRateStatus();
                videoSpeedIndex = 0;
                tv_video_speed.setText(R.string.speed_normal);
                break;
            case R.id.tv_video_speed_normal:
                videoSpeedIndex = 0;
                closeSpeedBox();
                changePlaySpeed();
                refreshVideoSpeedStatus();
                break;
            case R.id.tv_video_speed_1:
                videoSpeedIndex = 1;
                closeSpeedBox();
                changePlaySpeed();
                refreshVideoSpeedStatus();
                break;
            case R.id.tv_video_speed_5:
                videoSpeedIndex = 2;
                closeSpeedBox();
                changePlaySpeed();
                refreshVideoSpeedStatus();
                break;
            case R.id.tv_video_speed_2:
                videoSpeedIndex = 3;
                closeSpeedBox();
                changePlaySpeed();
                refreshVideoSpeedStatus();
                break;
            case R.id.ll_download_box:
                if (mIsAudioMode) {
                    AnalyzeUtils.event("视频播放-音频模式-缓存按钮", "视频播放-音频模式-缓存按钮", "视频播放-音频模式-缓存按钮");
                } else {
                    AnalyzeUtils.event("视频播放-视频模式-缓存按钮", "视频播放-视频模式-缓存按钮", "视频播放-视频模式-缓存按钮");
                }
                startDownloadActivity();
                break;
            case R.id.ll_change_speed_layout:
                // Cycles 1.0 → 1.2 → 1.5 → 2.0 → 1.0 through the indexes of speedsFloat, keeps the
                // panel open and applies the new rate.
                switch (videoSpeedIndex) {
                    case 0:
                        videoSpeedIndex = 1;
                        tv_speed_x.setText("x1.2");
                        tv_change_speed.setText("x1.2");
                        break;
                    case 1:
                        videoSpeedIndex = 2;
                        tv_speed_x.setText("x1.5");
                        tv_change_speed.setText("x1.5");
                        break;
                    case 2:
                        videoSpeedIndex = 3;
                        tv_speed_x.setText("x2.0");
                        tv_change_speed.setText("x2.0");
                        break;
                    case 3:
                        videoSpeedIndex = 0;
                        tv_speed_x.setText("x1.0");
                        tv_change_speed.setText("x1.0");
                        break;
                }
                ll_vertical_speed_layout.setVisibility(View.VISIBLE);
                changePlaySpeed();
                break;
            case R.id.iv_audio_play:
                if (mService != null) {
                    if (mService.isPlaying()) {
                        audioPause();
                    } else {
                        // A negative length means the service holds no media, so the item is
                        // loaded again with its resume point; otherwise playback simply resumes.
                        if (mService.getLength() < 0) {
                            isAudioFirstPlay = true;
                            playAudio(currentIndex);
                        } else {
                            audioResume();
                        }
                    }
                }
                break;
            case R.id.iv_audio_backward:
                if (mService != null) {
                    // Steps of 15 seconds in milliseconds, passed to the service without clamping.
                    mService.setTime(mService.getTime() - 15 * 1000);
                }
                break;
            case R.id.iv_audio_forward:
                if (mService != null) {
                    mService.setTime(mService.getTime() + 15 * 1000);
                }
                break;
            case R.id.tv_audio_speed:
                if (mService != null) {
                    // Audio rate cycles 1.0 → 1.5 → 2.0 → 1.0, and any other rate goes back to
                    // 1.0.
                    if (1.0f == mService.getRate()) {
                        mService.setRate(1.5f);
                        tv_audio_speed.setText("语速x1.5");
                    } else if (1.5f == mService.getRate()) {
                        mService.setRate(2.0f);
                        tv_audio_speed.setText("语速x2.0");
                    } else {
                        mService.setRate(1.0f);
                        tv_audio_speed.setText("语速x1.0");
                    }
                }
                break;
            case R.id.iv_audio_back:
                // The position is saved into videoEnd first, so doFinish can record it.
                setVideoPosition();
                doFinish();
                break;
            case R.id.tv_change_url:
                break;
            case R.id.iv_play:
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoPause();
                    } else {
                        // Resuming needs a connection unless the source is a local file.
                        if (NetworkUtils.isNetWorkConnected(this) || FROM_CACHE || mPlayLocalVideo) {
                            videoResume();
                        } else {
                            ToastUtil.show(this, getResources().getString(R.string.network_error1));
                        }
                    }
                    refreshUIStatus();
                }
                break;
            case R.id.iv_full_screen:
                // Requests the sensor orientation opposite to the current one; the layout change
                // follows in onConfigurationChanged.
                if (isScreenPortrait(getResources().getConfiguration().orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                break;
            case R.id.tv_video_header_high:
                showVideoHigh();
                break;
            case R.id.tv_video_speed:
                closeRateBox();
                showSpeedView();
                break;
            case R.id.iv_back:
                // In portrait, or in cache mode, back leaves the screen; in landscape it first
                // returns to portrait.
                if (FROM_CACHE || !checkIfExit()) {
                    setVideoPosition();
                    doFinish();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                break;
            case R.id.iv_to_pc:
                AnalyzeUtils.event("视频播放-投屏按钮", "视频播放-投屏按钮", "视频播放-投屏按钮");
                // Limited to one accepted tap per second. Locked items get the exchange dialog
                // instead of casting.
                if (clickEnable()) {
                    if (mDataEntityList.get(currentIndex).canPlay) {
                        watchOnPcRequest();
                    } else {
                        showExchangeDialog(currentIndex);
                    }
                }
                break;
            case R.id.tv_stop_pc_play:
                AnalyzeUtils.event("视频播放-切换手机播放", "视频播放-切换手机播放", "视频播放-切换手机播放");
                watchOnCellphoneRequest();
                break;
            case R.id.rl_video_mode:
                AnalyzeUtils.event("视频播放-视频Tab标签", "视频播放-视频Tab标签", "视频播放-视频Tab标签");
                switchVideoOrAudioModule(1);
                break;
            case R.id.rl_audio_mode:
                AnalyzeUtils.event("视频播放-音频Tab标签", "视频播放-音频Tab标签", "视频播放-音频Tab标签");
                switchVideoOrAudioModule(2);
                break;
            case R.id.tv_capsule_exchange:
                capsuleExchangeBtnClick();
                break;
            case R.id.rl_5_min_test_alert_close:
                AnalyzeUtils.event("tips关闭按钮点击", "tips关闭按钮点击", "tips关闭按钮点击");
                rl_5_min_test_alert.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Pauses audio and opens the download picker with only the unlocked entries. Without a stored
     * user it opens LoginActivity instead. needResume is cleared so a later BUFFERING_END does not
     * restart the video behind the new screen.
     */
    private void startDownloadActivity() {
        needResume = false;
        if (userInfo != null) {
            if (mService != null) {
                if (mService.isPlaying()) {
                    mService.pause();
                }
                iv_audio_play.setImageResource(R.drawable.audio_play);
            }
            ArrayList<VideoListInfo.DataEntity> downLoadList = new ArrayList<>();
            // Locked entries are left out, so the picker never offers an item that cannot be
            // played.
            for (VideoListInfo.DataEntity dataEntity : mDataEntityList) {
                if (dataEntity.canPlay) {
                    downLoadList.add(dataEntity);
                }
            }

            Intent intent = new Intent(VideoActivity.this, VideoSelectDownloadActivity.class);
            intent.putExtra("APOTHECARY", mApothecary);
            intent.putExtra("video_list", downLoadList);
            intent.putExtra("subject_id", mSubjectID);
            intent.putExtra("module_id", mModuleID);
            intent.putExtra("IS_AUDIO_MODE", mIsAudioMode);
            startActivity(intent);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("VIDEO_TO_LOGIN", true);
            startActivity(loginIntent);
        }
    }


    /**
     * Mode 1 switches to video and mode 2 to audio, and both are refused with a toast during the
     * five-second lock after a start. Going to video needs a bound service, and going to audio
     * needs a non-empty audioUrl. Each switch writes a record of the old player's position before
     * starting the other player at currentIndex.
     */
    private void switchVideoOrAudioModule(int mode) {
        if (mode == 1) {
            if (clickable) {
                if (mService != null) {
                    mIsAudioMode = false;
                    tv_video_model.setSelected(true);
                    tv_audio_model.setSelected(false);
                    iv_video_mode_line.setVisibility(View.VISIBLE);
                    iv_audio_mode_line.setVisibility(View.GONE);
                    ll_audio_layout.setVisibility(View.GONE);
                    iv_audio_play.setImageResource(R.drawable.audio_play);
                    isAudioFirstPlay = true;
                    if (mService != null && mService.isPlaying()) {
                        mService.pause();
                    }
                    // end and the record both take the service position, in seconds and
                    // milliseconds, after the pause.
                    end = (int) (mService.getTime() / 1000);
                    addWatchRecord((int) mService.getTime());
                    int watchDuration = this.watchDuration;
                    rl_video_box.setVisibility(View.VISIBLE);
                    if (checkVideoListFragment()) {
                        if (videoListFragment.recyclerAdapter != null) {
                            videoListFragment.recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                    if (mDataEntityList != null && mDataEntityList.size() > 0) {
                        playVideo(currentIndex);
                    }
                }
            } else {
                ToastUtil.show(this, "请5秒后点击");
            }
        } else if (mode == 2) {
            if (clickable) {
                //判断当前视频是否支持音频模式
                if (!TextUtils.isEmpty(mDataEntityList.get(currentIndex).audioUrl)) {
                    mIsAudioMode = true;
                    tv_video_model.setSelected(false);
                    tv_audio_model.setSelected(true);
                    iv_video_mode_line.setVisibility(View.GONE);
                    iv_audio_mode_line.setVisibility(View.VISIBLE);
                    needResume = false;
                    videoView.pause();
                    end = (int) videoView.getCurrentPosition() / 1000;
                    iv_play.setImageResource(R.drawable.live_play);
                    rl_video_box.setVisibility(View.GONE);
                    addWatchRecord((int) videoView.getCurrentPosition());
                    int watchDuration = this.watchDuration;
                    if (checkVideoListFragment()) {
                        if (videoListFragment.recyclerAdapter != null) {
                            videoListFragment.recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                    ll_audio_layout.setVisibility(View.VISIBLE);
                    iv_audio_play.setImageResource(R.drawable.audio_pause);
                    if (mDataEntityList != null && mDataEntityList.size() > 0) {
                        isAudioFirstPlay = true;
                        playAudio(currentIndex);
                    }
                } else {
                    ToastUtil.show(this, "此视频暂不支持音频模式");
                }

            } else {
                ToastUtil.show(this, "请5秒后点击");
            }
        }
    }

    /**
     * Puts the drawable at the left of the given text view, sized to its minimum width and height.
     */
    private void setVideoAudioSelected(TextView tv_audio_model, int v1_bottom_line_select) {
        Drawable drawable = getResources().getDrawable(v1_bottom_line_select);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_audio_model.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Starts the audio of the item at index. mService must be bound when another item was current,
     * and the index must be valid. A local completed audio file is preferred over the stream, and
     * the start depends on Wi-Fi or permission to use mobile data like video does.
     */
    public void playAudio(int index) {

        resetMediaViewEnable();

        // Switching items first records the old one's service position and clears its playing
        // flag.
        if (currentIndex != -1 && currentIndex != index) {
            mDataEntityList.get(currentIndex).playing = false;
            addWatchRecord((int) mService.getTime());
        }

        iv_audio_play.setImageResource(R.drawable.audio_pause);
        mVideoId = mDataEntityList.get(index).videoId;
        mDataEntityList.get(index).playing = true;
        if (checkVideoListFragment()) {
            if (videoListFragment.recyclerAdapter != null) {
                videoListFragment.recyclerAdapter.notifyDataSetChanged();
            }
        }
        tv_audio_title.setText(mDataEntityList.get(index).videoName);
        // The resume point is reloaded only when the item changes, using the mVideoId set above.
        // Switching modes on the same item keeps the end computed by the switch.
        if (currentIndex != index) {
            getLastWatchTime();
        }
        currentIndex = index;
        if (NetworkUtils.isInWifi(VideoActivity.this) || spUtil.isMobileDataAllowed()) {
            DownloadManager downloadManager = this.downloadManager;
            // A completed audio download whose file still exists is loaded directly; otherwise the
            // URL is streamed.
            DownloadInfo downloadInfo = downloadManager.getDb().queryDownloadInfoAudioCompleteByVid("" + mDataEntityList.get(index).videoId);
            if (downloadInfo != null) {
                String path = downloadInfo.path;
                File localFile = new File(path);
                if (localFile.exists()) {
                    addAudioItemToService(downloadInfo);
                } else {
                    Util.openStream(this, mDataEntityList.get(index).audioUrl);
                }
            } else {
                String tempUrl = mDataEntityList.get(index).audioUrl;
                Util.openStream(this, tempUrl);
            }

            // Same five-second tab lock as playVideo; only the newest countdown re-enables clicks.
            clickable = false;
            if (clickTimer != null) {
                clickTimer.cancel();
                clickable = false;
                clickTimer = null;
            }
            clickTimer = new CountDownTimer(5000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    clickable = true;
                }
            }.start();
        } else {
            ToastUtil.show(this, R.string.no_monet_watch);
        }
    }

    /**
     * end becomes the newest record's end for mVideoId, or 0 when there is none.
     */
    private void getLastWatchTime() {
        ArrayList<VideoRecord> videoRecords = orm.query(QueryBuilder.create(VideoRecord.class).whereEquals("id", mVideoId).appendOrderDescBy("watchTime").limit(0, 1));
        if (videoRecords != null && videoRecords.size() > 0) {
            end = videoRecords.get(0).end;
        } else {
            end = 0;
        }
    }

    /**
     * Builds a VLC media item from the URI of the downloaded audio file, parses it, wraps it with
     * the file's modification time and loads it into the service as a one-item list at position 0.
     * mService must be bound.
     */
    private void addAudioItemToService(DownloadInfo downloadInfo) {
        ArrayList<MediaWrapper> medias = new ArrayList<>();
        final LibVLC libVLC = VLCInstance.get();
        String path = downloadInfo.path;
        final File audioFile = new File(path);
        String decode = AndroidUtil.FileToUri(audioFile).toString();
        final Media media = new Media(libVLC, Uri.parse(decode));
        media.parse();
        final MediaWrapper mediaWrapper = new MediaWrapper(media);
        media.release();
        mediaWrapper.setLastModified(audioFile.lastModified());
        medias.add(mediaWrapper);
        mService.load(medias, 0);
    }

    /**
     * Starts casting the current item to a PC. While the flag is already set it only pauses and
     * shows the PC layout. Otherwise it records the position and requests a view code; on success
     * it sets the flag and module, pauses, schedules the next 04:00 reset and shows the code
     * dialog.
     */
    private void watchOnPcRequest() {
        // No request is sent when the flag is already set or when no item is loaded.
        if (spUtil.isWatchOnPc()) {
            if (videoView.isPlaying())
                videoPause();
            ll_watch_on_pc_layout.setVisibility(View.VISIBLE);
        } else {
            if (currentIndex != -1) {
                if (NetworkUtils.isNetWorkConnected(this)) {
                    addWatchRecord((int) videoView.getCurrentPosition());
                    ApiService.createApiService().generateViewCode(mVideoId, mModuleID, 1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GenerateViewCodeResponse>() {
                                @Override
                                public void call(GenerateViewCodeResponse response) {
                                    if (response != null && response.s == 1) {
                                        spUtil.setWatchOnPc(true);
                                        spUtil.setWatchOnPcModel(mApothecary.moduleId + "");
                                        videoPause();
                                        ll_watch_on_pc_layout.setVisibility(View.VISIBLE);
                                        saveWatchOnPCStateResetTime();
                                        //显示投屏dialog
                                        DialogUtil.showWatchOnPcDialog(VideoActivity.this, response.data.viewUrl,
                                                response.data.viewCode);
                                    } else {
                                        ToastUtil.show(VideoActivity.this, getResources().getString(R
                                                .string.network_error1));
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtil.show(VideoActivity.this, getResources().getString(R
                                            .string.network_error1));
                                }
                            });
                } else {
                    ToastUtil.show(VideoActivity.this, getResources().getString(R
                            .string.network_error1));
                }
            }
        }
    }

    /**
     * Stores tomorrow at 04:00:00 local time as the reset time. Calendar is lenient by default, so
     * on the last day of a month, day + 1 rolls over to the first of the next month.
     */
    private void saveWatchOnPCStateResetTime() {
        Calendar instance = Calendar.getInstance();
        instance.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH),
                instance.get(Calendar.DAY_OF_MONTH) + 1, 4, 0, 0);

        long timeInMillis = instance.getTimeInMillis();
        spUtil.saveWatchOnPCResetTime(timeInMillis);
    }

    /**
     * Reports a change of watched item to the server; the response and any error are ignored.
     */
    public void switchWatchedVideo(int videoId, int type) {
        ApiService.createApiService().changeVideo(videoId, type, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseInfo>() {
                    @Override
                    public void call(BaseInfo baseInfo) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Ends casting and plays on the phone again. The server call's result is ignored, while the
     * local flags and layout are cleared at once. Offline, only a toast is shown and casting stays
     * on.
     */
    private void watchOnCellphoneRequest() {
        if (NetworkUtils.isNetWorkConnected(this)) {
            // 终止投屏
            ApiService.createApiService().endViewOnPC(0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseInfo>() {
                        @Override
                        public void call(BaseInfo baseInfo) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            // The local flags are cleared without waiting for the server reply.
            spUtil.setWatchOnPc(false);
            spUtil.setWatchOnPcModel("");
            ll_watch_on_pc_layout.setVisibility(View.GONE);
            iv_to_pc.setVisibility(View.VISIBLE);
            // The streamed list resumes currentIndex, or the last watched item if none was loaded.
            if (!FROM_CACHE) {
                if (currentIndex != -1) {
                    playVideo(currentIndex);
                } else {
                    int lastWatchIndex = getLastWatchIndex(mDataEntityList);
                    playVideo(lastWatchIndex);
                }
            } else {
                // Resetting the id lets playLocalVideo pass its duplicate guard and restart the
                // same file.
                mTempLocalVideoID = 0;
                playLocalVideo();
            }
        } else {
            ToastUtil.show(this, getResources().getString(R.string.network_error1));
        }
    }

    public void showUsingMobileNetworkUI(int index) {
        videoPause();
    }

    /**
     * Adjusts the layout after a rotation. The activity handles orientation changes itself, so
     * playback continues across them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoFullScreen();
            rl_show_speed_layout.setVisibility(View.GONE);
            // iv_lock toggles, so the mask is set first to force the result: enabled then toggled
            // means locked with the lock button hidden while casting, and disabled then toggled
            // means unlocked with the button shown. Casting a local download skips both.
            if (spUtil.isWatchOnPc()) {

                if (mLocalDownloadInfo == null) {
                    ll_video_mask.setEnabled(true);
                    iv_lock(null);
                    iv_video_lock.setVisibility(View.GONE);
                }
            } else {
                ll_video_mask.setEnabled(false);
                iv_lock(null);
                iv_video_lock.setVisibility(View.VISIBLE);
            }
            // Local files have a single source, so the normal-definition option is hidden for
            // them.
            if (mLocalDownloadInfo != null) {
                tv_video_code_rate_normal.setVisibility(View.GONE);
            } else {
                tv_video_code_rate_normal.setVisibility(View.VISIBLE);
            }
            // Reapplies the current speed to the player and to the landscape speed list. Index 0
            // also colours the high-definition label as selected.
            switch (videoSpeedIndex) {
                case 0:
                    setSelectItem(tv_video_code_rate_height);
                    videoSpeedIndex = 0;
                    closeSpeedBox();
                    changePlaySpeed();
                    refreshVideoSpeedStatus();
                    break;
                case 1:
                    videoSpeedIndex = 1;
                    closeSpeedBox();
                    changePlaySpeed();
                    refreshVideoSpeedStatus();
                    break;
                case 2:
                    videoSpeedIndex = 2;
                    closeSpeedBox();
                    changePlaySpeed();
                    refreshVideoSpeedStatus();
                    break;
                case 3:
                    videoSpeedIndex = 3;
                    closeSpeedBox();
                    changePlaySpeed();
                    refreshVideoSpeedStatus();
                    break;
            }
            refreshVideoCodeRateStatus();
        } else {
            // Back in portrait the controls show, except while casting, and both speed labels are
            // rewritten from the current index.
            videoNormalScreen();
            if (spUtil.isWatchOnPc()) {
                hideController();
            } else {
                showController();
            }
            // The labels follow the same order as speedsFloat.
            switch (videoSpeedIndex) {
                case 0:
                    videoSpeedIndex = 0;
                    tv_speed_x.setText("x1.0");
                    tv_change_speed.setText("x1.0");
                    break;
                case 1:
                    videoSpeedIndex = 1;
                    tv_speed_x.setText("x1.2");
                    tv_change_speed.setText("x1.2");
                    break;
                case 2:
                    videoSpeedIndex = 2;
                    tv_speed_x.setText("x1.5");
                    tv_change_speed.setText("x1.5");
                    break;
                case 3:
                    videoSpeedIndex = 3;
                    tv_speed_x.setText("x2.0");
                    tv_change_speed.setText("x2.0");
                    break;
            }

        }
    }

    /**
     * Toggles the lock by the mask's enabled state. An enabled mask is disabled and the controls
     * hide; a disabled one is enabled again and the controls show. Callers set the mask state
     * first to force the result.
     */
    public void iv_lock(View view) {
        if (ll_video_mask.isEnabled()) {
            ll_video_mask.setEnabled(false);
            iv_video_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.video_lock));
            ll_menu_controller.setVisibility(View.GONE);
            ll_controller.setVisibility(View.GONE);
            rl_touch_box.setVisibility(View.GONE);
        } else {
            ll_video_mask.setEnabled(true);
            iv_video_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.video_unlock));
            ll_menu_controller.setVisibility(View.VISIBLE);
            ll_controller.setVisibility(View.VISIBLE);
            rl_touch_box.setVisibility(View.GONE);
        }

    }

    /**
     * Restores the portrait window and the player height, hides the landscape-only controls and
     * unlocks the mask.
     */
    private void videoNormalScreen() {
        if (DeviceUtils.getSDKVersionNumber() > 18)
            onPortraitScreen();
        else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setNormalScreen();
        ll_menu_controller.setVisibility(View.GONE);
        iv_full_screen.setVisibility(View.VISIBLE);
        ll_use_speed_level.setVisibility(View.GONE);
        iv_video_lock.setVisibility(View.GONE);
        ll_video_mask.setEnabled(true);
        ll_controller.setVisibility(View.VISIBLE);
        rl_touch_box.setVisibility(View.GONE);
        if (ll_controller.isShown()) {
            showVideoMenu();
        }

        // On devices with a navigation bar, removes the margins that videoFullScreen added.
        if (ScreenUtils.checkDeviceHasNavigationBar(this)) {
            LinearLayout.LayoutParams toPcParams = (LinearLayout.LayoutParams) iv_to_pc.getLayoutParams();
            toPcParams.setMargins(0, 0, 0, 0);
            iv_to_pc.setLayoutParams(toPcParams);

            RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) ll_menu_controller.getLayoutParams();
            menuParams.setMargins(0, 0, 0, 0);
            ll_menu_controller.setLayoutParams(menuParams);
        }
    }

    /**
     * Fills the screen height with the player and audio areas and shows the landscape-only speed
     * list and lock button.
     */
    private void videoFullScreen() {
        if (DeviceUtils.getSDKVersionNumber() > 18)
            onLandscapeScreen();
        else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // The same height goes to all four containers, so the video and audio layouts stay the
        // same size.
        int screenHeight = ScreenUtils.getScreenHeight(this);
        LinearLayout.LayoutParams videoBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                screenHeight);
        rl_video_box.setLayoutParams(videoBoxParams);
        LinearLayout.LayoutParams videoAudioAreaParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, screenHeight);
        rl_video_audio_area.setLayoutParams(videoAudioAreaParams);
        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
        videoView.setLayoutParams(videoViewParams);
        RelativeLayout.LayoutParams audioLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
        ll_audio_layout.setLayoutParams(audioLayoutParams);
        iv_full_screen.setVisibility(View.GONE);
        ll_use_speed_level.setVisibility(View.VISIBLE);
        iv_video_lock.setVisibility(View.VISIBLE);
        if (ll_controller.isShown()) {
            showVideoMenu();
        }
        // On devices with a navigation bar, the cast button gets a 40 dp right margin and the side
        // menu 30 dp top and 40 dp right and bottom margins, undone by videoNormalScreen.
        if (ScreenUtils.checkDeviceHasNavigationBar(this)) {
            LinearLayout.LayoutParams toPcParams = (LinearLayout.LayoutParams) iv_to_pc
                    .getLayoutParams();
            toPcParams.setMargins(0, 0, DensityUtils.dp2px(this, 40), 0);
            iv_to_pc
                    .setLayoutParams(toPcParams);

            RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) ll_menu_controller.getLayoutParams();
            menuParams.setMargins(0, DensityUtils.dp2px(this, 30), DensityUtils.dp2px(this,
                    40), DensityUtils.dp2px(this, 40));
            ll_menu_controller.setLayoutParams(menuParams);
        }
    }

    /**
     * Makes the status bar translucent, moves the content down by its height once, and paints a
     * black strip of that height at the top. onLandscapeScreen undoes all three.
     */
    private void onPortraitScreen() {
        Window window = getWindow();
        ViewGroup view = ((ViewGroup) findViewById(android.R.id.content));
        window.addFlags(WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS);
        int statusHeight = ScreenUtils.getStatusHeight(this);

        /*取消setContentView预留的空间*/
        View childView = view.getChildAt(0);
        if (childView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView.getLayoutParams();
            // The guard keeps repeated calls from adding the status height twice, and skips the
            // strip view itself, whose height equals the status height.
            if (lp != null && lp.topMargin < statusHeight && lp.height != statusHeight) {
                ViewCompat.setFitsSystemWindows(childView, false);
                lp.topMargin += statusHeight;
                childView.setLayoutParams(lp);
            }
        }
		/*设置电池栏背景色*/
        childView = view.getChildAt(0);
        // An existing strip at index 0 is only recoloured, so repeated portrait switches never
        // stack strips.
        if (childView != null && childView.getLayoutParams() != null && childView.getLayoutParams()
                .height == statusHeight) {
            childView.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            View statusView = new View(this);
            ViewGroup.LayoutParams statusParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, statusHeight);
            statusView.setBackgroundColor(getResources().getColor(R.color.black));
            view.addView(statusView, 0, statusParams);
            //设置坐标系位移
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Removes the status strip and the top margin that onPortraitScreen added, then sets
     * full-screen flags.
     */
    private void onLandscapeScreen() {

        Window window = getWindow();
        ViewGroup view = ((ViewGroup) findViewById(android.R.id.content));
        View childView = view.getChildAt(0);
        if (childView != null) {
            //Sets a declarative fitSystemWindows(Rect) implementation.
            ViewCompat.setFitsSystemWindows(childView, false);
        }
        int statusHeight = ScreenUtils.getStatusHeight(this);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		/*清除电池栏预留空间*/

        if (childView != null && childView.getLayoutParams() != null && childView.getLayoutParams().height ==
                statusHeight) {
            // After the strip is removed, the content view becomes child 0 and gets its margin
            // back.
            view.removeView(childView);
            childView = view.getChildAt(0);
        }
        if (childView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView.getLayoutParams();
            // The margin is reduced only if it holds at least one status height, so it never turns
            // negative.
            if (lp != null && lp.topMargin >= statusHeight) {
                lp.topMargin -= statusHeight;
                childView.setLayoutParams(lp);
            }
        }
		/*设置坐标系位移*/
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Holds the activity through a SoftReference and drops messages once it is cleared. Codes:
     * DEFINITION_LOW shows and NO_DATA hides the definition button; 3 shows the PC layout or plays
     * the last watched item; 4 pauses audio; 7 does the same as 3 for the index in arg1; 8 shows
     * the exchange panel for the millisecond position in obj; POST_WATCH_TIME_FINISH pauses and
     * shows the PC layout.
     */
    private static class VideoHandler extends Handler {
        SoftReference<VideoActivity> reference;

        VideoHandler(VideoActivity context) {
            reference = new SoftReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case DEFINITION_LOW:
                        activity.tv_video_header_high.setVisibility(View.VISIBLE);
                        break;
                    case NO_DATA:
                        activity.tv_video_header_high.setVisibility(View.GONE);
                        break;
                    case 3:
                        if (activity.spUtil.isWatchOnPc()) {
                            activity.ll_watch_on_pc_layout.setVisibility(View.VISIBLE);
                        } else {
                            //如果没有投屏
                            int lastWatchIndex = activity.getLastWatchIndex(activity.mDataEntityList);
                            activity.playVideo(lastWatchIndex);
                        }
                        break;
                    case 4:
                        activity.audioPause();
                        break;
                    case 7:
                        if (activity.spUtil.isWatchOnPc()) {
                            activity.ll_change_bar.setVisibility(View.VISIBLE);
                            activity.ll_watch_on_pc_layout.setVisibility(View.VISIBLE);
                        } else {
                            int index = msg.arg1;
                            activity.playVideo(index);
                        }
                        break;
                    case 8:
                        activity.showExchangeView((int) msg.obj);
                        break;
                    case POST_WATCH_TIME_FINISH:
                        activity.videoPause();
                        activity.ll_watch_on_pc_layout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Resets the global total and adds the size of each download that queryDownloadInfosNeLive
     * returns.
     */
    private void sumQueuedDownloadSize() {
        GlobalVariable.TEMP_DOWNLOAD_SIZE = 0;
        for (DownloadInfo downloadInfo : downloadManager.getDb().queryDownloadInfosNeLive()) {
            GlobalVariable.TEMP_DOWNLOAD_SIZE += downloadInfo.size;
        }
    }

    /**
     * Shares a fixed text to the chosen platform, with umShareListener as the callback.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
            ShareAction action = new ShareAction(VideoActivity.this)
                    .setPlatform(shareMedia)
                    .setCallback(umShareListener)
                    .withText("多平台分享");
            action.share();
        }
    };
    /**
     * A successful share unlocks every item of the current list by setting canPlay on each entry,
     * and the favourite target only changes the toast. Errors and cancels only show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            if (shareMedia.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(VideoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VideoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }
            // The loop works on the entries held in this activity, so later trial checks and
            // onInfo see the items as unlocked.
            for (VideoListInfo.DataEntity dataEntity : mDataEntityList) {
                dataEntity.canPlay = true;
            }
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            Toast.makeText(VideoActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            Toast.makeText(VideoActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Leaves the screen. It handles the local file, writes a final record if any time was counted,
     * stops the audio service and finishes. The back key calls addWatchRecord first; for a
     * logged-in user that resets watchDuration, so this record is skipped.
     */
    public void doFinish() {
        if (!TextUtils.isEmpty(mLocalVideoPath)) {
            VideoUtils.encodeVideo(mLocalVideoPath);
        }
        // videoEnd is refreshed from the active player before it is recorded.
        if (watchDuration > 0) {
            setVideoPosition();
            addWatchRecord((int) videoEnd);
        }
        // The service is stopped so audio does not continue after the activity finishes.
        if (mService != null) {
            mService.stop();
        }
        encodeVideo();
        finish();
    }

    /**
     * Handles the stored download path, independent of mLocalVideoPath.
     */
    private void encodeVideo() {
        if (mLocalDownloadInfo != null && (!TextUtils.isEmpty(mLocalDownloadInfo.path))) {
            VideoUtils.encodeVideo(mLocalDownloadInfo.path);
        }
    }


    /**
     * Applies speedsFloat[videoSpeedIndex] to the prepared player; the index must stay within 0–3.
     */
    private void changePlaySpeed() {
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackSpeed(speedsFloat[videoSpeedIndex]);
        }
    }

    private void showSpeedView() {
        refreshVideoSpeedStatus();
    }

    /**
     * Colours the selected speed and resets the other three, and sets the header label. Any index
     * other than 0–2 is shown as 2.0x.
     */
    private void refreshVideoSpeedStatus() {
        if (videoSpeedIndex == 0) {
            setSelectItem(tv_video_speed_normal);
            setNormal(tv_video_speed_1);
            setNormal(tv_video_speed_5);
            setNormal(tv_video_speed_2);
            tv_video_speed.setText(R.string.normal_speed);
        } else if (videoSpeedIndex == 1) {
            setSelectItem(tv_video_speed_1);
            setNormal(tv_video_speed_normal);
            setNormal(tv_video_speed_5);
            setNormal(tv_video_speed_2);
            tv_video_speed.setText(R.string.speed_1_2);
        } else if (videoSpeedIndex == 2) {
            setSelectItem(tv_video_speed_5);
            setNormal(tv_video_speed_normal);
            setNormal(tv_video_speed_1);
            setNormal(tv_video_speed_2);
            tv_video_speed.setText(R.string.speed_1_5);
        } else {
            setSelectItem(tv_video_speed_2);
            setNormal(tv_video_speed_normal);
            setNormal(tv_video_speed_1);
            setNormal(tv_video_speed_5);
            tv_video_speed.setText(R.string.speed_2_0);
        }
    }

    private void showVideoHigh() {
        refreshVideoCodeRateStatus();
    }

    /**
     * videoEnd in milliseconds comes from the video player, or from the service in audio mode,
     * where mService must be bound.
     */
    private void setVideoPosition() {
        if (!mIsAudioMode) {
            videoEnd = videoView.getCurrentPosition();
        } else {
            videoEnd = mService.getTime();
        }
    }

    /**
     * True in landscape; back and iv_back then rotate to portrait instead of leaving.
     */
    private boolean checkIfExit() {
        return !isScreenPortrait(getResources().getConfiguration().orientation);
    }

    /**
     * Index 1 marks high definition, and any other value normal definition, in the rate list and
     * the header.
     */
    private void refreshVideoCodeRateStatus() {
        if (videoHeightIndex == 1) {
            setSelectItem(tv_video_code_rate_height);
            setNormal(tv_video_code_rate_normal);
            tv_video_header_high.setText(R.string.definition_high);
        } else {
            setSelectItem(tv_video_code_rate_normal);
            setNormal(tv_video_code_rate_height);
            tv_video_header_high.setText(R.string.definition_normal);
        }
    }

    private void setSelectItem(TextView tv) {

        tv.setTextColor(getResources().getColor(R.color.chapter_hint1));
    }

    private void setNormal(TextView tv) {

        tv.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The title slides in from one own-height above its place (500 ms, decelerating) and out the
     * same way (300 ms, accelerating); the controller does the same from below. Visibility changes
     * only when an animation ends, so isShown checks describe the state after the last finished
     * animation.
     */
    private void initAnim() {
        titleInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        titleInAnimation.setDuration(500);
        titleInAnimation.setInterpolator(new DecelerateInterpolator());
        titleInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_title.setVisibility(View.VISIBLE);
            }
        });
        titleOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        titleOutAnimation.setDuration(300);
        titleOutAnimation.setInterpolator(new AccelerateInterpolator());
        titleOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_title.setVisibility(View.GONE);
            }
        });
        controllerInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        controllerInAnimation.setDuration(500);
        controllerInAnimation.setInterpolator(new DecelerateInterpolator());
        controllerInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After sliding in, the side menu is shown too, but only in landscape.
                ll_controller.setVisibility(View.VISIBLE);
                showVideoMenu();
            }
        });
        controllerOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        controllerOutAnimation.setDuration(300);
        controllerOutAnimation.setInterpolator(new AccelerateInterpolator());
        controllerOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sliding out hides the side menu together with the bottom bar.
                ll_controller.setVisibility(View.GONE);
                ll_menu_controller.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The side menu exists only in landscape and is always hidden in portrait.
     */
    private void showVideoMenu() {
        if (isScreenPortrait(getResources().getConfiguration().orientation)) {
            ll_menu_controller.setVisibility(View.GONE);
        } else {
            ll_menu_controller.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a Configuration orientation, only the value 1 matches, because
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT is 1 like Configuration.ORIENTATION_PORTRAIT, while
     * SENSOR_PORTRAIT is 7.
     */
    private boolean isScreenPortrait(int orientationNum) {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT == orientationNum
                || orientationNum == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * mHelper binds the playback service here, which later leads to onConnected.
     */
    @Override
    public void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    /**
     * The service callback is removed before the helper stops, so no service update reaches a
     * stopped activity.
     */
    @Override
    public void onStop() {
        if (mService != null)
            mService.removeCallback(this);
        super.onStop();
        mHelper.onStop();
    }

    /**
     * Reloads the stored user for the download and exchange paths. In video mode, a player that is
     * not playing is resumed when there is a connection or the source is cached; otherwise a toast
     * appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
        userInfo = spUtil.getUser();
        if (!mIsAudioMode) {
            if (!videoView.isPlaying()) {
                //如果videoView 不在播放状态
                //来自缓存 或者有网络连接的状态下
                if (NetworkUtils.isNetWorkConnected(this) || FROM_CACHE) {
                    videoResume();
                } else {
                    mCouldShowCompleteUI = false;
                    ToastUtil.show(this, getResources().getString(R.string.network_error1));
                }
            }
        }
        resetMediaViewEnable();
    }

    /**
     * Pauses the video and cancels the watch-duration timer. A cancelled Timer cannot be reused,
     * so it is dropped, and startCountUserWatchTime creates a new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (videoView != null && videoView.isPlaying()) {
            videoPause();
        }
        // Cleared with the timer, so the next resume can schedule counting again.
        mIsTiming = false;
        if (countWatchDurationTimer != null) {
            countWatchDurationTimer.cancel();
            countWatchDurationTimer = null;
        }
    }

    private void stopCountTime() {
    }

    /**
     * Cancels the trial-check timer and the auto-hide countdown, and unregisters from EventBus to
     * balance the register in initData.
     */
    @Override
    protected void onDestroy() {
        mLocalDownloadInfo = null;
        if (checkWatchPermitTimer != null) {
            checkWatchPermitTimer.cancel();
            checkWatchPermitTimer = null;
        }
        stopTime();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set in onPrepared and cleared when onResume cannot resume. It is only stored here.
     */
    private boolean mCouldShowCompleteUI;
    /**
     * Path of the local file last prepared by playVideo or playLocalVideo; doFinish and item
     * switches use it.
     */
    private String mLocalVideoPath;

    /**
     * Builds a record from mVideoId, the start position end, the given position in whole seconds,
     * the counted seconds, the start time and the entry's progress. It is queued only for a
     * logged-in user, and watchDuration then restarts at 0. Without a current entry nothing
     * happens.
     */
    private void addWatchRecord(int videoPosition) {
        if (mCurrentDataEntity != null) {
            VideoRecord videoRecord = new VideoRecord(mVideoId, end, videoPosition / 1000, watchDuration,
                    beginWatchTime, mCurrentDataEntity.progress);

            videoRecord.genId();
            // Without a stored user, nothing is saved and the counted time keeps growing.
            if (spUtil.getUser() != null) {
                watchDuration = 0;
                syncManager.addVideoRecord(videoRecord);
                // The download's watch progress only increases. For example, position 90999 ms
                // truncates to 90 s, and 90 / 300 * 100 gives 30 for a 300-second video.
                if (mLocalDownloadInfo != null) {
                    if (mLocalDownloadInfo.watchProgress < (float) (videoPosition / 1000) / (float)
                            mLocalDownloadInfo.videoDuration * 100) {
                        mLocalDownloadInfo.watchProgress = (float) (videoPosition / 1000) / (float)
                                mLocalDownloadInfo.videoDuration * 100;
                        downloadManager.getDb().newOrUpdate(mLocalDownloadInfo);
                    }
                }
            }
        }
    }

    /**
     * True while the audio layout is active. Trial checks, completion handling and analytics
     * branch on it.
     */
    public boolean mIsAudioMode;


    /**
     * Refreshed from storage in onResume. startDownloadActivity and exchangeVideo read it.
     */
    public UserInfo.DataBean userInfo;

    /**
     * Resumes the video. It lifts trial blocking, restores the speed labels, continues counting
     * without resetting it, redraws the play button and restarts the auto-hide countdown.
     */
    private void videoResume() {
        resetMediaViewEnable();
        refreshVideoSpeedStatus();
        videoView.start();
        startCountUserWatchTime(false);
        refreshUIStatus();
        startRefreshSeekBar();
    }

    /**
     * The paused position in seconds becomes end, so a later reload or record starts there.
     */
    public void videoPause() {
        videoView.pause();
        end = (int) (videoView.getCurrentPosition() / 1000);
        stopCountTime();
    }

    /**
     * mService must be bound; callers check it or reach this only in audio mode.
     */
    private void audioPause() {
        mService.pause();
        iv_audio_play.setImageResource(R.drawable.audio_play);
    }

    /**
     * Counting continues without a reset, like videoResume.
     */
    private void audioResume() {
        resetMediaViewEnable();
        startCountUserWatchTime(false);
        mService.play();
        iv_audio_play.setImageResource(R.drawable.audio_pause);
    }

    /**
     * Starts counting watched seconds. With true (from onPrepared) it first resets the start time
     * and the count for a new item. The task runs every second but is scheduled only while
     * mIsTiming is false.
     */
    private void startCountUserWatchTime(boolean startCheckPermitTimer) {

        // The device time is used until the server time arrives and replaces it.
        if (startCheckPermitTimer) {
            beginWatchTime = System.currentTimeMillis();
            getTimeFromService();
            watchDuration = 0;
        }
        countWatchDurationTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (videoView.isPlaying()) {
                    // Seconds are weighted by playback speed, and the remainder is carried over.
                    // At 1.5x the first tick adds 1 and keeps 0.5, and the second adds 2 and keeps
                    // 0, giving 3 seconds for two ticks.
                    watchDurationFraction += speedsFloat[videoSpeedIndex];
                    int wholeSeconds = (int) watchDurationFraction;
                    watchDuration += wholeSeconds;
                    watchDurationFraction -= wholeSeconds;
                }
                // While casting, any playback on the phone is stopped on the next tick through the
                // handler.
                if (spUtil.isWatchOnPc()) {
                    if (videoView.isPlaying()) {
                        handler.sendEmptyMessage(POST_WATCH_TIME_FINISH);
                    }
                }
            }
        };
        // A Timer cancelled in onPause has been set to null, so a new one is created here.
        if (countWatchDurationTimer == null) {
            countWatchDurationTimer = new Timer();
        }
        // A task created while counting is already running is never scheduled.
        if (!mIsTiming) {
            countWatchDurationTimer.schedule(countWatchDurationTimerTask, 1000, 1000);
            mIsTiming = true;
        }
    }

    /**
     * Replaces beginWatchTime with the server's value when s is 1. Errors keep the device time.
     */
    private void getTimeFromService() {
        ApiService.createApiService().getServerTime(mModuleID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetServerTimeResponse>() {
                    @Override
                    public void call(GetServerTimeResponse response) {
                        if (response.s == 1) {
                            beginWatchTime = response.data;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Created with the activity, using it as both context and client callback. onStart and onStop
     * drive it.
     */
    private final PlaybackServiceActivity.Helper mHelper = new PlaybackServiceActivity.Helper(this, this);
    private PowerManager pm;

    /**
     * Applies videoHeight to all four containers, so the video and audio areas match in portrait.
     */
    private void setNormalScreen() {
        LinearLayout.LayoutParams videoBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                videoHeight);
        rl_video_box.setLayoutParams(videoBoxParams);
        LinearLayout.LayoutParams videoAudioAreaParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, videoHeight);
        rl_video_audio_area.setLayoutParams(videoAudioAreaParams);
        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        videoView.setLayoutParams(videoViewParams);
        RelativeLayout.LayoutParams audioLayoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
        ll_audio_layout.setLayoutParams(audioLayoutParams);
    }


    /**
     * Sets the window brightness from 0 to 1 for this activity only; the system setting stays as
     * it was.
     */
    private void changeLight(float light, boolean state) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = light;
        getWindow().setAttributes(attributes);
    }

    /**
     * 改变音量
     */
    private void changeVolume() {
        // Zero is handled separately. Example with a maximum of
        // 15: progress 50 gives 15 * 50 / 100 = 7, and progress 25 gives 15 * 25 / 100 = 3.
        if (currentVolumeProgress == 0) {
            setVolume(0);
        } else {
            setVolume(maxVolume * currentVolumeProgress / maxVolumeProgress);
        }

    }

    /**
     * FLAG_SHOW_UI shows the system volume indicator on each gesture step.
     */
    private void setVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Updates the gesture preview text and bar. The preview box appears only in landscape.
     */
    private void updateVideoPosition(int currentPosition) {
        tv_current_progress_touch.setText(StringUtils.getTimeInfo(currentPosition));
        progress_bar.setProgress(currentPosition);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rl_touch_box.setVisibility(View.VISIBLE);
        } else {
            rl_touch_box.setVisibility(View.GONE);
        }
    }


    private void showProgressBox() {

    }


    /**
     * Back-key counterpart of the full-screen button: portrait requests sensor landscape and
     * anything else sensor portrait.
     */
    public void changeScreenOrientation() {
        int screenOrientation = getResources().getConfiguration().orientation;
        if (isScreenPortrait(screenOrientation)) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Animates the title and controls in and restarts the ten-second auto-hide. The speed layout
     * under the player shows only in portrait.
     */
    private void showController() {
        startRefreshSeekBar();
        ll_title.clearAnimation();
        ll_title.startAnimation(titleInAnimation);
        ll_controller.clearAnimation();
        ll_controller.startAnimation(controllerInAnimation);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rl_show_speed_layout.setVisibility(View.GONE);
        } else {
            rl_show_speed_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point for taps in the list fragment. Items that GoodsUtil marks as disabled for the
     * current goods only show a toast. In cache mode the single local file plays instead, which
     * does nothing if it is already started.
     */
    public void onVideoListClick(int currentIndex) {
        if (GoodsUtil.isDisable(spUtil.getCurrentGoodsId(), currentIndex)) {
            ToastUtil.show(this, R.string.goods_disable_hint);
            return;
        }
        if (!FROM_CACHE) {
            playVideo(currentIndex);
        } else {
            playLocalVideo();
        }
    }

    private long lastClickTime = 0;

    /**
     * Accepts a tap only if more than 1000 ms passed since the last accepted one. Rejected taps do
     * not move lastClickTime: accepted at 10000, rejected at 10500, accepted at 11200.
     */
    private boolean clickEnable() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) > 1000) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }


    /**
     * Button in the exchange panel. requestCapsuleStatistic with type 1 either opens the capsule
     * screen or exchanges the current item.
     */
    private void capsuleExchangeBtnClick() {
        if (mIsAudioMode) {
            AnalyzeUtils.event("音频兑换按钮点击", "音频兑换按钮点击", "音频兑换按钮点击");
        } else {
            AnalyzeUtils.event("视频兑换按钮点击", "视频兑换按钮点击", "视频兑换按钮点击");
        }
        requestCapsuleStatistic(1, 0);
    }


    /**
     * Called from the handler when a trial stops. It freezes the progress display at the stop
     * position and loads the capsule count to fill the exchange panel.
     */
    private void showExchangeView(int currentPosition) {
        refreshUIStatus();
        tv_current_progress.setText(TimeUtils.getPlayerTime(currentPosition));
        sk_bar.setProgress(currentPosition);
        requestCapsuleStatistic(2, 0);
    }

    /**
     * Shows a loading dialog that requestCapsuleStatistic hides when its response or error
     * arrives.
     */
    public void showExchangeDialog(final int index) {
        DialogUtil.showLoadingDialog(this);
        requestCapsuleStatistic(3, index);
    }

    /**
     * Fetches the capsule count and acts by type. Type 1 opens the capsule screen when fewer than
     * 2 capsules are held and otherwise exchanges currentIndex. Type 2 fills and shows the
     * exchange panel and blocks playback controls. Type 3 shows the earn or exchange dialog for
     * param. A response whose s is not 1 only hides the dialog.
     */
    private void requestCapsuleStatistic(final int type, final int param) {
        ApiService.createApiService().getCapsuleStatistic(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<GetCapsuleStatisticBean>() {
                    @Override
                    public void call(GetCapsuleStatisticBean getCapsuleStatisticBean) {
                        DialogUtil.hideDialog();
                        if (getCapsuleStatisticBean.s == 1) {
                            GetCapsuleStatisticBean.DataBean data = getCapsuleStatisticBean.data;
                            // Two capsules is the threshold in every type; a null data block
                            // counts as too few.
                            switch (type) {
                                case 1:
                                    if (data == null || data.capsuleNum < 2) {
                                        AnalyzeUtils.event("视频页内赚胶囊按钮点击", "视频页内赚胶囊按钮点击", "视频页内赚胶囊按钮点击");
                                        Intent intent = new Intent(VideoActivity.this, MyCapsuleActivity.class);
                                        startActivity(intent);
                                    } else {
                                        AnalyzeUtils.event("视频页内兑换按钮点击", "视频页内兑换按钮点击", "视频页内兑换按钮点击");
                                        exchangeVideo(currentIndex, 1);
                                    }
                                    break;
                                case 2:
                                    if (data == null || data.capsuleNum < 2) {
                                        tv_capsule_exchange_alert.setText("胶囊个数不足，赚取胶囊兑换该节视频");
                                        tv_capsule_exchange.setText("赚胶囊");
                                    } else {
                                        tv_capsule_exchange_alert.setText("本节视频消耗两个胶囊，兑换观看");
                                        tv_capsule_exchange.setText("兑换");
                                    }
                                    if (!mIsAudioMode) {
                                        ll_video_mask.setClickable(false);
                                        hideController();
                                    } else {
                                        iv_audio_play.setClickable(false);
                                        iv_audio_back.setClickable(false);
                                    }
                                    rl_5_min_test_alert.setVisibility(View.GONE);
                                    ll_capsule_exchange_layout.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    if (data == null || data.capsuleNum < 2) {
                                        DialogUtil.showGetCapsuleDialog(VideoActivity.this, new DialogUtil.OnClickListener() {
                                            @Override
                                            public void click() {
                                                AnalyzeUtils.event("视频页内赚胶囊按钮点击", "视频页内赚胶囊按钮点击", "视频页内赚胶囊按钮点击");
                                                Intent intent = new Intent(VideoActivity.this, MyCapsuleActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        DialogUtil.showExchangeVideoDialog(VideoActivity.this, new DialogUtil.OnClickListener() {
                                            @Override
                                            public void click() {
                                                AnalyzeUtils.event("视频页内兑换按钮点击", "视频页内兑换按钮点击", "视频页内兑换按钮点击");
                                                exchangeVideo(param, 2);
                                            }
                                        });
                                    }
                                    break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        DialogUtil.hideDialog();
                    }
                });
    }

    /**
     * Sends one capsule record for the item at index. On success it unlocks that entry and
     * refreshes its row. Type 1 then resumes playback (or plays the last watched item when index
     * is -1), while type 2 only unlocks. userInfo must be loaded and index valid.
     */
    private void exchangeVideo(final int index, final int type) {
        ArrayList<SyncCapsuleDataBean> capsuleDataBeanList = new ArrayList<>();
        SyncCapsuleDataBean syncCapsuleDataBean = new SyncCapsuleDataBean();
        syncCapsuleDataBean.customerId = userInfo.uid;
        syncCapsuleDataBean.type = 3;
        syncCapsuleDataBean.subType = 4;
        syncCapsuleDataBean.content = 2;
        syncCapsuleDataBean.involvedId = mDataEntityList.get(index).videoId;
        syncCapsuleDataBean.createTime = System.currentTimeMillis();
        capsuleDataBeanList.add(syncCapsuleDataBean);
        String json = GsonUtils.toJson(capsuleDataBeanList);
        ApiService.createApiService().syncCapsuleData(json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseInfo>() {
                    @Override
                    public void call(BaseInfo baseInfo) {
                        // A failure shows the server's message; a network error shows the generic
                        // one.
                        if (baseInfo.s == 1) {
                            mDataEntityList.get(index).canPlay = true;
                            if (checkVideoListFragment()) {
                                videoListFragment.recyclerAdapter.notifyItemChanged(index);
                            }
                            // Type 1 comes from the panel after a trial stop, so the paused player
                            // simply resumes.
                            if (type == 1) {
                                if (index != -1) {
                                    if (!mIsAudioMode)
                                        videoResume();
                                    else
                                        audioResume();
                                } else {
                                    if (!mIsAudioMode) {
                                        int lastWatchIndex = getLastWatchIndex(mDataEntityList);
                                        playVideo(lastWatchIndex);
                                    } else {
                                        int lastWatchIndex = getLastWatchIndex(mDataEntityList);
                                        playAudio(lastWatchIndex);
                                    }
                                }
                            } else if (type == 2) {

                            }
                            ToastUtil.show(VideoActivity.this, "兑换成功");
                        } else {
                            ToastUtil.show(VideoActivity.this, baseInfo.m);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show(VideoActivity.this, getResources().getString(R.string.network_error1));
                    }
                });
    }

    /**
     * Shows the trial tip in the wording for video or audio and marks it as shown, so onInfo and
     * updateProgress do not repeat it.
     */
    private void show5MinTestView() {
        AnalyzeUtils.event("tips弹出", "tips弹出", "tips弹出");
        if (!mIsAudioMode) {
            tv_5_min_test_alert.setText("您可以免费试看5分钟，之后请兑换视频继续观看。");
        } else {
            tv_5_min_test_alert.setText("您可以免费试听5分钟，之后请兑换音频继续听。");
        }
        rl_5_min_test_alert.setVisibility(View.VISIBLE);
        mCantShow5MinTestView = true;
    }

    /**
     * Three states: playing shows the pause icon and hides the loading box, buffering only sets
     * mIsBuffering, and anything else shows the play icon.
     */
    public void refreshUIStatus() {
        if (videoView.isPlaying()) { // 是否正在播放
            showPlayingUI();
            mIsBuffering = false;
        } else if (videoView.isBuffering()) {
            // 缓冲中
            mIsBuffering = true;
        } else {
            showPauseUI();
        }
    }

    /**
     * Hides the loading or resume box whatever the state, so the first playback event clears it.
     */
    private void showPlayingUI() {
        if (videoView.isPlaying())
            iv_play.setImageResource(R.drawable.live_pause);
        else
            iv_play.setImageResource(R.drawable.live_play);
        rl_progress_box.setVisibility(View.GONE);
    }

    private void showPauseUI() {
        iv_play.setImageResource(R.drawable.live_play);
    }

    /**
     * Advances to the next item in the current mode when one exists; the last item just stops.
     */
    private void showCompleteUI() {
        if (checkVideoListFragment()) {
            if (ifVideoNext()) {
                int nextIndex = currentIndex + 1;
                if (!mIsAudioMode) {
                    playVideo(nextIndex);
                } else {
                    playAudio(nextIndex);
                }
            }
        }
    }


    /**
     * For a list of 5, index 3 has a next item and index 4 does not. A null list never advances.
     */
    private boolean ifVideoNext() {
        return mDataEntityList != null && (currentIndex < mDataEntityList.size() - 1);
    }

    /**
     * Back key: in portrait or cache mode it records the position and leaves; in landscape it
     * rotates to portrait and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and a back key that leaves, still pass to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (FROM_CACHE || !checkIfExit()) {
                setVideoPosition();
                addWatchRecord((int) videoEnd);
                doFinish();
            } else {
                changeScreenOrientation();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
