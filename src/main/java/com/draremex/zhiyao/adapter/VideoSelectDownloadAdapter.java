/*
 * Fills a RecyclerView of downloadable lessons, one row per VideoListInfo.DataEntity, with the
 * name, size and download state of either the video or the audio copy. Which copy is shown depends
 * on the activity's mIsAudioMode flag, read at every bind and every click. Sizes of 0 are filled
 * in from the VideoInfo row in the app database when one exists. A click either toggles the row's
 * selected flag and reports it through OnDownloadListener.onSelected, or passes a row that is
 * loading, paused or waiting to onStatusChanged. receiveEvent copies status from DownloadInfo
 * events into the matching entity and redraws that row.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.bean.VideoInfo;
import com.draremex.zhiyao.bean.VideoListInfo;
import com.draremex.zhiyao.ui.activity.VideoSelectDownloadActivity;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadStatus;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;

import java.util.ArrayList;

public class VideoSelectDownloadAdapter extends RecyclerView.Adapter<VideoSelectDownloadAdapter.RecyclerHolder> {
    private Context mContext;
    /**
     * Held for its mIsAudioMode field, which decides whether rows show and change the video or the
     * audio size and status.
     */
    private VideoSelectDownloadActivity mActivity;
    /**
     * This is the caller's own list, not a copy, so clicks and receiveEvent write the selected and
     * status fields straight into its entities.
     */
    private ArrayList<VideoListInfo.DataEntity> mDataEntityList;
    /**
     * Must be set before a row in a loading, paused or waiting state is clicked; only the
     * selection path tolerates it being null.
     */
    private OnDownloadListener onDownloadListener;

    public VideoSelectDownloadAdapter(Context mContext,VideoSelectDownloadActivity activity) {
        this.mContext = mContext;
        this.mActivity=activity;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setData(ArrayList<VideoListInfo.DataEntity> mDataEntityList) {
        this.mDataEntityList = mDataEntityList;
    }

    @Override public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return mDataEntityList == null ? 0 : mDataEntityList.size();
    }

    @Override public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_list_download, parent, false);
        return new RecyclerHolder(view, viewType);
    }


    @Override public void onBindViewHolder(RecyclerHolder holder, int position) {
      // The entity is final so the click listener below can keep it. Each bind installs a fresh
      // listener, so a recycled row never acts on the entity it showed before.
      final  VideoListInfo.DataEntity dataEntity = mDataEntityList.get(position);
        holder.tv_video_name.setText(dataEntity.videoName);
        //将下载状态UI更新
        if (!mActivity.mIsAudioMode){
            setVideoAudioSelected(holder.tv_video_name,R.drawable.video_mode_default);
            holder.tv_video_size.setText(""+dataEntity.size);
            // Size 0 means not yet known and shows a calculating placeholder, and -1 shows unknown
            // size. Any other value is formatted. A size of 0 can still be replaced further down
            // by a size stored in the database.
            if (dataEntity.size==0){
                holder.tv_video_size.setText("正在计算文件大小...");//预下载的时候不知道文件大小,需要重新设置
            }else if (dataEntity.size==-1){
                holder.tv_video_size.setText("未知大小");
            }else {
                holder.tv_video_size.setText(StringUtils.formatFileSize(dataEntity.size));
            }

        }else {
            // Mirrors the video branch, but reads audioSize and draws the audio icon beside the
            // name.
            setVideoAudioSelected(holder.tv_video_name,R.drawable.audio_mode_default);
            holder.tv_video_size.setText(""+dataEntity.audioSize);
            if (dataEntity.audioSize==0){
                holder.tv_video_size.setText("正在计算文件大小...");//预下载的时候不知道文件大小,需要重新设置
            }else if (dataEntity.audioSize==-1){
                holder.tv_video_size.setText("未知大小");
            }else {
                holder.tv_video_size.setText(StringUtils.formatFileSize(dataEntity.audioSize));
            }
        }

        //从db内读取文件大小,此时需要使用实际文件大小替代
        VideoInfo videoInfo = ZhiYaoApplication.getDb().queryById(dataEntity.videoId, VideoInfo.class);//db内已存储当前大小
        // Runs a database query on every bind. Only a size still at 0 is taken from the stored
        // row, and it is written back into the entity, so later binds of the same row skip the
        // replacement.
        if (videoInfo != null) {
            if (!mActivity.mIsAudioMode){
                if (dataEntity.size==0){
                    dataEntity.size = videoInfo.size;
                    holder.tv_video_size.setText(StringUtils.formatFileSize(dataEntity.size));
                }
            }else {
                if (dataEntity.audioSize==0){
                    dataEntity.audioSize = videoInfo.audioSize;
                    holder.tv_video_size.setText(StringUtils.formatFileSize(dataEntity.audioSize));
                }
            }
        }

        // Sets a base icon from the selection and re-enables the button, because a recycled row
        // may come from a DONE row that disabled it. The status switch below can override both.
        if(dataEntity.selected){
            holder.iv_down_icon.setImageResource(R.drawable.cache_pause);
            holder.rl_down.setClickable(true);
            holder.rl_down.setEnabled(true);//可以点击
        }else {
            holder.iv_down_icon.setImageResource(R.drawable.cache_downloading);
            holder.rl_down.setClickable(true);
            holder.rl_down.setEnabled(true);//可以点击
        }


        // Video mode reads downloadStatus and audio mode reads audioDownloadStatus, so the two
        // copies of a lesson carry separate states.
        if (!mActivity.mIsAudioMode) {//正常视频模式
            if (dataEntity.downloadStatus!=null) {
                switch (dataEntity.downloadStatus) {
                    // DELETE only clears the status text; it keeps the selection-based icon and
                    // the enabled button set above.
                    case DELETE:
                        holder.tv_status.setText("");
                        break;
                    case START:
                    case LOADING:
                        holder.tv_status.setText(R.string.downloading);
                        holder.iv_down_icon.setImageResource(R.drawable.cache_pause);
                        holder.rl_down.setClickable(true);
                        holder.rl_down.setEnabled(true);//可以点击
                        break;
                    case WAITING:
                        holder.tv_status.setText(R.string.wait_download);
                        holder.iv_down_icon.setImageResource(R.drawable.cache_pause);
                        holder.rl_down.setClickable(true);
                        holder.rl_down.setEnabled(true);//可以点击
                        break;
                    case PAUSE:
                        holder.tv_status.setText(R.string.wait_pause);
                        holder.iv_down_icon.setImageResource(R.drawable.cache_start);
                        holder.rl_down.setClickable(true);
                        holder.rl_down.setEnabled(true);//可以点击
                        break;
                    case ERROR:
                        holder.tv_status.setText(R.string.download_fail);
                        holder.iv_down_icon.setImageResource(R.drawable.cache_start);
                        holder.rl_down.setClickable(true);
                        holder.rl_down.setEnabled(true);//可以点击
                        break;
                    // DONE is the only status that makes the button unclickable, so a finished
                    // download cannot be selected or started again from this row.
                    case DONE:
                        holder.tv_status.setText(R.string.already_download);
                        holder.iv_down_icon.setImageResource(R.drawable.cache_down);
                        holder.rl_down.setClickable(false);
                        holder.rl_down.setEnabled(false);//已经下载完成,已经无法点击
                        break;
                }
            }else {
                // Without a status the row shows the icon that matches its selection.
                holder.tv_status.setText("");
                holder.iv_down_icon.setImageResource(dataEntity.selected ? R.drawable.cache_pause : R.drawable.cache_downloading);
            }
        }else {//音频模式
            if (dataEntity.audioDownloadStatus!=null) {
                switch (dataEntity.audioDownloadStatus) {
                    case DELETE:
                        holder.tv_status.setText("");
                        break;
                    case START:
                    case LOADING:
                        holder.tv_status.setText(R.string.downloading);
                        holder.iv_down_icon.setImageResource(R.drawable.cache_pause);
                        holder.rl_down.setClickable(true);
                        holder.rl_down.setEnabled(true);//可以点击
                        break;
                    case WAITING:
                        holder.tv_status.setText(R.string.wait_download);
                        holder.iv_down_icon.setImageResource(R.drawable.cache_pause);
                        holder.rl_down.setClickable(true);
                        holder.rl_down.setEnabled(true);//可以点击
                        break;
                    case PAUSE:
                        holder.tv_status.setText(R.string.wait_pause);
                        holder.iv_down_icon.setImageResource(R.drawable.cache_start);
                        holder.rl_down.setClickable(true);
                        holder.rl_down.setEnabled(true);//可以点击
                        break;
                    case ERROR:
                        holder.tv_status.setText(R.string.download_fail);
                        holder.iv_down_icon.setImageResource(R.drawable.cache_start);
                        holder.rl_down.setClickable(true);
                        holder.rl_down.setEnabled(true);//可以点击
                        break;
                    case DONE:
                        holder.tv_status.setText(R.string.already_download);
                        holder.iv_down_icon.setImageResource(R.drawable.cache_down);
                        holder.rl_down.setClickable(false);
                        holder.rl_down.setEnabled(false);//已经下载完成,已经无法点击
                        break;
                }
            }else {
                holder.tv_status.setText("");
                holder.iv_down_icon.setImageResource(dataEntity.selected ? R.drawable.cache_pause : R.drawable.cache_downloading);
            }
        }




        holder.rl_down.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clicks are refused when not on Wi-Fi unless the SpUtil isMobileDataAllowed setting is on.
                if(!NetworkUtils.isInWifi(mContext) && !SpUtil.getInstance(mContext).isMobileDataAllowed()){
                    ToastUtil.show(mContext,mContext.getString(R.string.no_monet_cache));
                }else{
                    // The mode is read at click time, so the click acts on whichever copy the
                    // activity shows now, even if the row was drawn in the other mode.
                    if (!mActivity.mIsAudioMode){
                        // When a status is present, only LOADING, PAUSE and WAITING are passed to
                        // onStatusChanged. A click on a row in START, ERROR or DELETE does nothing
                        // here, and a DONE row is disabled.
                        if (dataEntity.downloadStatus!=null){
                            if (dataEntity.downloadStatus == DownloadStatus.LOADING){//正在下载
                                onDownloadListener.onStatusChanged(dataEntity);
                            }else if (dataEntity.downloadStatus == DownloadStatus.PAUSE){//暂停中
                                onDownloadListener.onStatusChanged(dataEntity);
                            }else if (dataEntity.downloadStatus == DownloadStatus.WAITING){//等待中
                                onDownloadListener.onStatusChanged(dataEntity);
                            }
                        }else {// 选择下载
                            // Without a status, the click toggles selection and
                            // notifyDataSetChanged redraws every row so the icon follows. Only
                            // after that does onSelected receive the entity, already holding its
                            // new selected value.
                            dataEntity.selected= !dataEntity.selected;
                            notifyDataSetChanged();
                            if (onDownloadListener!=null)onDownloadListener.onSelected(dataEntity);
                        }
                    }else {
                        if (dataEntity.audioDownloadStatus!=null){
                            if (dataEntity.audioDownloadStatus == DownloadStatus.LOADING){//正在下载
                                onDownloadListener.onStatusChanged(dataEntity);
                            }else if (dataEntity.audioDownloadStatus == DownloadStatus.PAUSE){//暂停中
                                onDownloadListener.onStatusChanged(dataEntity);
                            }else if (dataEntity.audioDownloadStatus == DownloadStatus.WAITING){//等待中
                                onDownloadListener.onStatusChanged(dataEntity);
                            }
                        }else {// 选择下载
                            dataEntity.selected= !dataEntity.selected;
                            notifyDataSetChanged();
                            if (onDownloadListener!=null)onDownloadListener.onSelected(dataEntity);
                        }
                    }
                }
            }
        });
    }

    /**
     * 在名称左侧显示视频/音频模式图标
     */
    private void setVideoAudioSelected(TextView tv_video_name,int resourceId) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are first set to its
        // minimum size. Without them the bounds would be empty and the icon would not show.
        Drawable videoModeDrawable = mContext.getResources().getDrawable(resourceId);
        videoModeDrawable.setBounds(0, 0, videoModeDrawable.getMinimumWidth(), videoModeDrawable.getMinimumHeight());
        tv_video_name.setCompoundDrawables(videoModeDrawable, null, null, null);
    }

    /**
     * The fields are package-private so the generated ViewBinder can assign them. ButterKnife.bind
     * fills them in the constructor, before onBindViewHolder uses them.
     */
    class RecyclerHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_video_name) TextView tv_video_name;
        @Bind(R.id.tv_video_size) TextView tv_video_size;
        @Bind(R.id.rl_down) RelativeLayout rl_down;
        @Bind(R.id.iv_down_icon) ImageView iv_down_icon;
        @Bind(R.id.tv_status) TextView tv_status;

        public RecyclerHolder(View itemView, int itemType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Scans for the first entity whose videoId equals info.vid and stops there. The status is
     * stored only when the event type matches the mode: in video mode a NORMAL event sets
     * downloadStatus, and in audio mode an AUDIO event sets audioDownloadStatus. A mismatched
     * event, such as an AUDIO event in video mode, is dropped and not kept for later. Expects
     * setData to have been called, since it reads mDataEntityList directly.
     */
    public void receiveEvent(DownloadInfo info) {
        //更新downloadInfo
        //更新UI

        for (int i=0;i<mDataEntityList.size();i++){
            if(mDataEntityList.get(i).videoId==info.vid){
                if(!mActivity.mIsAudioMode && info.type == DownloadType.NORMAL){//如果当前正常视频模式下
                    mDataEntityList.get(i).downloadStatus = info.status;
                    // Redraws just this row, unlike the full refresh used after a selection click.
                    notifyItemChanged(i);//正常视频模式下更新点击列表
                }else if(mActivity.mIsAudioMode && info.type == DownloadType.AUDIO){
                    mDataEntityList.get(i).audioDownloadStatus = info.status;
                    notifyItemChanged(i);//音频模式下更新点击列表
                }

                return;
            }
        }
    }


    /**
     * Replaces any earlier listener; one listener serves every row.
     */
    public void setOnDownloadListener(OnDownloadListener liderner) {
        onDownloadListener=liderner;
    }


    /**
     * 根据当前状态处理点击事件
     */
    public interface OnDownloadListener {

        /**
         * Called after a row without a status has its selected flag toggled; the entity already
         * carries the new value.
         */
        void onSelected(VideoListInfo.DataEntity dataEntity);

        /**
         * Called for a row whose status in the current mode is LOADING, PAUSE or WAITING; the
         * adapter itself leaves that status unchanged.
         */
        void onStatusChanged(VideoListInfo.DataEntity dataEntity);

    }

}
