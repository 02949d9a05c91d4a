/*
 * Lists downloaded items for CacheDownloadedActivity in a RecyclerView and handles taps on them.
 * At bind time it reads the activity's public mIsEdit and mIsAudioMode flags, so the activity must
 * notify the adapter after changing either. In edit mode a tap toggles DownloadInfo.selected,
 * which the activity can read to find the chosen items. Otherwise a tap in video mode opens
 * VideoActivity with an Apothecary built from the item, and a tap in audio mode goes to the
 * activity's audioClick.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.Apothecary;
import com.draremex.zhiyao.ui.activity.CacheDownloadedActivity;
import com.draremex.zhiyao.ui.activity.VideoActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.downloader.DownloadManager;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;

import java.util.ArrayList;

public class CacheDownloadedAdapter extends RecyclerView.Adapter<CacheDownloadedAdapter.RecyclerHolder> {

    private CacheDownloadedActivity mActivity;
    private Context mContext;  //上下文
    private ArrayList<DownloadInfo> mDownloadInfoList;
    private DownloadManager mDownloadManager;
    private String mTitleText;
    /**
     * title is kept as the content text of the Apothecary passed to VideoActivity.
     */
    public CacheDownloadedAdapter(Context context, CacheDownloadedActivity activity, String title) {
        mContext = context;
        mActivity = activity;
        mTitleText = title;
        mDownloadManager = DownloadService.getDownloadManager(mContext);
    }

    public void setData(ArrayList<DownloadInfo> list) {
        // Keeps the caller's list itself, not a copy, and does not notify; the caller refreshes
        // the view.
        mDownloadInfoList = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setData is called.
        return mDownloadInfoList != null ? mDownloadInfoList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the default, so every row has the same view type (0) and uses one layout.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cache_downloaded, parent, false);
        return new RecyclerHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        // The listeners below capture this item and this position; notifyItemChanged(position)
        // rebinds only this row after a toggle.
        final DownloadInfo downloadInfo = mDownloadInfoList.get(position);

        holder.id_video_name.setText(downloadInfo.name);
        String formatFileSize = StringUtils.formatFileSize(downloadInfo.size);
        holder.id_video_size.setText(formatFileSize);

        // Edit mode swaps the mode icon for the selection box; outside edit mode the box is
        // hidden.
        if (mActivity.mIsEdit) {
            holder.rl_check_box.setVisibility(View.VISIBLE);
            holder.iv_flag.setVisibility(View.GONE);
        } else {
            holder.rl_check_box.setVisibility(View.GONE);
            holder.iv_flag.setVisibility(View.VISIBLE);
        }


        // A playing item is highlighted and always shows the audio icon, whatever the current
        // mode.
        if (downloadInfo.isPlay) {  // 播放状态
            holder.id_video_name.setTextColor(mContext.getResources().getColor(R.color.c17b988));
            holder.iv_flag.setImageResource(R.drawable.audio_mode);
        } else {  // 非播放状态
            if (!mActivity.mIsAudioMode) {   // 视频模式
                holder.iv_flag.setImageResource(R.drawable.video_mode_default);
            } else {  // 音频模式
                holder.iv_flag.setImageResource(R.drawable.audio_mode_default);
            }

            holder.id_video_name.setTextColor(mContext.getResources().getColor(R.color.c57f7f7));
        }

        if (downloadInfo.selected) {
            holder.iv_check.setImageResource(R.drawable.cache_selected);
        } else {
            holder.iv_check.setImageResource(R.drawable.cache_select_default);
        }

        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the selection flag on the shared DownloadInfo and rebinds the row, so the
                // check image updates.
                downloadInfo.selected = !downloadInfo.selected;
                notifyItemChanged(position);
            }
        });


        holder.ll_click_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity.mIsEdit) {  // 编辑模式

                    // Tapping the row in edit mode toggles selection just as the check image does.
                    downloadInfo.selected = downloadInfo.selected ? false : true;
                    notifyItemChanged(position);
                } else {  // 非编辑模式

                    if (!mActivity.mIsAudioMode) {  // 视频模式
                        AnalyzeUtils.event("已缓存播放视频点击", "已缓存播放视频点击", "已缓存播放视频点击");
                        // VideoActivity gets the subject and module ids and the subject name from
                        // the download record, the adapter's title as content, from = 1 and the
                        // DownloadInfo itself.
                        Apothecary apothecary = new Apothecary();
                        apothecary.subjectId = downloadInfo.subjectId;
                        apothecary.moduleId = downloadInfo.moduleID;
                        apothecary.name = downloadInfo.subjectName;
                        apothecary.content = mTitleText;

                        Intent intent = new Intent(mContext, VideoActivity.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("APOTHECARY", apothecary);
                        intent.putExtra("download_info", downloadInfo);
                        mContext.startActivity(intent);

                    } else {  // 音频模式
                        AnalyzeUtils.event("已缓存播放音频点击", "已缓存播放音频点击", "已缓存播放音频点击");
                        // In audio mode the activity handles playback of this item.
                        mActivity.audioClick(downloadInfo);
                    }
                }
            }
        });
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_click_area)
        LinearLayout ll_click_area;
        @Bind(R.id.rl_check_box)
        RelativeLayout rl_check_box;
        @Bind(R.id.iv_check)
        ImageView iv_check;
        @Bind(R.id.iv_flag)
        ImageView iv_flag;
        @Bind(R.id.tv_video_name)
        TextView id_video_name;    // 课程名称
        @Bind(R.id.tv_video_size)
        TextView id_video_size;    // 课程大小

        RecyclerHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
