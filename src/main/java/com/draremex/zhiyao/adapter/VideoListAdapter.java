/*
 * Binds course chapter entries to RecyclerView rows and routes row taps to playback in the host
 * VideoActivity. Each row shows the name, the rounded duration, watch progress as a percent and a
 * sinking gauge, a playing marker, and a cache status read from the download manager. A tap picks
 * a path from connectivity, Wi-Fi, login, whether a completed download exists, the saved
 * watch-on-PC preference and the activity's audio mode. The adapter writes activity fields
 * (currentIndex, mLocalDownloadInfo, mTempLocalVideoID) before calling its play methods, then
 * usually marks the tapped entry as playing and redraws. Rows appear only after setData supplies a
 * list.
 */
package com.draremex.zhiyao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.VideoListInfo;
import com.draremex.zhiyao.ui.activity.VideoActivity;
import com.draremex.zhiyao.ui.view.MySinkingView;
import com.draremex.zhiyao.utils.DeviceUtils;
import com.draremex.zhiyao.utils.FileUtils;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.TimeUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.downloader.DownloadManager;
import com.draremex.zhiyao.utils.downloader.domain.DownloadInfo;
import com.draremex.zhiyao.utils.downloader.domain.DownloadType;
import com.draremex.zhiyao.utils.downloader.service.DownloadService;

import java.util.List;

