/*
 * Lists unfinished downloads from the download manager's database. The user can switch between
 * video and audio entries, start or pause every entry, or enter edit mode to select and delete
 * entries. initData registers with EventBus, gets the DownloadManager and builds the lists through
 * refreshData. initView then attaches a CacheDownloadingAdapter to the RecyclerView and calls
 * refreshView to show the current mode's list. mIsAudioMode decides which list each button acts
 * on. The selected flag on each DownloadInfo holds the edit-mode selection. Download events are
 * passed to the adapter on the main thread until onDestroy unregisters.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.adapter.CacheDownloadingAdapter;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.downloader.DownloadManager;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheDownloadingActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {
    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_top_right_click_area)
    RelativeLayout rl_top_right_click_area;
    @Bind(R.id.tv_right_button)
    TextView tv_right_button;
    @Bind(R.id.rl_video_mode)
    RelativeLayout rl_video_mode;
    @Bind(R.id.tv_video_model)
    TextView id_video_model;
    @Bind(R.id.iv_video_mode_line)
    ImageView iv_video_mode_line;
    @Bind(R.id.rl_audio_mode)
    RelativeLayout rl_audio_mode;
    @Bind(R.id.tv_audio_model)
    TextView id_audio_model;
    @Bind(R.id.iv_audio_mode_line)
    ImageView iv_audio_mode_line;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.id_choose)
    LinearLayout id_choose;
    @Bind(R.id.rl_normal_menu)
    LinearLayout rl_normal_menu;
    @Bind(R.id.tv_all_start)
    TextView tv_all_start;
    @Bind(R.id.tv_all_stop)
    TextView tv_all_stop;
    @Bind(R.id.ll_edit_menu)
    LinearLayout rl_edit_menu;
    @Bind(R.id.tv_all_select)
    TextView tv_all_select;
    @Bind(R.id.tv_delete)
    TextView tv_delete;

    /**
     * Set to true while the edit menu is showing. The right header button toggles it.
     */
    public boolean mIsEdit; //是否处于编辑状态
    /**
     * When false, the video list (entries of type NORMAL) is shown and used; when true, the audio
     * list is. It starts as false, so the screen opens on videos.
     */
    public boolean mIsAudioMode;
    /**
     * Holds the last value passed to selectAll. cancelSelectedAll clears the flags on the entries
     * but leaves this field unchanged.
     */
    public boolean mIsSelectAll; //是否全选

    //全部的下载数据
    private ArrayList<DownloadInfo> mDownloadingDatas;
    //视频的下载数据
    private ArrayList<DownloadInfo> mDownloadingVideos;
    //音频的下载数据
    private ArrayList<DownloadInfo> mDownloadingAudios;

    private DownloadManager mDownloadManager; //下载管理类
    private CacheDownloadingAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_cache_downloading;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        rl_top_right_click_area.setOnClickListener(this);
        rl_video_mode.setOnClickListener(this);
        rl_audio_mode.setOnClickListener(this);
        tv_all_start.setOnClickListener(this);
        tv_all_stop.setOnClickListener(this);
        tv_all_select.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mDownloadManager = DownloadService.getDownloadManager(ZhiYaoApplication.getInstance());
        refreshData();
    }

    /**
     * Rebuilds all three lists from the database query, reversed by convertList. NORMAL entries go
     * to the video list and AUDIO entries to the audio list. Entries of any other type stay only
     * in mDownloadingDatas. Example: the query returns [A NORMAL, B AUDIO, C NORMAL], giving all =
     * [C, B, A], videos = [C, A] and audios = [B].
     */
    private void refreshData() {
        mDownloadingDatas = convertList(mDownloadManager.getDb().queryDownloadInfosNeLive());
        mDownloadingVideos = new ArrayList<>();
        mDownloadingAudios = new ArrayList<>();
        for (DownloadInfo info : mDownloadingDatas) {
            if (info.type == DownloadType.NORMAL) {
                mDownloadingVideos.add(info);
            } else if (info.type == DownloadType.AUDIO) {
                mDownloadingAudios.add(info);
            }
        }
    }

    @Override
    protected void initView() {
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
        tv_title.setText("正在缓存");
        tv_right_button.setText("编辑");

        id_video_model.setText("视频缓存");
        id_audio_model.setText("音频缓存");

        // A vertical linear layout. setHasFixedSize tells the RecyclerView that changes to its
        // items do not change its own size.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        recycler_view.setHasFixedSize(true);

        mAdapter = new CacheDownloadingAdapter(this, this);
        recycler_view.setAdapter(mAdapter);

        // Needs the lists built by refreshData, so initData must have run before initView.
        refreshView();
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        // Hands the list for the current mode to the adapter and redraws every row.
        if (!mIsAudioMode) {//视频模式
            mAdapter.setData(mDownloadingVideos);
            mAdapter.notifyDataSetChanged();
        } else {//音频模式
            mAdapter.setData(mDownloadingAudios);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Works as a toggle. If every entry in the current list is selected, it clears the
            // selection; otherwise it selects all. An empty list counts as fully selected, so it
            // takes the clearing branch.
            case R.id.tv_all_select://全选
                if (!mIsAudioMode) {//视频模式
                    selectAll(checkSelectAll(mDownloadingVideos) ? false : true);
                } else {//音频模式
                    selectAll(checkSelectAll(mDownloadingAudios) ? false : true);
                }
                break;
            case R.id.tv_delete://删除
                AnalyzeUtils.event("正在缓存-删除按钮","正在缓存-删除按钮","正在缓存-删除按钮");
                if (!mIsAudioMode) {//视频模式
                    delete(mDownloadingVideos);
                } else {//音频模式
                    delete(mDownloadingAudios);
                }
                break;
            case R.id.tv_all_start://全部开始
                AnalyzeUtils.event("正在缓存-全部开始","正在缓存-全部开始","正在缓存-全部开始");
                if (!mIsAudioMode) {//视频模式
                    startAll(mDownloadingVideos);
                } else {//音频模式
                    startAll(mDownloadingAudios);
                }
                break;
            case R.id.tv_all_stop://全部暂停
                AnalyzeUtils.event("正在缓存-全部暂停","正在缓存-全部暂停","正在缓存-全部暂停");
                if (!mIsAudioMode) {//视频模式
                    stopAll(mDownloadingVideos);
                } else {//音频模式
                    stopAll(mDownloadingAudios);
                }
                break;
            // Switching tabs recolours the two labels, swaps their icons, and reloads both lists
            // from the database before showing the chosen one.
            case R.id.rl_video_mode://视频缓存
                mIsAudioMode = false;
                id_video_model.setTextColor(getResources().getColor(R.color.bg_video_title));
                id_audio_model.setTextColor(getResources().getColor(R.color.b0b0b0));
                setVideoAudioSelect(id_video_model,R.drawable.video_mode);
                setVideoAudioSelect(id_audio_model,R.drawable.audio_mode_default);
                refreshData();
                refreshView();
                break;
            case R.id.rl_audio_mode://音频缓存
                mIsAudioMode = true;
                id_video_model.setTextColor(getResources().getColor(R.color.b0b0b0));
                id_audio_model.setTextColor(getResources().getColor(R.color.bg_video_title));
                setVideoAudioSelect(id_video_model,R.drawable.video_mode_default);
                setVideoAudioSelect(id_audio_model,R.drawable.audio_mode);
                refreshData();
                refreshView();
                break;
            case R.id.rl_top_left_click_area://返回
                finish();
                break;
            // Leaving edit mode also clears the selection in both lists. The notify below then
            // redraws every row after the mode change.
            case R.id.rl_top_right_click_area://编辑
                mIsEdit = !mIsEdit;
                if (mIsEdit) {
                    tv_right_button.setText("取消");
                    rl_normal_menu.setVisibility(View.GONE);
                    rl_edit_menu.setVisibility(View.VISIBLE);
                } else {
                    tv_right_button.setText("编辑");
                    rl_normal_menu.setVisibility(View.VISIBLE);
                    rl_edit_menu.setVisibility(View.GONE);
                    //取消全选
                    cancelSelectedAll();
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Resumes every entry whose status is anything other than LOADING, setting the manager's
     * start-all flag before each resume. A null or empty list returns without redrawing.
     */
    public void startAll(ArrayList<DownloadInfo> downloadingDatas) {
        if (downloadingDatas == null || downloadingDatas.size() == 0) {
            return;
        }
        int size = downloadingDatas.size();
        for (int i = 0; i < size; i++) {
            if (downloadingDatas.get(i).status != DownloadStatus.LOADING) {
                mDownloadManager.setStartAll(true);
                mDownloadManager.resume(downloadingDatas.get(i));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pauses only the entries that are LOADING or WAITING. Any other status is left as it is.
     */
    public void stopAll(ArrayList<DownloadInfo> downloadingDatas) {
        if (downloadingDatas == null || downloadingDatas.size() == 0) {
            return;
        }
        int size = downloadingDatas.size();
        for (int i = 0; i < size; i++) {
            if (downloadingDatas.get(i).status == DownloadStatus.LOADING
                    || downloadingDatas.get(i).status == DownloadStatus.WAITING) {
                mDownloadManager.setStopAll(true);
                mDownloadManager.pause(downloadingDatas.get(i));
                // Sets PAUSE on the entry right away, so the list already shows paused when
                // notifyDataSetChanged below redraws it.
                downloadingDatas.get(i).status = DownloadStatus.PAUSE;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Walks the list from the end, so remove(i) never shifts an index that has not been visited
     * yet. Example: [A selected, B, C selected] gives i=2 removing C, i=1 keeping B and i=0
     * removing A. The list becomes [B] and removeList becomes [C, A]. mDownloadingDatas still
     * holds the removed entries until the next refreshData.
     */
    public void delete(ArrayList<DownloadInfo> downloadingDatas) {
        //先去除移除的数据
        ArrayList<DownloadInfo> removeList = new ArrayList<>();
        int size = downloadingDatas.size();
        for (int i = size-1; i >= 0; i--) {
            if (downloadingDatas.get(i).selected) {
                removeList.add(downloadingDatas.get(i));
                downloadingDatas.remove(i);
            }
        }
        mDownloadManager.removeAll(removeList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selecting marks only the current mode's list. Clearing unmarks both lists.
     */
    public void selectAll(boolean isSelect) {
        mIsSelectAll = isSelect;
        if (mIsSelectAll) {//全选
            //获取到当前模式的数据
            if (!mIsAudioMode) {
                for (int i = 0; i < mDownloadingVideos.size(); i++) {
                    mDownloadingVideos.get(i).selected = true;
                }
            } else {
                for (int i = 0; i < mDownloadingAudios.size(); i++) {
                    mDownloadingAudios.get(i).selected = true;
                }
            }
        } else {//取消全选
            for (int i = 0; i < mDownloadingVideos.size(); i++) {
                mDownloadingVideos.get(i).selected = false;
            }
            for (int i = 0; i < mDownloadingAudios.size(); i++) {
                mDownloadingAudios.get(i).selected = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the selected entries and returns true only when that count equals the list size.
     */
    private boolean checkSelectAll(ArrayList<DownloadInfo> downloadingDatas) {
        int select = 0;
        for (DownloadInfo downloadInfo : downloadingDatas) {
            if (downloadInfo.selected) {
                select++;
            }
        }
        return select == downloadingDatas.size();
    }

    /**
     * Changes only the flags and does not redraw. The caller issues notifyDataSetChanged.
     */
    private void cancelSelectedAll() {
        //取消全选
        for (int i = 0; i < mDownloadingVideos.size(); i++) {
            mDownloadingVideos.get(i).selected = false;
        }
        for (int i = 0; i < mDownloadingAudios.size(); i++) {
            mDownloadingAudios.get(i).selected = false;
        }
    }

    /**
     * setCompoundDrawables places the drawable on the left and sets the top, right and bottom
     * drawables to null.
     */
    private void setVideoAudioSelect(TextView textView, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * EventBus delivers each posted DownloadInfo on the main thread, so the adapter can update
     * views directly. Events arrive only between register in initData and unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadInfo event) {
        mAdapter.receiveEvent(event);
    }

    /**
     * 复制列表并倒序
     */
    private ArrayList<DownloadInfo> convertList(List<DownloadInfo> list) {
        ArrayList<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo po : list)
            result.add(po);
        Collections.reverse(result);
        return result;
    }

    /**
     * MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause, so each visible
     * period of this activity is reported as one session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext()); //诸葛统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Matches register in initData. Without this call, EventBus would keep a reference to the
     * destroyed activity and keep calling receiveEvent on it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
