/*
 * Feeds a RecyclerView with one row per DownloadGroup, showing a title built from the group, how
 * many videos and audios were downloaded, and the downloaded size. The host CacheManageActivity's
 * mIsEditMode flag decides both what a row shows and what a tap does. Outside edit mode a tap
 * opens CacheDownloadedActivity for the group; in edit mode it flips the group's isSelected flag
 * and redraws. The row layout also carries count, size, speed and progress views, which every bind
 * hides.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.DownloadGroup;
import com.draremex.zhiyao.ui.activity.CacheDownloadedActivity;
import com.draremex.zhiyao.ui.activity.CacheManageActivity;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CacheManageAdapter extends RecyclerView.Adapter<CacheManageAdapter.RecyclerHolder> {
    private Context mContext;       // 上下文
    private CacheManageActivity mActivity;  // 关联的Activity

    private ArrayList<DownloadGroup> mDownloadGroupList;    // 适配器数据
    private LinkedHashMap<Integer, ArrayList<DownloadInfo>> mDownloadedInfoMap;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param activity 关联的 CacheManageActivity
     */
    public CacheManageAdapter(Context context, CacheManageActivity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    /**
     * 设置数据
     *
     * @param list 已下载的分组数据
     */
    public void setData(ArrayList<DownloadGroup> list) {
        // Stores the caller's list itself and does not redraw, so the caller must notify the
        // RecyclerView, and selection toggles change the caller's groups.
        this.mDownloadGroupList = list;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData gives a non-null list.
        return mDownloadGroupList != null ? mDownloadGroupList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cache_manage, parent, false);
        return new RecyclerHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, final int position) {
        final DownloadGroup group = mDownloadGroupList.get(position);

        // 隐藏提示信息
        holder.tv_count.setVisibility(View.GONE);
        // These views are hidden on every bind, so neither a new nor a recycled row ever shows
        // them.
        holder.tv_current_size.setVisibility(View.GONE);
        holder.tv_total_size.setVisibility(View.GONE);
        holder.tv_speed.setVisibility(View.GONE);
        holder.ll_progress_root.setVisibility(View.GONE);

        // 已下载课程数量
        holder.tv_download_size.setVisibility(View.VISIBLE);
        // The title wraps group.title in a fixed prefix and suffix. The same string is passed on
        // as the title bar text of the screen a tap opens.
        final String title = "2016" + group.title + "精讲课程";
        holder.tv_name.setText(title);
        // Counts are joined with fixed labels: 3 videos and 2 audios give "3个视频   2个音频".
        holder.tv_download_count_statistics.setText(
                group.downloadedVideoNum + "个视频   " + group.downloadedAudioNum + "个音频");

        holder.tv_download_size.setText(StringUtils.formatFileSize(group.downloadSize));

        // 编辑模式
        if (mActivity.mIsEditMode) {
            holder.rl_check_box.setVisibility(View.VISIBLE);
            // 选中
            if (group.isSelected) {
                holder.iv_check.setImageResource(R.drawable.cache_selected);
            }
            // 未选中
            else {
                holder.iv_check.setImageResource(R.drawable.cache_select_default);
            }
        } else {
            holder.rl_check_box.setVisibility(View.GONE);
        }

        // The whole click area serves both modes because the check box has no listener of its own.
        // The mode is read when the tap happens, not when the row was bound.
        holder.ll_click_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mActivity.mIsEditMode) {
                    Intent intent = new Intent(mContext, CacheDownloadedActivity.class);
                    intent.putExtra("TITLE_BAR_TEXT", title);
                    // Intent.putExtra takes an object only as Serializable or Parcelable, so
                    // DownloadGroup must be one of those for this call to compile.
                    intent.putExtra("download_group", mDownloadGroupList.get(position));
                    mContext.startActivity(intent);

                } else {
                    // 改变选中的状态
                    mDownloadGroupList.get(position).isSelected = !mDownloadGroupList.get(position).isSelected;
                    notifyDataSetChanged();

                }
            }
        });

    }


    class RecyclerHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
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

        @Bind(R.id.ll_click_area)
        LinearLayout ll_click_area;
        @Bind(R.id.ll_progress_root)
        LinearLayout ll_progress_root;

        @Bind(R.id.rl_check_box)
        RelativeLayout rl_check_box;
        @Bind(R.id.iv_check)
        ImageView iv_check;

        RecyclerHolder(View view, final int viewType) {
            super(view);
            // Binding in the constructor ensures every field is set before onBindViewHolder reads
            // it.
            ButterKnife.bind(this, view);
        }
    }
}
