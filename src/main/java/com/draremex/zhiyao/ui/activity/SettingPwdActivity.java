/*
 * Resets the account password using an SMS code: the user enters a phone number, requests a code,
 * then submits the code with a new password. A single TextWatcher on the three inputs enables the
 * send-code and confirm buttons. A 60-second TimerCount counts down on the send-code view, while
 * tvSendCodeEnable keeps the watcher from re-enabling that view. On a successful reset the
 * returned user, sk and uid are stored with login type 2, and HomeActivity is opened.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.GetSmsCodeResponse;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.RegUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设置密码界面
 */
public class SettingPwdActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {

	@Bind(R.id.rl_top_left_click_area)
	RelativeLayout rl_top_left_click_area;

	@Bind(R.id.iv_left_button)
	ImageView iv_left_button;

	@Bind(R.id.et_phone)
	EditText et_phone;

	@Bind(R.id.et_code)
	EditText et_code;

	@Bind(R.id.tv_send_code)
	TextView tv_send_code;

	@Bind(R.id.et_pwd)
	EditText et_pwd;

	@Bind(R.id.bt_confirm)
	Button bt_confirm;

	/**
	 * Created in initData with 60000 ms in total and a 1000 ms tick, so one request locks the
	 * send-code view for a minute.
	 */
	private TimerCount timerCount;

	//获取验证码按钮是否可用
	private boolean tvSendCodeEnable = true;
	//验证码
	private String sms;

	/**
	 * Set from a successful SMS response and sent with resetPassword. It stays null until such a
	 * response arrives, and a later request replaces it.
	 */
	private String smsKey;

	@Override
	protected void beforeSetContentView() {
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_set_password;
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
		tv_send_code.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);

