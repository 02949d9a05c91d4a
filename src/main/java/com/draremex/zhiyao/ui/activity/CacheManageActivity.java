/*
 * Shows the download cache screen: a row for unfinished downloads, a list of finished downloads
 * grouped by module, storage usage, and an edit mode for deleting selected items. refreshData
 * reads the download database, keeps only entries whose module fits the stored exam direction, and
 * builds the module groups. refreshView then pushes that state into the views, so refreshData must
 * run first. Live progress arrives as EventBus events on the main thread. A handler either repeats
 * a two-second speed redraw while continueRandom is set, or reloads everything after a download
 * reports DONE.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.adapter.CacheManageAdapter;
import com.draremex.zhiyao.bean.DownloadGroup;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.DeviceUtils;
import com.draremex.zhiyao.utils.FileUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.downloader.DownloadManager;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives its own clicks for the header, the in-progress row, the edit menu and the check box,
 * all through onClick.
 */
public class CacheManageActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {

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
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.ll_download_info_area)
    LinearLayout ll_download_info_area;
    @Bind(R.id.ll_download_info_bottom)
    LinearLayout ll_download_info_bottom;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_current_size)
    TextView tv_current_size;
    @Bind(R.id.tv_total_size)
    TextView tv_total_size;
    @Bind(R.id.pb_progress)
    ProgressBar pb_progress;
    @Bind(R.id.tv_download_count_statistics)
    TextView tv_download_count_statistics;
    @Bind(R.id.tv_download_size)
    TextView tv_download_size;
    @Bind(R.id.tv_speed)
    TextView tv_speed;
    @Bind(R.id.iv_icon_next)
    ImageView iv_icon_next;
    @Bind(R.id.rl_check_box)
    RelativeLayout rl_check_box;
    @Bind(R.id.iv_check)
    ImageView iv_check;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.ll_storage_info)
    LinearLayout ll_storage_info;
    @Bind(R.id.tv_storage_info)
    TextView tv_storage_info;
    @Bind(R.id.ll_edit_menu)
    LinearLayout ll_edit_menu;
    @Bind(R.id.tv_all_select)
    TextView tv_all_select;
    @Bind(R.id.tv_delete)
    TextView tv_delete;

    @Bind(R.id.ll_no_cache)
    LinearLayout ll_no_cache;

    @Bind(R.id.include_ll_downloading)
    LinearLayout include_ll_downloading;

    private CacheManageAdapter mAdapter;

    private DownloadManager mDownloadManager;

    private ArrayList<DownloadInfo> mDownloadingVideos;// 正在下载的所有视频
    private ArrayList<DownloadInfo> mDownloadedVideos;// 下载完成的所有视频
    /**
     * Maps moduleID to that module's finished downloads. The LinkedHashMap keeps the order in
     * which modules first appear in the query result, and delete removes entries from it directly.
     */
    private LinkedHashMap<Integer, ArrayList<DownloadInfo>> mDownloadedInfoMap;// moduleID
    // 和DownloadInfo进行map
    private ArrayList<DownloadGroup> mDownloadGroupList;

    private String mDownloadPath;

    /**
     * Toggled by the header's right button, and reset to false by delete once nothing is left.
     */
    public boolean mIsEditMode;// true:编辑模式,false:非编辑模式
    private boolean mIsSelectAll;// 是否全选
    private boolean mIsDownloadingSelected;// 正在下载视频分组是否被选中

    /**
     * Filled by refreshStorageInfo. Only the two sizes are shown by refreshView, formatted as file
     * sizes.
     */
    private long usedSize;
    private long availableSize;
    private float usedPercent;
    private float availablePercent;

    private CacheManageHandler handler;
    /**
     * While true, the handler redraws the speed every two seconds. refreshData sets it when some
     * unfinished entry is LOADING and clears it when none is. receiveEvent sets it on any event
     * that is not DONE.
     */
    private boolean continueRandom;
    /**
     * The last vid and speed taken from receiveEvent, which the handler reuses to redraw tv_speed
     * between events.
     */
    private int downloadVideoID;
    private float downloadSpeed;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cache_manage;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void findView() {

    }

    /**
     * All six targets route to onClick, which tells them apart by view ID.
     */
    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        include_ll_downloading.setOnClickListener(this);
        rl_top_right_click_area.setOnClickListener(this);
        tv_all_select.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        rl_check_box.setOnClickListener(this);
    }

    /**
     * The handler is created and the bus registered before refreshData, because refreshData may
     * post to the handler. The path read here is where refreshStorageInfo measures free space.
     */
    @Override
    protected void initData() {
        handler = new CacheManageHandler(this);
        EventBus.getDefault().register(this);
        mDownloadManager = DownloadService.getDownloadManager(ZhiYaoApplication.getInstance());
        mDownloadPath = SpUtil.getInstance(this).getUserDownloadRootPath();

        refreshData();
    }

    /**
     * The adapter must exist before refreshView, which passes the group list to mAdapter.
     */
    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.cache_manager));
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
        tv_right_button.setText("编辑");
        // 设置RecyclerView布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setHasFixedSize(true);

        mAdapter = new CacheManageAdapter(this, this);
        // 设置RecyclerView的适配器
        recycler_view.setAdapter(mAdapter);

        refreshView();
    }

    /**
     * Rebuilds all in-memory lists from the database and touches no views. Unfinished and finished
     * entries are each copied and then filtered to the current exam direction.
     */
    private void refreshData() {
        refreshStorageInfo();

        mDownloadingVideos = filterVideos(convertList(mDownloadManager.getDb().queryDownloadInfosNeLive()));

        mDownloadedVideos = filterVideos(convertList(mDownloadManager.getDb().queryDownloadInfosComplete()));

        // The check also runs when the list is empty but continueRandom is on, so the timer can be
        // switched off. After the loop, status is LOADING only if it broke on a LOADING entry.
        // Otherwise it holds the last entry's status, or null for an empty list, and
        // continueRandom is cleared. The next handler tick then blanks the name and speed.
        if (mDownloadingVideos.size() != 0 || continueRandom) {
            DownloadStatus status = null;
            for (DownloadInfo info : mDownloadingVideos) {
                status = info.status;
                if (status == DownloadStatus.LOADING) {
                    if (!continueRandom) {
                        // Removing any pending tick first keeps just one repeating chain. The send
                        // is skipped when continueRandom is already true, because a chain is then
                        // already running.
                        handler.removeMessages(CacheManageHandler.DOWNLOAD_CHANGED_RANDOM);
                        handler.sendEmptyMessageDelayed(CacheManageHandler.DOWNLOAD_CHANGED_RANDOM, CacheManageHandler
                                .DOWNLOAD_CHANGED_RANDOM_TIME);
                    }
                    continueRandom = true;
                    break;
                }
            }

            if (status != DownloadStatus.LOADING) {
                continueRandom = false;
            }
        }

        // Groups finished entries by moduleID. For example, modules 3, 5, 3 in query order give
        // keys 3 then 5, with two entries under 3.
        mDownloadedInfoMap = new LinkedHashMap<>();
        for (DownloadInfo info : mDownloadedVideos) {
            if (mDownloadedInfoMap.get(info.moduleID) == null) {
                ArrayList<DownloadInfo> downloadInfoList = new ArrayList<>();
                downloadInfoList.add(info);
                mDownloadedInfoMap.put(info.moduleID, downloadInfoList);
            } else {
                mDownloadedInfoMap.get(info.moduleID).add(info);
            }
        }

        mDownloadGroupList = new ArrayList<>();
        Iterator<Map.Entry<Integer, ArrayList<DownloadInfo>>> iterator = mDownloadedInfoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            DownloadGroup group = new DownloadGroup();
            Map.Entry<Integer, ArrayList<DownloadInfo>> entry = iterator.next();
            int moduleID = entry.getKey();
            ArrayList<DownloadInfo> downloadInfoList = entry.getValue();
            group.moduleID = moduleID;
            // downloadModuleIDs and downloadModuleLessonNames are read as parallel lists, and the
            // name at the matching index becomes the title. With no match the title stays as
            // DownloadGroup sets it; with several matches the last one wins.
            for (int i = 0; i < Common.downloadModuleIDs.size(); i++) {
                int id = Common.downloadModuleIDs.get(i);
                if (moduleID == id) {
                    String courseName = Common.downloadModuleLessonNames.get(i);
                    group.title = courseName;
                }
            }
            int downloadedVideoNum = 0;
            int downloadedAudioNum = 0;
            // Only NORMAL entries count as video and AUDIO as audio. Any other type goes into
            // neither list, yet still adds to downloadSize below, which sums every entry of the
            // module.
            for (DownloadInfo info : downloadInfoList) {
                if (info.type == DownloadType.NORMAL) {
                    downloadedVideoNum++;
                    group.downloadedVideoList.add(info);
                } else if (info.type == DownloadType.AUDIO) {
                    downloadedAudioNum++;
                    group.downloadedAudioList.add(info);
                }
            }
            group.downloadedVideoNum = downloadedVideoNum;
            group.downloadedAudioNum = downloadedAudioNum;
            long downloadSize = 0;

            for (DownloadInfo info : downloadInfoList) {
                downloadSize += info.size;
            }
            group.downloadSize = downloadSize;

            mDownloadGroupList.add(group);
        }
    }

    /**
     * With inner download off and no SD card app path, both sizes are zero. Otherwise used space
     * is the summed length of the direct children of the downloadVideo root, so files inside
     * subfolders are not counted. Available space is measured at mDownloadPath.
     */
    private void refreshStorageInfo() {
        String sdCardAPPPath = DeviceUtils.getSDCardAPPPath(this);
        if (!spUtil.getDownloadInner() && TextUtils.isEmpty(sdCardAPPPath)) {
            usedSize = 0;
            availableSize = 0;
            usedPercent = 0;
        } else {
            usedSize = 0;
            File dir = new File(SpUtil.getInstance(this).getDownloadRootPath("downloadVideo"));
            if (dir.exists()) {
                String[] names = dir.list();
                if (names != null && names.length != 0) {
                    for (int i = 0; i < names.length; i++) {
                        File file = new File(dir, names[i]);
                        usedSize = usedSize + file.length();
                    }
                }
            }
            availableSize = FileUtils.getAvailableSize(mDownloadPath);
            // For example, 1 GB used and 3 GB free give usedPercent 0.25 and availablePercent
            // 0.75.
            long totalSize = usedSize + availableSize;
            usedPercent = usedSize / (float) totalSize;
            availablePercent = availableSize / (float) totalSize;
        }
    }

    /**
     * Keeps an entry only if its moduleID is in the module set for the stored exam direction. Any
     * direction other than 1 or 2 yields an empty list, which hides every cached item.
     */
    private ArrayList<DownloadInfo> filterVideos(ArrayList<DownloadInfo> allInfos) {
        ArrayList<DownloadInfo> infos = new ArrayList<>();
        int examDirection = spUtil.getExamDirection();
        for (int i = 0; i < allInfos.size(); i++) {
            // 1:西药, 2:中药
            if (examDirection == 1) {
                if (Common.westernMedicineModuleID.contains(allInfos.get(i).moduleID)) {
                    infos.add(allInfos.get(i));
                }
            } else if (examDirection == 2) {
                if (Common.chineseMedicineModuleID.contains(allInfos.get(i).moduleID)) {
                    infos.add(allInfos.get(i));
                }
            }
        }
        return infos;
    }

    /**
     * Copies the query result into a new ArrayList, so the later clear and remove calls on the
     * activity's lists change only these copies.
     */
    private ArrayList<DownloadInfo> convertList(List<DownloadInfo> list) {
        ArrayList<DownloadInfo> result = new ArrayList<DownloadInfo>();
        for (DownloadInfo item : list) {
            result.add(item);
        }
        return result;
    }

    /**
     * Reads the lists built by refreshData and must run after it, since mDownloadingVideos and
     * mDownloadedInfoMap are used without null checks near the end.
     */
    private void refreshView() {
        // 刷新缓存占比情况
        String usedSizeStr = StringUtils.formatFileSize(usedSize);
        String availableSizeStr = StringUtils.formatFileSize(availableSize);

        tv_storage_info.setText(String.format(getResources().getString(R.string
                .storage_info), usedSizeStr, availableSizeStr));

        if (mDownloadingVideos != null && mDownloadingVideos.size() != 0) {
            // 正在下载的视频个数
            include_ll_downloading.setVisibility(View.VISIBLE);

            // The row's details follow the first LOADING entry. If none is loading, the row still
            // shows the count but hides sizes, speed and the info area.
            DownloadInfo currentDownloadInfo = null;
            for (DownloadInfo info : mDownloadingVideos) {
                if (info.status == DownloadStatus.LOADING) {
                    currentDownloadInfo = info;
                    break;
                }
            }
            tv_name.setText(getString(R.string.downloading));
            String count = "(" + mDownloadingVideos.size() + ")";
            tv_count.setText(count);

            if (currentDownloadInfo != null) {
                iv_icon.setImageResource(R.drawable.icon_folder_downloading);
                tv_download_count_statistics.setText(currentDownloadInfo.name);
                tv_current_size.setText(StringUtils.formatFileSize(currentDownloadInfo.progress));
                tv_total_size.setText("/" + StringUtils.formatFileSize(currentDownloadInfo.size));
                // Percent done, cut to an int. For example, progress 300 of size 1200 gives 25.
                int progress = (int) (currentDownloadInfo.progress * 100 / currentDownloadInfo.size);
                pb_progress.setProgress(progress);
                // The speed in bytes a second is shown in KB with two decimals, so 2048 shows as
                // "2.00K/S".
                tv_speed.setText(StringUtils.formatDecimal((currentDownloadInfo.speed) / 1024, 2) + "K/S");
                ll_download_info_area.setVisibility(View.VISIBLE);
                ll_download_info_bottom.setVisibility(View.VISIBLE);
                tv_current_size.setVisibility(View.VISIBLE);
                tv_total_size.setVisibility(View.VISIBLE);
                tv_speed.setVisibility(View.VISIBLE);
            } else {
                iv_icon.setImageResource(R.drawable.icon_folder_downloaded);
                ll_download_info_area.setVisibility(View.INVISIBLE);
                ll_download_info_bottom.setVisibility(View.GONE);
                tv_current_size.setVisibility(View.INVISIBLE);
                tv_total_size.setVisibility(View.INVISIBLE);
                tv_speed.setVisibility(View.INVISIBLE);
            }
        } else {
            include_ll_downloading.setVisibility(View.GONE);
        }
        // Only a non-empty map updates the list. The empty case is handled below, where the list
        // is hidden only if nothing is unfinished either.
        if (mDownloadedInfoMap != null && mDownloadedInfoMap.size() != 0) {
            mAdapter.setData(mDownloadGroupList);
            mAdapter.notifyDataSetChanged();
            recycler_view.setVisibility(View.VISIBLE);
            ll_no_cache.setVisibility(View.GONE);
        }

        rl_top_right_click_area.setVisibility(View.VISIBLE);
        // With both sets empty, the edit button is hidden and the empty-state view replaces the
        // list.
        if (mDownloadingVideos.size() == 0 && mDownloadedInfoMap.size() == 0) {
            recycler_view.setVisibility(View.GONE);

            rl_top_right_click_area.setVisibility(View.GONE);
            ll_no_cache.setVisibility(View.VISIBLE);
        }

        refreshEdit();
    }

    /**
     * Applies mIsEditMode to the header text and swaps the storage bar for the edit menu. It also
     * shows the in-progress check box with an icon matching mIsDownloadingSelected.
     */
    private void refreshEdit() {
        if (mIsEditMode) {
            // 点击右上角编辑标识
            tv_right_button.setText("取消");
            // 编辑条的显示
            ll_storage_info.setVisibility(View.GONE);
            ll_edit_menu.setVisibility(View.VISIBLE);
            rl_check_box.setVisibility(View.VISIBLE);

            if (mIsDownloadingSelected) {
                iv_check.setImageResource(R.drawable.cache_selected);
            } else {
                iv_check.setImageResource(R.drawable.cache_select_default);
            }
        } else {
            tv_right_button.setText("编辑");

            ll_storage_info.setVisibility(View.VISIBLE);
            ll_edit_menu.setVisibility(View.GONE);
            rl_check_box.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_left_click_area:
                finish();
                break;
            case R.id.rl_top_right_click_area:
                // Leaving edit mode clears every selection so it does not carry into the next
                // session. The adapter is notified so the group rows redraw.
                mIsEditMode = !mIsEditMode;
                if (!mIsEditMode) {
                    // 选择状态都恢复为false
                    mIsDownloadingSelected = false;
                    for (DownloadGroup group : mDownloadGroupList) {
                        group.isSelected = false;
                    }
                }
                refreshEdit();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_all_select:
                // Acts as a toggle. If every group and the in-progress row are already selected,
                // everything is deselected; otherwise everything is selected. With no groups, a
                // selected in-progress row alone counts as all selected.
                selectAll(!checkSelectAll(mDownloadGroupList));
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.include_ll_downloading:
                // 点击正在下载视频处理
                if (!mIsEditMode) {
                    AnalyzeUtils.event("缓存管理-正在缓存", "缓存管理-正在缓存", "缓存管理-正在缓存");
                    // 非编辑模式,进入正在下载界面
                    Intent intent = new Intent(this, CacheDownloadingActivity.class);
                    startActivity(intent);
                } else {
                    // In edit mode, a tap on the row toggles its selection instead of opening the
                    // downloading screen.
                    mIsDownloadingSelected = !mIsDownloadingSelected;
                    refreshEdit();
                }
                break;
            case R.id.rl_check_box:
                // The same toggle as tapping the row in edit mode, but only the check icon is
                // updated.
                mIsDownloadingSelected = !mIsDownloadingSelected;
                if (mIsDownloadingSelected) {
                    iv_check.setImageResource(R.drawable.cache_selected);
                } else {
                    iv_check.setImageResource(R.drawable.cache_select_default);
                }
                break;
        }
    }

    /**
     * Deletes through DownloadManager.removeAll, then updates the in-memory lists rather than
     * re-reading the database, and redraws.
     */
    private void delete() {
        // 正在下载视频选中删除处理
        if (mIsDownloadingSelected) {
            mDownloadManager.removeAll(mDownloadingVideos);
            mDownloadingVideos.clear();
        }

        // 下载完成模块选中处理
        for (int i = mDownloadGroupList.size() - 1; i >= 0; i--) {
            DownloadGroup group = mDownloadGroupList.get(i);
            if (group.isSelected) {
                mDownloadManager.removeAll(mDownloadedInfoMap.get(group.moduleID));
                mDownloadGroupList.remove(i);
                mDownloadedInfoMap.remove(group.moduleID);
            }
        }

        // Leaves edit mode once nothing is left, since refreshView will then hide the edit button.
        if (mDownloadingVideos.size() == 0 && mDownloadGroupList.size() == 0) {
            mIsEditMode = false;
            refreshEdit();
        }
        // Storage is recomputed because the deleted files change used space. refreshView also
        // calls refreshEdit.
        refreshStorageInfo();
        refreshView();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every group's flag and the in-progress flag to the same value, then redraws the check
     * box and the list.
     */
    public void selectAll(boolean isSelectAll) {
        mIsSelectAll = isSelectAll;
        if (mIsSelectAll) {
            for (int i = 0; i < mDownloadGroupList.size(); i++) {
                DownloadGroup group = mDownloadGroupList.get(i);
                group.isSelected = true;
            }
            mIsDownloadingSelected = true;
        } else {
            for (int i = 0; i < mDownloadGroupList.size(); i++) {
                DownloadGroup group = mDownloadGroupList.get(i);
                group.isSelected = false;
            }
            mIsDownloadingSelected = false;
        }
        refreshEdit();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * True only when the count of selected groups equals the list size and the in-progress row is
     * selected too.
     */
    private boolean checkSelectAll(ArrayList<DownloadGroup> list) {
        int count = 0;
        for (DownloadGroup group : list) {
            if (group.isSelected) {
                count++;
            }
        }
        if (count == list.size() && mIsDownloadingSelected) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the main thread for each DownloadInfo posted on the default bus. An event that is
     * not DONE starts the speed chain if it is not running, stores vid and speed for it, and
     * updates the progress row in place. A DONE event instead schedules a full reload after two
     * seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadInfo downloadInfo) {
        if (!(downloadInfo.status == DownloadStatus.DONE)) {
            if (!continueRandom) {
                continueRandom = true;
                handler.sendEmptyMessageDelayed(CacheManageHandler.DOWNLOAD_CHANGED_RANDOM, CacheManageHandler
                        .DOWNLOAD_CHANGED_RANDOM_TIME);
            }

            downloadVideoID = downloadInfo.vid;
            downloadSpeed = downloadInfo.speed;

            tv_download_count_statistics.setText(downloadInfo.name);
            tv_current_size.setText(StringUtils.formatFileSize(downloadInfo.progress));
            tv_total_size.setText("/" + StringUtils.formatFileSize(downloadInfo.size));
            int progress = (int) (downloadInfo.progress * 100 / downloadInfo.size);
            pb_progress.setProgress(progress);

            // Unlike refreshView, the speed here goes through formatSpeed, which applies the
            // random offsets and keeps only the integer part.
            tv_speed.setText(formatSpeed(downloadInfo.vid, downloadInfo.speed));
        } else {
            // Each DONE event queues its own reload, so several close together give several
            // reloads.
            handler.sendEmptyMessageDelayed(CacheManageHandler.REFRESH_DOWNLOAD_DATA, CacheManageHandler
                    .REFRESH_DOWNLOAD_DATA_TIME);
        }

    }

    /**
     * Reloads and redraws on every return to the screen, so database changes made while another
     * screen was on top are picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());

        refreshData();
        refreshView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData. Messages already queued on the handler stay queued and
        // act only if the activity can still be reached through the weak reference.
        EventBus.getDefault().unregister(this);
    }

    /**
     * speedOffset is drawn from 0..16 and speedOffsetSign from 0..1. They are redrawn every 2
     * seconds by the handler.
     */
    private void changeRandom() {
        speedOffset = new Random().nextInt(17);
        speedOffsetSign = new Random().nextInt(2);
    }

    private int speedOffset;
    private int speedOffsetSign;

    /**
     * Per-vid time of the last offset draw and the offset drawn then. Both maps are created lazily
     * in formatSpeed.
     */
    private HashMap<Integer, Long> offsetDrawTimes;
    private HashMap<Integer, Integer> vidOffsets;

    /**
     * Returns the shown speed shifted by speedOffset plus a per-vid value from 0..4. That value is
     * redrawn only when more than 2000 ms have passed for the vid.
     */
    private String formatSpeed(int vid, float speed) {
        if (offsetDrawTimes == null) {
            offsetDrawTimes = new HashMap<>();
        }
        if (vidOffsets == null) {
            vidOffsets = new HashMap<>();
        }

        int vidOffset = 0;
        if (vidOffsets.get(vid) != null) {
            vidOffset = vidOffsets.get(vid);
        }

        long curTime = System.currentTimeMillis();
        // A vid never seen before reads as time 0, so its first call always draws a fresh offset.
        long old = offsetDrawTimes.get(vid) == null ? 0 : offsetDrawTimes.get(vid);
        if ((curTime - old) > 2000) {
            vidOffset = new Random().nextInt(5);
            offsetDrawTimes.put(vid, curTime);

            vidOffsets.put(vid, vidOffset);
        }

        // speedOffsetSign == 0 adds the offset. Otherwise it subtracts, unless that would not stay
        // above 0. For example, 120.7 with speedOffset = 5 and 3 gives 128.7 or 112.7.
        if (speedOffsetSign == 0) {
            speed += (speedOffset + vidOffset);
        } else {
            if (speed - speedOffset - vidOffset > 0) {
                speed -= (speedOffset + vidOffset);
            }
        }

        // Splitting the text drops the decimal part. For example, 50.25 with sign 1, speedOffset
        // 10 and vidOffset 2 gives 38.25 and so "38K/S". 8.0 with the same offsets is left
        // unchanged, because 8 - 12 is not above 0.
        String[] split = String.valueOf(speed).split("\\.");
        return split[0] + "K/S";
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. If it has been collected,
     * the message is dropped.
     */
    private static class CacheManageHandler extends Handler {
        private static final int DOWNLOAD_CHANGED_RANDOM = 0x01;
        private static final int DOWNLOAD_CHANGED_RANDOM_TIME = 2 * 1000;

        private static final int REFRESH_DOWNLOAD_DATA = 0x02;
        private static final int REFRESH_DOWNLOAD_DATA_TIME = 2 * 1000;

        WeakReference<CacheManageActivity> reference;

        CacheManageHandler(CacheManageActivity activity) {
            reference = new WeakReference<CacheManageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CacheManageActivity cacheManageActivity = reference.get();
            if (cacheManageActivity != null) {
                switch (msg.what) {
                    // Each tick draws fresh offsets, redraws the speed from the last stored vid
                    // and speed, and schedules the next tick. Once continueRandom is false it does
                    // not reschedule; it blanks the name and speed, ending the chain.
                    case DOWNLOAD_CHANGED_RANDOM:
                        if (cacheManageActivity.continueRandom) {
                            cacheManageActivity.changeRandom();
                            cacheManageActivity.tv_speed.setText(cacheManageActivity.formatSpeed
                                    (cacheManageActivity.downloadVideoID, cacheManageActivity.downloadSpeed));

                            sendEmptyMessageDelayed(DOWNLOAD_CHANGED_RANDOM, DOWNLOAD_CHANGED_RANDOM_TIME);
                        } else {
                            cacheManageActivity.tv_download_count_statistics.setText("");
                            cacheManageActivity.tv_speed.setText("");
                        }
                        break;
                    // Re-reads the database and redraws, so the finished download moves from the
                    // in-progress row into its module group.
                    case REFRESH_DOWNLOAD_DATA:
                        cacheManageActivity.refreshData();
                        cacheManageActivity.refreshView();
                        break;
                }
            }
        }
    }
}
