/*
 * Shows account and playback settings: a back area, a mobile-data playback switch, links to cache
 * settings, exam direction and password change, and logout. initView sets the switch icon from
 * spUtil and hides password change and logout when no user is stored. initListener routes the six
 * clickable views to onClick, which dispatches on the view id. Logout is confirmed through
 * DialogUtil before the code acts on the stored login type.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.BaseInfo;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.DialogUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设置页面
 */
public class SettingActivity extends BaseNotifyBarColorActivity implements
		View.OnClickListener {

	/**
	 * Filled by SettingActivity$$ViewBinder, which assigns these fields directly, so they must
	 * stay non-private and match the types of the layout views.
	 */
	@Bind(R.id.tv_title)
	TextView tv_title;

	@Bind(R.id.rl_top_left_click_area)
	RelativeLayout rl_top_left_click_area;

	@Bind(R.id.iv_left_button)
	ImageView iv_left_button;

	@Bind(R.id.iv_if_use_mobile_network)
	ImageView iv_if_use_mobile_network;

	@Bind(R.id.ll_cache_setting)
	LinearLayout ll_cache_setting;


	@Bind(R.id.ll_switch_subject)
	LinearLayout ll_switch_subject;

	@Bind(R.id.ll_change_password)
	LinearLayout ll_change_password;

	@Bind(R.id.tv_logout)
	TextView tv_logout;

	@Override
	protected void beforeSetContentView() {

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_setting;
	}

	@Override
	protected void obtainParam(Intent intent) {

	}

	@Override
	protected void findView() {

	}

	@Override
	protected void initListener() {
		rl_top_left_click_area.setOnClickListener(this);
		iv_if_use_mobile_network.setOnClickListener(this);
		ll_cache_setting.setOnClickListener(this);
		ll_switch_subject.setOnClickListener(this);
		ll_change_password.setOnClickListener(this);
		tv_logout.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		tv_title.setText("设置");
		iv_left_button.setImageResource(R.drawable.arrow_left_white);
		iv_if_use_mobile_network.setImageResource(spUtil
				.isMobileDataAllowed() ? R.drawable.switch_on
				: R.drawable.switch_off);
		// 如果未登录状态，则隐藏掉退出按钮和修改密码
		if (spUtil.getUser() == null) {
			tv_logout.setVisibility(View.GONE);
			ll_change_password.setVisibility(View.GONE);
		} else {
			tv_logout.setVisibility(View.VISIBLE);
			ll_change_password.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_switch_subject:

			AnalyzeUtils.event("设置-切换考试方向", "设置-切换考试方向", "设置-切换考试方向");

			Intent intent = new Intent(this, SelectExamDirectionActivity.class);
			intent.putExtra("TITLE_BAR_TEXT", "切换科目");
			intent.putExtra("SELECT_DIRECTION_TYPE", 0);
			startActivity(intent);
			break;
		case R.id.ll_cache_setting:
			startActivity(new Intent(this, CacheSettingActivity.class));
			break;
		case R.id.ll_change_password:
			AnalyzeUtils.event("设置-修改密码", "设置-修改密码", "设置-修改密码");
			startActivity(new Intent(this, ModifyPasswordActivity.class));
			break;
		case R.id.iv_if_use_mobile_network:
			// Flips the stored flag first and then reads it back, so the icon and the analytics
			// check below see the new value. For example, a stored false becomes true, the icon
			// turns to switch_on and the "on" event is sent; turning the switch off sends no
			// event.
			spUtil.setMobileDataAllowed(!spUtil.isMobileDataAllowed());
			iv_if_use_mobile_network.setImageResource(spUtil
					.isMobileDataAllowed() ? R.drawable.switch_on
					: R.drawable.switch_off);
			if(spUtil.isMobileDataAllowed()){
				AnalyzeUtils.event("设置-流量播放开", "设置-流量播放开", "设置-流量播放开");
			}
			break;
		case R.id.tv_logout:
			AnalyzeUtils.event("设置-退出登录", "设置-退出登录", "设置-退出登录");
			// Captured as final so the dialog callback uses the login type read at click time.
			// Type 1 opens SettingPwdActivity, type 2 calls logout(), and any other value makes
			// the confirm do nothing. SettingPwdActivity stores type 2 after a successful reset.
			final int type = spUtil.getLoginType();
			DialogUtil.showExitDialog(SettingActivity.this, type, new DialogUtil.OnClickListener() {
				@Override
				public void click() {
					switch (type){
						case 1:
							startActivity(new Intent(SettingActivity.this, SettingPwdActivity.class));
							break;
						case 2:
							logout();
							break;
						default:
							break;
					}
				}
			});
			break;
		case R.id.rl_top_left_click_area:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 登出
	 */
	private void logout() {
		// The request runs on the io scheduler and its result arrives on the main thread, where
		// finish() is called. Only a response whose s is 1 clears the stored user and closes the
		// screen. Any other s changes nothing and shows no message, and a thrown error shows a
		// retry toast.
		ApiService.createApiService()
		.logout(spUtil.getUid())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribeOn(Schedulers.io())
		.subscribe(new Action1<BaseInfo>() {
			@Override
			public void call(BaseInfo baseInfo) {
				if (baseInfo.s == 1) {
					spUtil.setUser(null);
					finish();
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				Toast.makeText(SettingActivity.this, "退出登录失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Paired with MobclickAgent.onPause in onPause for Umeng session tracking; Zhuge is
		// initialised with the application context on every resume.
		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());

	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}
}