		et_phone.addTextChangedListener(watcher);
		et_code.addTextChangedListener(watcher);
		et_pwd.addTextChangedListener(watcher);
	}

	@Override
	protected void initData() {
		timerCount = new TimerCount(60000, 1000);
	}

	@Override
	protected void initView() {
		iv_left_button.setImageResource(R.drawable.arrow_left_white);
		if (spUtil.getUser() != null) {
			UserInfo.DataBean user = spUtil.getUser();
			if (!TextUtils.isEmpty(user.mobile)) {
				// Pre-fills the stored mobile number so a logged-in user can request a code
				// without typing it.
				et_phone.setText(user.mobile);
				tv_send_code.setEnabled(true);
				tvSendCodeEnable = true;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_send_code:
			String phone = et_phone.getText().toString();
			// Checked again at click time because initView can enable the view without applying
			// RegUtils.isPhone to the number.
			if (TextUtils.isEmpty(phone) || !RegUtils.isPhone(phone)) {
				ToastUtil.show(this, getString(R.string.enter_right_phone));
			} else {
				sendMSMCode();
				// The view is disabled and tvSendCodeEnable is cleared together, so text changes
				// during the countdown cannot re-enable it through the watcher.
				timerCount.start();
				tv_send_code.setEnabled(false);
				tvSendCodeEnable = false;
			}
			break;
		case R.id.bt_confirm:
			confirm();
			break;
		case R.id.rl_top_left_click_area:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码按钮和提交按钮是否可用
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Ignores its argument and reads all three fields instead, which lets TimerCount.onFinish
		// call it with null to re-evaluate both buttons. Send-code needs a valid phone and an idle
		// timer. Confirm only needs the three trimmed fields to be non-empty, and the stricter
		// checks are left to confirm().
		@Override
		public void afterTextChanged(Editable s) {
			String pwd = et_pwd.getText().toString().trim();
			String code = et_code.getText().toString().trim();
			String phone = et_phone.getText().toString().trim();

			// 获取验证码按钮
			if (!TextUtils.isEmpty(phone) && RegUtils.isPhone(phone) && tvSendCodeEnable) {
				tv_send_code.setEnabled(true);
			} else {
				tv_send_code.setEnabled(false);
			}

			// 提交按钮
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
				bt_confirm.setEnabled(false);
			} else {
				bt_confirm.setEnabled(true);
			}
		}
	};

	/**
	 * 发送短信验证方法
	 */
	private void sendMSMCode() {
		ApiService.createApiService().getSms(et_phone.getText().toString(), 3)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<GetSmsCodeResponse>() {
					@Override
					public void call(GetSmsCodeResponse getSmsCodeResponse) {
						if (getSmsCodeResponse.s == 1) {
							ToastUtil.show(SettingPwdActivity.this, getString(R.string.send_sms_success));
							sms = getSmsCodeResponse.data.captcha + "";
							smsKey = getSmsCodeResponse.data.key;
						} else {
							ToastUtil.show(SettingPwdActivity.this, getSmsCodeResponse.m);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ToastUtil.show(SettingPwdActivity.this, getString(R.string.network_error1));
						// CountDownTimer.cancel does not call onFinish, so it is called by hand to
						// restore the send-code text and unlock the view when the request fails.
						timerCount.cancel();
						timerCount.onFinish();
					}
				});
	}

	/**
	 * 确定修改
	 */
	private void confirm() {
		String pwd = et_pwd.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		final String phone = et_phone.getText().toString().trim();

		if (TextUtils.isEmpty(phone) || !RegUtils.isPhone(phone)) {
			ToastUtil.show(this, getString(R.string.enter_right_phone));
			return;
		}
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(this, getString(R.string.enter_sms));
			return;
		}

		// The bounds are inclusive: a trimmed password of 6 to 12 characters passes. For example,
		// "abc12" (5 characters) or a 13-character password is rejected with the rule message.
		if (pwd.length() < 6 || pwd.length() > 12) {
			ToastUtil.show(this, getString(R.string.enter_pwd_rule));
			return;
		}

		getUser(phone, pwd, code);
	}

	private void getUser(String phone, String pwd, String code) {

		// Checked before subscribing so an offline device gets network_error2 at once, instead of
		// the network_error1 toast from the error callback.
		if (!NetworkUtils.isNetWorkConnected(this)) {
			ToastUtil.show(this, getString(R.string.network_error2));
			return;
		}

		ApiService.createApiService()
				.resetPassword(phone, pwd, smsKey, code)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<UserInfo>() {
					@Override
					public void call(UserInfo userInfo) {
						if (userInfo.s == 1) {
							// SettingActivity's exit dialog treats login type 2 as a direct
							// logout, so after a reset the user is no longer sent back here.
							spUtil.setLoginType(2);
							spUtil.setUser(userInfo.data);
							spUtil.setSK(userInfo.data.sk);
							spUtil.setUid(userInfo.data.uid);
							startActivity(new Intent(SettingPwdActivity.this, HomeActivity.class));
							finish();
						} else {
							ToastUtil.show(SettingPwdActivity.this, userInfo.m);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ToastUtil.show(SettingPwdActivity.this, getString(R.string.network_error1));
					}
				});
	}

	/**
	 * 发送倒计时
	 */
	private class TimerCount extends CountDownTimer {

		/**
		 * @param millisInFuture    The number of millis in the future from the call to
		 *                          {@link #start()} until the countdown is done and {@link #onFinish()}
		 *                          is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		TimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (tv_send_code != null) {
				// millisUntilFinished is integer-divided, so 59400 ms shows 59 followed by the
				// resend_after_second text.
				tv_send_code.setText(millisUntilFinished / 1000 +
						getString(R.string.resend_after_second));
			}
		}

		@Override
		public void onFinish() {
			if (tv_send_code != null) {
				tv_send_code.setText(getString(R.string.get_validate_code));
				// Clears the lock before re-running the watcher, so the send-code view is
				// re-enabled only if the phone field still holds a valid number.
				tvSendCodeEnable = true;
				watcher.afterTextChanged(null);
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		ZhugeSDK.getInstance().init(getApplicationContext());

	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Cancels any running countdown so no further tick or onFinish runs against this activity
		// after it is destroyed.
		if (timerCount != null) {
			timerCount.cancel();
		}
		super.onDestroy();
	}
}
