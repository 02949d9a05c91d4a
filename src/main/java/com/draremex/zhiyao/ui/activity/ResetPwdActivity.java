/*
 * Runs the password-reset screen: the user enters a phone number, requests an SMS code, types a
 * new password twice and submits. A shared TextWatcher re-checks all four fields after every edit
 * and enables or greys out the two buttons; the tvGetValidateCodeEnable flag keeps the code button
 * off while a 60-second TimerCount runs after a request. getCode stores the key from the SMS reply
 * in smsKey, and resetPwd validates the inputs before toMain sends phone, new password, smsKey and
 * code to the server. On success the user data is saved through spUtil, a FinishBean event is
 * posted and the screen closes.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.FinishBean;
import com.draremex.zhiyao.bean.GetSmsCodeResponse;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.RegUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ResetPwdActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {


    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.et_phone_num)
    EditText et_phone_num;
    @Bind(R.id.et_validate_code)
    EditText et_validate_code;
    @Bind(R.id.tv_get_validate_code)
    TextView tv_get_validate_code;
    @Bind(R.id.et_new_pwd_1)
    EditText et_new_pwd_1;
    @Bind(R.id.et_new_pwd_2)
    EditText et_new_pwd_2;
    @Bind(R.id.tv_ensure)
    TextView tv_ensure;

    /**
     * Counts down 60000 ms in roughly 1000 ms steps after a code request; it is created in
     * initData and cancelled in onDestroy.
     */
    private TimerCount mTimerCount;

    /**
     * Gate for the get-code button: false from a code request until the countdown ends, so the
     * watcher cannot re-enable the button while the countdown runs.
     */
    private boolean tvGetValidateCodeEnable = true;

    private String mPhoneNum;
    /**
     * Key from the last successful SMS reply, sent with the code to resetPassword; it stays null
     * until such a reply arrives.
     */
    private String smsKey;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void obtainParam(Intent intent) {
        // Optional phone number to prefill; a missing extra leaves it null, which initView treats
        // as empty.
        mPhoneNum = intent.getStringExtra("phone_number");
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        tv_get_validate_code.setOnClickListener(this);
        tv_ensure.setOnClickListener(this);
        et_phone_num.addTextChangedListener(watcher);
        et_validate_code.addTextChangedListener(watcher);
        et_new_pwd_1.addTextChangedListener(watcher);
        et_new_pwd_2.addTextChangedListener(watcher);
    }

    @Override
    protected void initData() {
        mTimerCount = new TimerCount(60 * 1000, 1000);
    }

    @Override
    protected void initView() {
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
        tv_title.setText(getString(R.string.reset_pwd_new));
        // Prefills the number and, if it passes RegUtils.isPhone, turns the code button on in
        // white; otherwise the button keeps its layout state until the watcher next runs.
        if(!TextUtils.isEmpty(mPhoneNum)){
            et_phone_num.setText(mPhoneNum);
            if(!TextUtils.isEmpty(mPhoneNum)&&RegUtils.isPhone(mPhoneNum)){
                tv_get_validate_code.setEnabled(true);
                tv_get_validate_code.setTextColor(getResources().getColor(R.color.white));
                tvGetValidateCodeEnable=true;
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_validate_code:
                AnalyzeUtils.event("忘记密码页-获取验证码","忘记密码页-获取验证码","忘记密码页-获取验证码");
                // The number currently typed in the field is checked here. If it is not valid,
                // tapping does nothing.
                String phoneNum = et_phone_num.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNum) && RegUtils.isPhone(phoneNum)) {
                    getCode();
                    // The request is sent and the countdown started in the same step; the button
                    // is disabled at once and the flag cleared, so typing during the countdown
                    // does not switch it back on.
                    mTimerCount.start();
                    tv_get_validate_code.setEnabled(false);
                    tvGetValidateCodeEnable = false;
                }
                break;
            case R.id.tv_ensure:
                AnalyzeUtils.event("忘记密码页-确认提交","忘记密码页-确认提交","忘记密码页-确认提交");
                resetPwd();
                break;
            case R.id.rl_top_left_click_area:
                finish();
                break;
        }
    }

    /**
     * One watcher serves all four fields and reads every field each time, so the button states
     * reflect the whole form, not just the edited field. Its argument is never read, which lets
     * onFinish call it with null.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String phone = et_phone_num.getText().toString().trim();
            String validatecode = et_validate_code.getText().toString().trim();
            String pwd1 = et_new_pwd_1.getText().toString().trim();
            String pwd2 = et_new_pwd_2.getText().toString().trim();
            // The code button is on only when the number is valid and no countdown is running; for
            // example, a valid number typed 20 s into the countdown still leaves it disabled
            // because the flag is false.
            if (!TextUtils.isEmpty(phone) && RegUtils.isPhone(phone)&&tvGetValidateCodeEnable) {
                tv_get_validate_code.setEnabled(true);
                tv_get_validate_code.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_get_validate_code.setEnabled(false);
                tv_get_validate_code.setTextColor(getResources().getColor(R.color.b0b0b0));
            }

            // Submit needs only four non-empty fields; format, length and match checks happen
            // later in resetPwd.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(validatecode) && !TextUtils.isEmpty(pwd1) && !TextUtils.isEmpty(pwd2)) {
                tv_ensure.setEnabled(true);
                tv_ensure.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_ensure.setEnabled(false);
                tv_ensure.setTextColor(getResources().getColor(R.color.b0b0b0));
            }
        }
    };

    private class TimerCount extends CountDownTimer {
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_get_validate_code != null) {
                // Integer division truncates: with 59500 ms left the label shows 59 followed by
                // the resend suffix string.
                tv_get_validate_code.setText(millisUntilFinished / 1000 + getString(R.string.resend_after_second));
            }
        }

        @Override
        public void onFinish() {
            if (tv_get_validate_code != null) {
                // This clears the gate and re-evaluates the button against the current field, so
                // later edits can toggle it again.
                tv_get_validate_code.setText(getString(R.string.get_validate_code));
                tvGetValidateCodeEnable = true;
                watcher.afterTextChanged(null);
            }
        }
    }

    private void getCode() {
        if (NetworkUtils.isNetWorkConnected(this)) {
            // The request runs on an IO thread and its result is delivered on the main thread,
            // where the toasts and the smsKey update happen; a reply whose s is not 1 shows the
            // server's message m instead.
            ApiService.createApiService().getSms(et_phone_num.getText().toString().trim(), 3).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<GetSmsCodeResponse>() {
                @Override
                public void call(GetSmsCodeResponse getSmsCodeResponse) {
                    if (getSmsCodeResponse.s == 1) {
                        ToastUtil.show(ResetPwdActivity.this, getString(R.string.send_sms_success));
                        smsKey = getSmsCodeResponse.data.key;
                    } else {
                        ToastUtil.show(ResetPwdActivity.this, getSmsCodeResponse.m);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ToastUtil.show(ResetPwdActivity.this, getString(R.string.network_error1));
                }
            });
        } else {
            // Without a connection nothing is sent, but the countdown started in onClick still
            // runs.
            ToastUtil.show(this, getString(R.string.network_error2));
        }
    }

    private void resetPwd() {
        final String phone = et_phone_num.getText().toString().trim();
        final String validatecode = et_validate_code.getText().toString().trim();
        final String pwd1 = et_new_pwd_1.getText().toString().trim();
        final String pwd2 = et_new_pwd_2.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast: phone
        // format, non-empty code, password length, then equality.
        if (TextUtils.isEmpty(phone)||!RegUtils.isPhone(phone)) {
            ToastUtil.show(this, getString(R.string.enter_right_phone));
            return;
        }

        if (TextUtils.isEmpty(validatecode)) {
            ToastUtil.show(this, getString(R.string.enter_sms));
            return;
        }

        // Both trimmed passwords must be 6 to 12 characters. "abc12" (5) or a 13-character entry
        // fails here, and because length is checked before the match, two different short
        // passwords report the length rule.
        if (pwd1.length() < 6 || pwd1.length() > 12 || pwd2.length() < 6 || pwd2.length() > 12) {
            ToastUtil.show(ResetPwdActivity.this, getString(R.string.enter_pwd_rule));
            return;
        }

        if (!pwd1.equals(pwd2)) {
            ToastUtil.show(ResetPwdActivity.this, getString(R.string.enter_same_pwd));
            return;
        }

        toMain(phone,validatecode,pwd1);
    }

    private void toMain(final String phone, final String validatecode, final String newPwd) {
        if (NetworkUtils.isNetWorkConnected(this)) {
            // smsKey is sent as it stands, which is null if no code request has succeeded.
            ApiService.createApiService().resetPassword(phone, newPwd, smsKey, validatecode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<UserInfo>() {
                @Override
                public void call(UserInfo userInfo) {
                    // On s == 1 the returned user data, its sk and its uid are stored through
                    // spUtil before FinishBean(2) is posted and the screen closes; any other s
                    // shows the server message m.
                    if (userInfo.s == 1) {
                        spUtil.setUser(userInfo.data);
                        spUtil.setSK(userInfo.data.sk);
                        spUtil.setUid(userInfo.data.uid);
                        EventBus.getDefault().post(new FinishBean(2));
                        finish();
                    } else {
                        ToastUtil.show(ResetPwdActivity.this, userInfo.m);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ToastUtil.show(ResetPwdActivity.this, getString(R.string.network_error1));
                }
            });
        } else {
            ToastUtil.show(this, getString(R.string.network_error2));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired across onResume and onPause; the Zhuge SDK is
        // initialised with the application context on every resume.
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
        // Cancelling stops any pending onTick or onFinish from running after the screen is
        // destroyed.
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        super.onDestroy();
    }
}
