/*
 * Lets the user pick items from a passed-in list to cache as video or audio, and shows how many
 * files are caching and how much storage remains. Intent extras supply the list and the starting
 * mode. initData reads the download root, its free space and the existing non-live records.
 * initView connects the list to an adapter that calls back through onSelected and onStatusChanged.
 * Choosing a mode, either in onClick or through refreshView on each resume, re-reads that type's
 * records from the download database into the items' flags. Download events arrive through
 * EventBus and are forwarded to the adapter for listed videos.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.adapter.VideoSelectDownloadAdapter;
import com.draremex.zhiyao.bean.Apothecary;
import com.draremex.zhiyao.bean.VideoListInfo;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.FileUtils;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.downloader.DownloadManager;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSelectDownloadActivity extends BaseNotifyBarColorActivity implements View.OnClickListener, VideoSelectDownloadAdapter.OnDownloadListener {
    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_to_cache_manage)
    LinearLayout ll_to_cache_manage;
    @Bind(R.id.rl_video_mode)
    RelativeLayout rl_video_mode;
    @Bind(R.id.tv_video_model)
    TextView id_video_model;
    @Bind(R.id.rl_audio_mode)
    RelativeLayout rl_audio_mode;
    @Bind(R.id.tv_audio_model)
    TextView id_audio_model;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.tv_cached_file_sum)
    TextView tv_cached_file_sum;
    @Bind(R.id.tv_surplus)
    TextView tv_surplus;

    private DownloadManager mDownloadManager;

    private VideoSelectDownloadAdapter mAdapter;

    private ArrayList<VideoListInfo.DataEntity> mDataEntityList;

    private Apothecary mApothecary;

    /**
     * Type of the records shown and queued. onClick sets it together with mIsAudioMode, so after
     * the first refreshView both name the same mode even if the intent asked for audio.
     */
    private DownloadType mDownloadType = DownloadType.NORMAL;

    private String mDownloadPath;
    /**
     * Free bytes at the download root. It stays 0 when that directory does not exist, which makes
     * refreshView show the no-space text.
     */
    private long mAvailableSize;
    /**
     * Video ids of the passed list, used by receiveEvent to ignore events for other videos.
     */
    private ArrayList<Integer> mDataEntityIDList;
    public boolean mIsAudioMode;
    private int mModuleID;
    private int mSubjectID;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_select_download;
    }

    /**
     * Count shown in tv_cached_file_sum. It is seeded from the existing non-live records in
     * initData, then raised by one for each accepted selection.
     */
    private int mSelectedSize = 0;

    @Override
    protected void obtainParam(Intent intent) {
        // "video_list" must be present, because initData iterates it.
        mApothecary = intent.getParcelableExtra("APOTHECARY");
        mDataEntityList = (ArrayList<VideoListInfo.DataEntity>) intent.getSerializableExtra("video_list");
        mIsAudioMode = intent.getBooleanExtra("IS_AUDIO_MODE", false);
        // Defaults to 0 when absent. selectFromDbByType queries with this id, and onSelected
        // stores it in new records.
        mSubjectID = intent.getIntExtra("subject_id", 0);
        mModuleID = intent.getIntExtra("module_id", 0);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        rl_video_mode.setOnClickListener(this);
        rl_audio_mode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mDownloadPath = SpUtil.getInstance(this).getUserDownloadRootPath();
        mDownloadManager = DownloadService.getDownloadManager(ZhiYaoApplication.getInstance());
        mDataEntityIDList = new ArrayList<>();
        for (VideoListInfo.DataEntity dataEntity : mDataEntityList) {
            mDataEntityIDList.add(dataEntity.videoId);
        }
        File rootFile = new File(mDownloadPath);
        if (rootFile.exists()) {
            mAvailableSize = FileUtils.getAvailableSize(mDownloadPath);
        }
        // Seeds both counters from every stored non-live record, of either type. For example,
        // three records of 40, 60 and 100 MB give mSelectedSize 3 and mTotalSize 200 MB.
        List<DownloadInfo> downloadInfos = mDownloadManager.getDb().queryDownloadInfosNeLive();
        if (downloadInfos != null) {
            if (downloadInfos.size() > 0) {
                mSelectedSize = downloadInfos.size();
                for (int i = 0; i < downloadInfos.size(); i++) {
                    mTotalSize += downloadInfos.get(i).size;
                }
            }
        }
    }

    @Override
    protected void initView() {
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
        tv_title.setText("选择缓存视频");
        id_video_model.setText("视频缓存");
        id_audio_model.setText("音频缓存");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);
        ((DefaultItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new VideoSelectDownloadAdapter(this, this);
        mAdapter.setData(mDataEntityList);
        mAdapter.setOnDownloadListener(this);
        recycler_view.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
        // Re-applies the current mode, which re-reads its records and refreshes both texts, so
        // changes made on other screens appear on return. This is also where mDownloadType is
        // first aligned with the mIsAudioMode extra.
        refreshView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_video_mode:
                // Each mode branch sets the type, the flag, the label colours and the icons
                // together, then reloads that type's records. refreshView relies on calling this
                // method with the matching layout.
                mDownloadType = DownloadType.NORMAL;
                id_video_model.setTextColor(getResources().getColor(R.color.bg_video_title));
                id_audio_model.setTextColor(getResources().getColor(R.color.b0b0b0));
                mIsAudioMode = false;
                setVideoAudioSelected(id_video_model, R.drawable.video_mode);
                setVideoAudioSelected(id_audio_model, R.drawable.audio_mode_default);
                selectFromDbByType(mDownloadType);
                break;
            case R.id.rl_audio_mode:
                mDownloadType = DownloadType.AUDIO;
                id_video_model.setTextColor(getResources().getColor(R.color.b0b0b0));
                id_audio_model.setTextColor(getResources().getColor(R.color.bg_video_title));
                mIsAudioMode = true;
                setVideoAudioSelected(id_video_model, R.drawable.video_mode_default);
                setVideoAudioSelected(id_audio_model, R.drawable.audio_mode);
                selectFromDbByType(mDownloadType);
                break;
            case R.id.rl_top_left_click_area:
                finish();
                break;
            default:
                break;
        }
    }

    private long mTotalSize;

    @Override
    public void onSelected(VideoListInfo.DataEntity dataEntity) {
        // Off Wi-Fi with isMobileDataAllowed false, nothing is queued and the counters stay unchanged.
        if (!NetworkUtils.isInWifi(this) && !spUtil.isMobileDataAllowed()) {
            ToastUtil.show(this, R.string.no_monet_cache);
        } else {
            mAdapter.notifyDataSetChanged();
            // The size is counted before the record is queued, so refreshView shows the space left
            // after this file. For example, 500 MB free, 120 MB already counted and a 30 MB item
            // leave 350 MB shown.
            mTotalSize += dataEntity.size;
            mSelectedSize++;
            tv_cached_file_sum.setText("正在缓存文件(" + mSelectedSize + ")");
            refreshView();
            // The id is built from mIsAudioMode, while the record's type comes from mDownloadType.
            // onClick sets both together, so they match.
            DownloadType downloadType = mIsAudioMode ? DownloadType.AUDIO : DownloadType.NORMAL;
            DownloadInfo downloadInfo = FileUtils.getDownloadVideoInfo(FeedbackAPI.mContext, dataEntity, FileUtils.getDownloadId(dataEntity, downloadType), String.valueOf(SpUtil.getInstance(FeedbackAPI.mContext).getUid()), mModuleID, "",
                    1, "", mSubjectID, "", 2016, 1, mDownloadType);
            mDownloadManager.addNot(downloadInfo);
        }
    }

    @Override
    public void onStatusChanged(VideoListInfo.DataEntity dataEntity) {
        // Only the first record for this video id and the current type is used. A PAUSE status
        // resumes it, and LOADING or WAITING pauses it. Any other status, or no record at all,
        // leaves the download as it is. The list is redrawn in every case.
        List<DownloadInfo> downloadInfos = mDownloadManager.getDb().queryDownloadInfoByVidType(dataEntity.videoId, mDownloadType);
        if (downloadInfos != null) {
            if (downloadInfos.size() > 0) {
                DownloadInfo downloadInfo = downloadInfos.get(0);
                // Reads downloadStatus in video mode and audioDownloadStatus in audio mode,
                // matching the field that selectFromDbByType filled for that type.
                if (mDownloadType == DownloadType.NORMAL) {
                    if (dataEntity.downloadStatus == DownloadStatus.PAUSE) {
                        mDownloadManager.resume(downloadInfo);
                    } else if (dataEntity.downloadStatus == DownloadStatus.LOADING || dataEntity.downloadStatus == DownloadStatus.WAITING) {
                        mDownloadManager.pause(downloadInfo);
                    }
                } else if (mDownloadType == DownloadType.AUDIO) {
                    if (dataEntity.audioDownloadStatus == DownloadStatus.PAUSE) {
                        mDownloadManager.resume(downloadInfo);
                    } else if (dataEntity.audioDownloadStatus == DownloadStatus.LOADING || dataEntity.audioDownloadStatus == DownloadStatus.WAITING) {
                        mDownloadManager.pause(downloadInfo);
                    }
                }
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    /***
     * 从数据库中按类型查出下载记录
     *
     * @param downloadType
     */
    private void selectFromDbByType(DownloadType downloadType) {
        // Queries by the subject id the records are stored with. Every item's selected flag is
        // reset, but only the status of the given type is cleared, so the other type's status is
        // kept. If several records share a vid, the last one wins.
        List<DownloadInfo> downloadInfoList = mDownloadManager.getDb().queryDownloadInfosBySubjectIdType(mSubjectID, downloadType);
        for (int i = 0; i < mDataEntityList.size(); i++) {
            mDataEntityList.get(i).selected = false;
            if (downloadType == DownloadType.NORMAL) {
                mDataEntityList.get(i).downloadStatus = null;
                for (int j = 0; j < downloadInfoList.size(); j++) {
                    if (mDataEntityList.get(i).videoId == downloadInfoList.get(j).vid) {
                        mDataEntityList.get(i).selected = true;
                        mDataEntityList.get(i).downloadStatus = downloadInfoList.get(j).status;
                    }
                }
            } else if (downloadType == DownloadType.AUDIO) {
                mDataEntityList.get(i).audioDownloadStatus = null;
                for (int j = 0; j < downloadInfoList.size(); j++) {
                    if (mDataEntityList.get(i).videoId == downloadInfoList.get(j).vid) {
                        mDataEntityList.get(i).selected = true;
                        mDataEntityList.get(i).audioDownloadStatus = downloadInfoList.get(j).status;
                    }
                }
            }

        }
        // This is the same list passed to the adapter in initView. setData followed by
        // notifyDataSetChanged makes the rows rebind to the updated flags.
        mAdapter.setData(mDataEntityList);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recycler_view.postInvalidate();
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    private void refreshView() {
        // Calls onClick with the current mode's layout, so the mode's look and records are
        // reapplied. This runs a full database query on every call, including each accepted
        // selection.
        if (mIsAudioMode) {
            onClick(rl_audio_mode);
        } else {
            onClick(rl_video_mode);
        }
        tv_cached_file_sum.setText("正在缓存文件(" + mSelectedSize + ")");
        // Both storage branches set the same text: the remaining space is mAvailableSize minus
        // mTotalSize, formatted. When the total reaches the available space, for example 200 MB
        // counted against 150 MB free, the no-space text is shown instead.
        if (spUtil.isExternalCard()) {
            if (mTotalSize >= mAvailableSize) {
                tv_surplus.setText("无可用空间");
            } else {
                tv_surplus.setText("剩余" + StringUtils.formatFileSize(mAvailableSize - mTotalSize) + "可用");
            }
        } else {
            if (mTotalSize >= mAvailableSize) {
                tv_surplus.setText("无可用空间");
            } else {
                tv_surplus.setText("剩余" + StringUtils.formatFileSize(mAvailableSize - mTotalSize) + "可用");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadInfo downloadInfo) {
        // Delivered on the main thread, so the adapter can touch views. Events for videos not in
        // this list are dropped.
        if (mDataEntityIDList.contains(downloadInfo.vid))
            mAdapter.receiveEvent(downloadInfo);
    }

    /***
     * 设置drawable icon坐标同时加载视频音频图标
     *
     * @param textView
     * @param res
     */
    private void setVideoAudioSelected(TextView textView, int res) {
        Drawable r = getResources().getDrawable(res);
        // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set to
        // its minimum size first. Otherwise the icon would have empty bounds and not show.
        r.setBounds(0, 0, r.getMinimumWidth(), r.getMinimumHeight());
        textView.setCompoundDrawables(r, null, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData. Without it, the bus would keep a reference to
        // this finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