/**
 * 课程章节列表项
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.RecyclerHolder> {

	/**
	 * Fetched once in the constructor; used both for the status text when binding and for finding
	 * completed downloads when a row is tapped.
	 */
	private DownloadManager mDownloadManager;

	private Context mContext;
	/**
	 * Held by reference as passed to setData; tap handlers change the playing flag on these
	 * entities, so the caller's list sees the change.
	 */
	private List<VideoListInfo.DataEntity> mDataEntityList;
	private VideoActivity mActivity;
	private int mModuleID, mSubjectID;

	private final static int ITEM_ALLOW = 0x01;
	private final static int ITEM_DENY = 0x02;
	private SpUtil spUtil;

	public VideoListAdapter(Context context, VideoActivity activity, int moduleID, int subjectID) {
		mContext = context;
		mActivity = activity;
		mModuleID = moduleID;
		mSubjectID = subjectID;
		mDownloadManager = DownloadService.getDownloadManager(context);
		spUtil = SpUtil.getInstance(context);
	}

	/**
	 * Replaces the list and redraws every row; passing null makes getItemCount return zero.
	 */
	public void setData(List<VideoListInfo.DataEntity> dataEntityList) {
		mDataEntityList = dataEntityList;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return mDataEntityList == null ? 0 : mDataEntityList.size();
	}

	/**
	 * Every row reports ITEM_ALLOW, so onCreateViewHolder always takes its inflating branch and
	 * the holder looks up the allow-layout views.
	 */
	@Override
	public int getItemViewType(int position) {
		return ITEM_ALLOW;
	}

	@Override
	public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		switch (viewType) {
			case ITEM_ALLOW:
				view = LayoutInflater.from(mContext).inflate(R.layout.item_video_list_allow, parent, false);
				break;
		}
		return new RecyclerHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerHolder holder, final int position) {
		final VideoListInfo.DataEntity dataEntity = mDataEntityList.get(position);
		DownloadType type = DownloadType.NORMAL;

		// Cleared first because a recycled holder still shows the previous row's status; later
		// branches overwrite it.
		holder.tv_cache_status_allow.setText("");
		holder.tv_shop_name_allow.setText(dataEntity.videoName);
		// The percent text is cut at the decimal point rather than rounded, e.g. progress 42.7
		// gives "42.7", then "42", shown as "42%".
		String progressText = Float.toString(dataEntity.progress);
		String percentText = progressText.substring(0, progressText.indexOf('.'));
		holder.tv_progress_allow.setText(percentText + "%");
		// Exactly 100 sets the gauge full; otherwise the fraction is progress/100, e.g. 42.7 gives
		// 0.427.
		if(dataEntity.progress == 100){
			holder.sinking.setPercent(1);
		}else{
			holder.sinking.setPercent(dataEntity.progress / 100f);
		}
		// Duration is passed through TimeUtils.getRoundedMinutes, formatted with the time_count
		// string, and "分钟" is appended.
		holder.tv_time_allow.setText(mContext.getResources().getString(R.string.time_count, TimeUtils.getRoundedMinutes(dataEntity.duration)) + "分钟");
		// The playing row gets the highlight colour and a flag icon whose image depends on audio
		// mode; other rows hide that flag and show iv_flag instead.
		if (dataEntity.playing) {
			holder.tv_shop_name_allow.setTextColor(mContext.getResources().getColor(R.color.bg_video_title));
			holder.iv_play_flag_allow.setVisibility(View.VISIBLE);
			if(!mActivity.mIsAudioMode){
				holder.iv_play_flag_allow.setImageResource(R.drawable.video_playing);
			}else{
				holder.iv_play_flag_allow.setImageResource(R.drawable.audio_mode);
			}
			holder.iv_flag.setVisibility(View.GONE);
		} else {
			holder.tv_shop_name_allow.setTextColor(mContext.getResources().getColor(R.color.c575757));
			holder.iv_play_flag_allow.setVisibility(View.GONE);
			holder.iv_flag.setVisibility(View.VISIBLE);
		}
		holder.tv_size_allow.setText(R.string.studyed1);

		// Audio mode selects the AUDIO download record, video mode the NORMAL one; the same type
		// drives the status lookup here and the completed-download lookup on tap.
		if (!mActivity.mIsAudioMode) {
			type = DownloadType.NORMAL;
		} else {
			type = DownloadType.AUDIO;
		}

		// Playable entries hide the check icon and show the cache status; entries that are not
		// playable show the icon and hide the status.
		if(dataEntity.canPlay){
			holder.iv_check.setVisibility(View.GONE);
			holder.tv_cache_status_allow.setVisibility(View.VISIBLE);

		}else{
			holder.iv_check.setVisibility(View.VISIBLE);
			holder.tv_cache_status_allow.setVisibility(View.GONE);
		}

		// A null record means nothing was queued, shown as not downloaded; a status with no case
		// below keeps the text cleared at the top.
		DownloadInfo downloadInfo = mDownloadManager.getDownload(FileUtils.getDownloadId(dataEntity, type), type);
		if (downloadInfo != null) {
			switch (downloadInfo.status) {
				case DELETE:
					holder.tv_cache_status_allow.setText("");
					break;
				case START:
				case LOADING:
					holder.tv_cache_status_allow.setText(R.string.downloading);
					break;
				case WAITING:
					holder.tv_cache_status_allow.setText(R.string.wait_download);
					break;
				case PAUSE:
					holder.tv_cache_status_allow.setText(R.string.wait_pause);
					break;
				case ERROR:
					holder.tv_cache_status_allow.setText(R.string.download_fail);
					break;
				case DONE:
					holder.tv_cache_status_allow.setText(R.string.already_download);
					break;
			}
		} else {
			holder.tv_cache_status_allow.setText(R.string.not_download);
		}

		// Copied into a final local so the anonymous listener can capture it.
		final DownloadType downloadType = type;
		holder.ll_root_box_allow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offline, only a completed download can be played. With one, video mode plays it
				// locally and audio mode shows a network error. Without one, playback pauses and
				// the error shows. Either way the row is marked playing.
				if(!NetworkUtils.isNetWorkConnected(mContext)){
					DownloadInfo info = mDownloadManager.getDownloadComplete(FileUtils.getDownloadId(dataEntity, downloadType));
					if (info != null) {
						if (position >= 0) {
							mActivity.mLocalDownloadInfo = info;
							mActivity.currentIndex = position;
							if(!spUtil.isWatchOnPc()){
								mActivity.mTempLocalVideoID = 0;
								if(!mActivity.mIsAudioMode){
									mActivity.playLocalVideo();
								}else{
									ToastUtil.show(mContext, mContext.getString(R.string.network_error2));
								}
							}

							// All flags are cleared before the tapped one is set, so after the
							// full redraw only one row is highlighted.
							for (VideoListInfo.DataEntity entity : mDataEntityList) {
								entity.playing = false;
							}
							mDataEntityList.get(position).playing = true;
							notifyDataSetChanged();
						}
					} else {
						mActivity.videoPause();
						mActivity.currentIndex = position;

						ToastUtil.show(mContext, mContext.getString(R.string.network_error2));

						for (VideoListInfo.DataEntity entity : mDataEntityList) {
							entity.playing = false;
						}
						mDataEntityList.get(position).playing = true;
						notifyDataSetChanged();
					}
				}else{
					// Online but with no user info, only the login dialog opens and no row is
					// marked.
					if(mActivity.userInfo == null){
						mActivity.showToLoginDialog();
					}else if(!NetworkUtils.isInWifi(mContext)){
						DownloadInfo info = mDownloadManager.getDownloadComplete(FileUtils.getDownloadId(dataEntity, downloadType));
						if (info != null) {
							if (position >= 0) {
								mActivity.mLocalDownloadInfo = info;

								if(!spUtil.isWatchOnPc()){
									mActivity.mTempLocalVideoID = 0;
									String sdCardAPPPath = DeviceUtils.getSDCardAPPPath(mContext);
									if(spUtil.getDownloadInner() || !TextUtils.isEmpty(sdCardAPPPath)){
										if(!mActivity.mIsAudioMode){
											mActivity.currentIndex = position;
											mActivity.playLocalVideo();
										}else{
											mActivity.playAudio(position);
										}
									}else{
										ToastUtil.show(mContext, mContext.getString(R.string.video_not_exists));
									}
								}else{
									mActivity.currentIndex = position;
									mActivity.switchWatchedVideo(info.vid, info.moduleID);
								}

								for (VideoListInfo.DataEntity entity : mDataEntityList) {
									entity.playing = false;
								}
								mDataEntityList.get(position).playing = true;
								notifyDataSetChanged();
							}
						} else {
							// Without a completed download the entry is streamed through playVideo
							// or playAudio. Under watch-on-PC, an entry that cannot play opens the
							// exchange dialog and returns before any playing flag changes.
							if (position >= 0) {
								if(!spUtil.isWatchOnPc()){
									mActivity.mTempLocalVideoID = 0;
									if(!mActivity.mIsAudioMode){
										mActivity.playVideo(position);
									}else{
										mActivity.playAudio(position);
									}
								}else{

									if(!mDataEntityList.get(position).canPlay){
										mActivity.showExchangeDialog(position);
										return;
									}
									mActivity.currentIndex = position;
									mActivity.switchWatchedVideo(mDataEntityList.get(position).videoId, mDataEntityList.get(position).moduleId);
								}

								for (VideoListInfo.DataEntity entity : mDataEntityList) {
									entity.playing = false;
								}
								mDataEntityList.get(position).playing = true;
								notifyDataSetChanged();
							}
						}
					}else{
						// On Wi-Fi the flow matches the mobile branch, except that when neither
						// storage location is available it falls back to streaming instead of
						// showing a toast.
						DownloadInfo info = mDownloadManager.getDownloadComplete(FileUtils.getDownloadId(dataEntity, downloadType));
						if (info != null) {
							if (position >= 0) {
								mActivity.mLocalDownloadInfo = info;

								if(!spUtil.isWatchOnPc()){
									mActivity.mTempLocalVideoID = 0;
									String sdCardAPPPath = DeviceUtils.getSDCardAPPPath(mContext);
									if(spUtil.getDownloadInner() || !TextUtils.isEmpty(sdCardAPPPath)){
										if(!mActivity.mIsAudioMode){
											mActivity.currentIndex = position;
											mActivity.playLocalVideo();
										}else{
											mActivity.playAudio(position);
										}
									}else{
										if(!mActivity.mIsAudioMode){
											mActivity.playVideo(position);
										}else{
											mActivity.playAudio(position);
										}
									}
								}else{
									mActivity.currentIndex = position;
									mActivity.switchWatchedVideo(info.vid, info.moduleID);
								}

								for (VideoListInfo.DataEntity entity : mDataEntityList) {
									entity.playing = false;
								}
								mDataEntityList.get(position).playing = true;
								notifyDataSetChanged();
							}
						} else {
							// Same no-download handling as on mobile data: stream, or under
							// watch-on-PC either switch videos or open the exchange dialog and
							// return early.
							if (position >= 0) {

								if(!spUtil.isWatchOnPc()){
									mActivity.mTempLocalVideoID = 0;
									if(!mActivity.mIsAudioMode){
										mActivity.playVideo(position);
									}else{
										mActivity.playAudio(position);
									}
								}else{
									if(!mDataEntityList.get(position).canPlay){
										mActivity.showExchangeDialog(position);
										return;
									}
									mActivity.currentIndex = position;
									mActivity.switchWatchedVideo(mDataEntityList.get(position).videoId, mDataEntityList.get(position).moduleId);
								}
								for (VideoListInfo.DataEntity entity : mDataEntityList) {
									entity.playing = false;
								}
								mDataEntityList.get(position).playing = true;
								notifyDataSetChanged();
							}
						}
					}
				}
			}
		});
		// This area acts only for entries that cannot play, opening the exchange dialog; for
		// playable entries a tap here does nothing.
		holder.rl_controller_box_allow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mDataEntityList.get(position).canPlay) {
					mActivity.showExchangeDialog(position);
				}
			}
		});
	}

	/**
	 * Caches child views for one row so binding avoids repeated lookups; only fields for the allow
	 * layout are assigned, and the rest stay null.
	 */
	class RecyclerHolder extends RecyclerView.ViewHolder {
		LinearLayout ll_root_box_allow;
		LinearLayout ll_root_box_deny;
		ImageView iv_play_flag_allow, sinking_image, iv_flag, iv_check;
		TextView tv_cache_status_allow, tv_progress_allow, tv_time_allow, tv_size_allow;
		LinearLayout rl_controller_box_allow, rl_controller_box_deny;
		TextView tv_shop_name_allow, tv_shop_name_deny, tv_cache_status_deny, tv_progress_deny, tv_time_deny, tv_size_deny;
		ImageView iv_play_flag_deny, id_lock;
		RelativeLayout id_lock_layout;
		MySinkingView sinking;
		View id_item_line;

		/**
		 * The view type chooses which ids to look up; a type without a case leaves every field
		 * null.
		 */
		RecyclerHolder(View view, int viewType) {
			super(view);
			switch (viewType) {
				case ITEM_ALLOW:
					ll_root_box_allow = (LinearLayout) view.findViewById(R.id.ll_root_box_allow);
					iv_play_flag_allow = (ImageView) view.findViewById(R.id.iv_play_flag_allow);
					sinking = (MySinkingView) view.findViewById(R.id.sinking);
					sinking_image = (ImageView) view.findViewById(R.id.sinking_image);
					iv_flag = (ImageView) view.findViewById(R.id.iv_flag);
					tv_shop_name_allow = (TextView) view.findViewById(R.id.tv_shop_name_allow);
					tv_size_allow = (TextView) view.findViewById(R.id.tv_size_allow);
					tv_progress_allow = (TextView) view.findViewById(R.id.tv_progress_allow);
					tv_time_allow = (TextView) view.findViewById(R.id.tv_time_allow);
					rl_controller_box_allow = (LinearLayout) view.findViewById(R.id.rl_controller_box_allow);
					iv_check= (ImageView) view.findViewById(R.id.iv_check);
					tv_cache_status_allow = (TextView) view.findViewById(R.id.tv_cache_status_allow);
					break;
			}
		}
	}
}
