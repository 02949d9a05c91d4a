/*
 * Feeds a RecyclerView with the rows of unfinished downloads, one DownloadInfo per row, drawing
 * its name, byte counts, progress bar, status text and speed, and turning taps into selection
 * toggles or pause and resume requests to the DownloadManager. The list comes in through setData
 * and stays shared with the caller. receiveEvent later merges downloader updates into it by id,
 * drops finished items and redraws every row. The host activity's mIsEdit and mIsAudioMode flags
 * are read on every bind, so after they change the list must be redrawn before rows reflect them.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ui.activity.CacheDownloadingActivity;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.downloader.DownloadManager;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;

import java.util.ArrayList;

public class CacheDownloadingAdapter extends RecyclerView.Adapter<CacheDownloadingAdapter.RecyclerHolder> {
    private Context mContext;   // 上下文
    private CacheDownloadingActivity mActivity; // 关联的Activity
    private ArrayList<DownloadInfo> mDownloadInfoList;  // 适配器数据

    /**
     * Obtained once from DownloadService in the constructor and used only by the controller button
     * to pause or resume a row's download.
     */
    private DownloadManager mDownloadManager;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CacheDownloadingAdapter(Context context, CacheDownloadingActivity activity) {
        this.mContext = context;
        this.mActivity = activity;

        // init download manager
        mDownloadManager = DownloadService.getDownloadManager(this.mContext);
    }

    /**
     * 设置数据
     *
     * @param list 待下载的数据
     */
    public void setData(ArrayList<DownloadInfo> list) {
        // Keeps the given list itself, not a copy, so selection toggles and receiveEvent edits
        // change the caller's list. It does not notify the RecyclerView, so the caller must
        // refresh after setting data.
        this.mDownloadInfoList = list;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData has supplied a non-null list.
        return mDownloadInfoList != null ? mDownloadInfoList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row keeps the default view type, so onCreateViewHolder always inflates the same
        // row layout.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cache_downloading, parent, false);
        return new RecyclerHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        // This DownloadInfo is the same object that receiveEvent updates in place, so the
        // controller listener below reads its latest status at tap time.
        final DownloadInfo downloadInfo = mDownloadInfoList.get(position);

        holder.tv_name.setText(downloadInfo.name);

        holder.tv_video_size.setVisibility(View.VISIBLE);

        // 展示视频或音频
        if (!mActivity.mIsAudioMode) {
            holder.iv_flag.setImageResource(R.drawable.video_mode_default);
        } else {
            holder.iv_flag.setImageResource(R.drawable.audio_mode_default);
        }

        // 展示选择的情况
        if (downloadInfo.selected) {
            holder.iv_check.setImageResource(R.drawable.cache_selected);
        } else {
            holder.iv_check.setImageResource(R.drawable.cache_select_default);
        }

        // 展示下载大小、进度、总大小
        holder.tv_video_size.setText(
                StringUtils.formatFileSize(downloadInfo.progress) + "/" + StringUtils.formatFileSize(downloadInfo.size));
        // Max and progress are both byte counts narrowed to int, so the bar fills by their ratio:
        // a size of 4,000,000 with progress 1,000,000 shows a quarter full.
        holder.pb_progress.setMax((int) downloadInfo.size);
        holder.pb_progress.setProgress((int) (downloadInfo.progress));
        // tv_size gets its text here but both edit-mode branches below hide it.
        holder.tv_size.setText(StringUtils.formatFileSize(downloadInfo.size));

        // 如果处于编辑模式
        if (mActivity.mIsEdit) {
            // 展示选择框
            holder.rl_check_box.setVisibility(View.VISIBLE);
            // 隐藏文件类型
            holder.iv_flag.setVisibility(View.GONE);
            holder.tv_size.setVisibility(View.GONE);
            // 展示下载状态
            holder.tv_status.setVisibility(View.VISIBLE);
            // 隐藏下按钮
            holder.rl_controller_box.setVisibility(View.GONE);
        } else {
            // 隐藏选择框
            holder.rl_check_box.setVisibility(View.GONE);
            // 展示文件类型
            holder.iv_flag.setVisibility(View.VISIBLE);
            // 展示下载状态
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_size.setVisibility(View.GONE);
            // 展示下按钮
            holder.rl_controller_box.setVisibility(View.VISIBLE);
        }

        // Only START and LOADING make tv_study_progress visible and show a live speed; the other
        // states print a fixed zero speed. START, LOADING and WAITING show the pause icon, while
        // PAUSE and ERROR show the start icon, which matches what the controller listener does for
        // each state.
        switch (downloadInfo.status) {
            case START:
            case LOADING:
                holder.tv_status.setText(R.string.downloading);
                holder.tv_study_progress.setVisibility(View.VISIBLE);
                // The speed in bytes a second is shown in KB, formatted to 2 places before the
                // "K/S" suffix.
                holder.tv_study_progress.setText(
                        StringUtils.formatDecimal(downloadInfo.speed / 1024, 2) + "K/S");
                holder.iv_controller.setImageResource(R.drawable.cache_pause);
                break;
            case WAITING:
                holder.tv_status.setText(R.string.wait_download);
                holder.iv_controller.setImageResource(R.drawable.cache_pause);
                holder.tv_study_progress.setText("0K/S");
                break;
            case PAUSE:
                holder.tv_status.setText(R.string.wait_pause);
                holder.iv_controller.setImageResource(R.drawable.cache_start);
                holder.tv_study_progress.setText("0K/S");
                break;
            case ERROR:
                holder.tv_status.setText(R.string.download_fail);
                holder.iv_controller.setImageResource(R.drawable.cache_start);
                holder.tv_study_progress.setText("0K/S");
                break;
            case DONE:
                holder.tv_status.setText(R.string.already_download);
                holder.tv_study_progress.setText("0K/S");
                break;
        }

        // 选择事件 （checkbox）
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownloadInfoList.get(position).selected = !mDownloadInfoList.get(position).selected;
                notifyDataSetChanged();
            }
        });

        // 选择事件 （area）
        holder.id_lineary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDownloadInfoList.get(position).selected = !mDownloadInfoList.get(position).selected;
                notifyDataSetChanged();
            }
        });

        // A tap pauses a starting, loading or waiting download and resumes a paused or failed one.
        // DONE matches no case, so a tap does nothing. This listener does not redraw the row, so
        // the icon changes only after receiveEvent brings a new status.
        holder.rl_controller_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (downloadInfo.status) {
                    case START:
                    case LOADING:
                    case WAITING:
                        // 暂停
                        mDownloadManager.pause(downloadInfo);
                        break;
                    case PAUSE:
                    case ERROR:

                        // 是否有权限在非wifi情况下使用流量包
                        if (!NetworkUtils.isInWifi(mContext) && !SpUtil.getInstance(mContext).isMobileDataAllowed()) {
                            ToastUtil.show(mContext, mContext.getString(R.string.no_monet_cache));
                            break;
                        }

                        //下载开始
                        mDownloadManager.resume(downloadInfo);
                        break;
                }
            }
        });
    }

    /**
     * Merges one downloader update into the list. The entry with the same id is removed when the
     * update's status is DONE; otherwise its size, progress, status and speed are copied over, and
     * its name and selection stay as they were. Every row is redrawn afterwards, even when no id
     * matched. setData must have supplied a non-null list first.
     */
    public void receiveEvent(DownloadInfo downloadInfo) {
        for (int i = 0; i < mDownloadInfoList.size(); i++) {
            if (downloadInfo.id == mDownloadInfoList.get(i).id) {
                if (downloadInfo.status == DownloadStatus.DONE) {
                    mDownloadInfoList.remove(i);
                } else {
                    mDownloadInfoList.get(i).size = downloadInfo.size;
                    mDownloadInfoList.get(i).progress = downloadInfo.progress;
                    mDownloadInfoList.get(i).status = downloadInfo.status;
                    mDownloadInfoList.get(i).speed = downloadInfo.speed;
                }
            }
        }

        notifyDataSetChanged();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl_check_box)
        RelativeLayout rl_check_box;
        @Bind(R.id.iv_check)
        ImageView iv_check;
        @Bind(R.id.iv_flag)
        ImageView iv_flag;
        @Bind(R.id.id_lineary)
        LinearLayout id_lineary;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_size)
        TextView tv_size;
        @Bind(R.id.rl_download_status_box)
        LinearLayout rl_download_status_box;
        @Bind(R.id.tv_video_size)
        TextView tv_video_size;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.pb_progress)
        ProgressBar pb_progress;
        @Bind(R.id.tv_study_progress)
        TextView tv_study_progress;
        @Bind(R.id.rl_controller_box)
        RelativeLayout rl_controller_box;
        @Bind(R.id.iv_controller)
        ImageView iv_controller;

        RecyclerHolder(View view, final int viewType) {
            super(view);
            // Binding runs in the constructor so every @Bind field is set before onBindViewHolder
            // uses it.
            ButterKnife.bind(this, view);
        }
    }
}
