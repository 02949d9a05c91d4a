/*
 * Shows the user's capsule screen: a title bar with a back button, and a ViewPager whose pages
 * come from mFragmentList, which holds one statistics fragment. initData fills that list and
 * deletes the current user's capsule records not stamped with today's date. initView then sizes
 * the switch row and attaches the adapter, so initData must run first. A bottom share board, built
 * lazily by inviteFriend, passes the chosen platform to shareData. shareData sends a link through
 * the Umeng share SDK, and umShareListener reports the outcome with toasts. Resume and pause hooks
 * feed analytics.
 */
package com.draremex.zhiyao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.CapsuleRecord;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.fragment.CapsuleStatisticsFragment;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.CommonUtils;
import com.draremex.zhiyao.utils.TimeUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

public class MyCapsuleActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {

	@Bind(R.id.rl_top_left_click_area)
	RelativeLayout rl_top_left_click_area;

	@Bind(R.id.iv_left_button)
	ImageView iv_left_button;

	@Bind(R.id.tv_title)
	TextView tv_title;

	@Bind(R.id.ll_fragment_switch_title)
	LinearLayout ll_fragment_switch_title;

	@Bind(R.id.tv_capsule_statistics)
	TextView tv_capsule_statistics;

	@Bind(R.id.exchange_video)
	TextView exchange_video;

	@Bind(R.id.view_pager)
	ViewPager view_pager;

	/**
	 * Created on the first inviteFriend call and then reused, so its button listeners are wired
	 * only once.
	 */
	private Dialog shareDialog;  //分享

	@Override
	protected void beforeSetContentView() {

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_my_capsule;
	}

	@Override
	protected void obtainParam(Intent intent) {

	}

	@Override
	protected void findView() {

	}

	@Override
	protected void initListener() {
		// Only the back area gets a click listener, and onClick finishes the activity for that id.
		rl_top_left_click_area.setOnClickListener(this);
	}

	/**
	 * Pages of the ViewPager, in order. The adapter reads this list live, so it must be filled
	 * before initView creates the adapter.
	 */
	private ArrayList<Fragment> mFragmentList;
	private CapsuleFragmentAdapter fragmentAdapter;

	@Override
	protected void initData() {
		mFragmentList = new ArrayList<>();
		CapsuleStatisticsFragment capsuleStatisticsFragment = new CapsuleStatisticsFragment();
		mFragmentList.add(capsuleStatisticsFragment);

		deleteCapsuleRecordBefore();
	}

	/**
	 * 删除当前用户非今天的胶囊记录
	 */
	private void deleteCapsuleRecordBefore() {
		// Deletes rows whose mUid equals the stored uid and whose mCreateTime differs from the
		// string TimeUtils gives for today. Rows stamped with exactly that string survive, and
		// other users' rows are untouched.
		WhereBuilder where = new WhereBuilder(CapsuleRecord.class);
		where.where("mUid=? and mCreateTime<>?", new Object[] {spUtil.getUid(), TimeUtils.getFormatDateForDay()});
		orm.delete(where);
	}

	@Override
	protected void initView() {
		tv_title.setText("我的胶囊");
		iv_left_button.setImageResource(R.drawable.arrow_left_white);
		// With the single statistics page the switch row is hidden. Adding a second fragment to
		// the list in initData makes it visible.
		ll_fragment_switch_title.setVisibility(mFragmentList.size() == 1 ? View.GONE : View.VISIBLE);
		fragmentAdapter = new CapsuleFragmentAdapter(getSupportFragmentManager());
		view_pager.setAdapter(fragmentAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_top_left_click_area:
			finish();
			break;
		}
	}

	public void inviteFriend() {

		if (shareDialog == null) {
			shareDialog = new Dialog(this, R.style.share_dialog);
			View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_shareboard, null);
			shareDialog.setCanceledOnTouchOutside(true);
			shareDialog.setContentView(shareView);
			View tvqq = shareView.findViewById(R.id.tv_qq);
			// Each platform button starts a share for its SHARE_MEDIA value and then closes the
			// board; the cancel button only closes it.
			tvqq.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					shareData(SHARE_MEDIA.QQ);
					if (shareDialog != null) shareDialog.dismiss();
				}

			});

			View tvQzone = shareView.findViewById(R.id.tv_qzon);
			tvQzone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					shareData(SHARE_MEDIA.QZONE);
					if (shareDialog != null) shareDialog.dismiss();
				}

			});

			View tvwechat = shareView.findViewById(R.id.tv_wechat);
			tvwechat.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					shareData(SHARE_MEDIA.WEIXIN);
					if (shareDialog != null) shareDialog.dismiss();
				}

			});

			View tvCicle = shareView.findViewById(R.id.tv_cicle);
			tvCicle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					shareData(SHARE_MEDIA.WEIXIN_CIRCLE);
					if (shareDialog != null) shareDialog.dismiss();
				}

			});

			View tvcancal = shareView.findViewById(R.id.tv_cancel);
			tvcancal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (shareDialog != null) shareDialog.dismiss();
				}

			});

			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the board spans the screen width,
			// takes the height of its content and sits at the bottom.
			Window window = shareDialog.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width = -1;
			wl.height = -2;
			wl.gravity = Gravity.BOTTOM;
			window.setAttributes(wl);
		}

		shareDialog.show();

	}

	/**
	 * The share link carries three query parameters: the app security key, the logged-in user's
	 * uid as cid, and the stored sk.
	 */
	private void shareData(SHARE_MEDIA platform) {
		String url = "http://api.share.example/share/share-bcys.html" + "?appKey=" + CommonUtils.getAppSecurityKey() + "&cid="
				+ spUtil.getUser().uid + "&sk=" + spUtil.getSK();

		/**
		 * 统计分享事件
		 */
		AnalyzeUtils.event("去邀请-分享按钮", "去邀请-分享按钮",
							"去邀请-分享按钮");
		// The result arrives in umShareListener, which shows a toast for success, failure or
		// cancellation.
		new ShareAction(this).setPlatform(platform).
				withTitle("百草药师，执业药师考试通关利器，全免费！资料全！")
				.withText("2017年最新免费视频200节，免费试题5000道").
				withMedia(new UMImage(MyCapsuleActivity.this, R.drawable.share_icon))
				.withTargetUrl(url).
				setCallback(umShareListener).share();
	}

	/**
	 * Passes every activity result on to UMShareAPI so the share SDK receives the results of the
	 * platform apps it launched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	public UMShareListener umShareListener = new UMShareListener() {
		@Override public void onResult(SHARE_MEDIA platform) {
			ToastUtil.show(MyCapsuleActivity.this, "分享成功");
		}

		@Override public void onError(SHARE_MEDIA platform, Throwable t) {
			ToastUtil.show(MyCapsuleActivity.this, "分享失败");
		}

		@Override public void onCancel(SHARE_MEDIA platform) {
			ToastUtil.show(MyCapsuleActivity.this, "分享取消");
		}
	};

	/**
	 * Serves pages straight from mFragmentList. getCount is the list's size, so the ViewPager
	 * never asks for a position beyond it.
	 */
	private class CapsuleFragmentAdapter extends FragmentStatePagerAdapter {
		CapsuleFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}
	}

	/**
	 * Reports the session to Umeng analytics and calls Zhuge init again on every resume; onPause
	 * closes the Umeng session.
	 */
	@Override public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
