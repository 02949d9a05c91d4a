/*
 * Changes the signed-in user's password after SMS verification. The phone number comes from the
 * stored user rather than from input. Tapping get-code requests a code and starts a 60-second
 * countdown that disables the button; a successful reply stores its key in smsKey. Confirm checks
 * the code and the two passwords locally, then sends phone, new password, smsKey and code. On
 * success it saves the returned user, sk and uid, opens HomeActivity and closes. A watcher shared
 * by the three inputs enables confirm only when every field and the phone are non-empty.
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
import com.draremex.zhiyao.bean.GetSmsCodeResponse;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.RegUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ModifyPasswordActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {

    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.et_enter_code)
    EditText et_enter_code;
    @Bind(R.id.tv_get_code)
    TextView tv_get_code;
    @Bind(R.id.et_new_pwd_1)
    EditText et_new_pwd_1;
    @Bind(R.id.et_new_pwd_2)
    EditText et_new_pwd_2;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Created in initData, started on each get-code tap and cancelled in onDestroy.
     */
    private TimerCount timerCount;
    /**
     * Stays empty until a get-code reply with s equal to 1 arrives; it is then sent with the reset
     * request.
     */
    private String smsKey = "";
    /**
     * Empty when no user is stored, which blocks get-code and keeps confirm disabled.
     */
    private String phone = "";

    @Override protected void beforeSetContentView() {

    }

    @Override protected int getContentView() {
        return R.layout.activity_modify_password;
    }

    @Override protected void obtainParam(Intent intent) {

    }

    @Override protected void findView() {

    }

    @Override protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // One watcher on all three inputs, so an edit in any of them re-evaluates the confirm
        // button from all three values.
        et_enter_code.addTextChangedListener(watcher);
        et_new_pwd_1.addTextChangedListener(watcher);
        et_new_pwd_2.addTextChangedListener(watcher);
    }

    @Override protected void initData() {
        // 60,000 ms in total with a tick every 1,000 ms, which drives the per-second countdown
        // label.
        timerCount = new TimerCount(60 * 1000, 1000);
        // A missing stored user leaves phone empty rather than null, so the TextUtils checks stay
        // valid.
        phone = spUtil.getUser() == null ? "" : spUtil.getUser().mobile;
    }

    @Override protected void initView() {
        tv_title.setText(getString(R.string.modify_pwd));
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (timerCount != null) {
            timerCount.cancel();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_left_click_area:
                finish();
                break;
            case R.id.tv_get_code:
                // An empty or invalid phone makes the tap do nothing. Otherwise the countdown
                // starts and the button is disabled as soon as getCode is called, whether or not
                // the device is online.
                if (!TextUtils.isEmpty(phone) && RegUtils.isPhone(phone)) {
                    getCode();
                    timerCount.start();
                    tv_get_code.setEnabled(false);
                }
                break;
            case R.id.tv_confirm:
                AnalyzeUtils.event("修改密码-确认提交", "修改密码-确认提交", "修改密码-确认提交");
                resetPassword();
                break;
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown. For example, an empty code
     * shows the SMS prompt; "abc12" (5 characters) shows the 6–12 length rule; "abcdef" and
     * "abcdeg" show the mismatch message.
     */
    private void resetPassword() {
        String code = et_enter_code.getText().toString().trim();
        String newPwd1 = et_new_pwd_1.getText().toString().trim();
        String newPwd2 = et_new_pwd_2.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, getString(R.string.enter_sms));
        } else if (newPwd1.length() < 6 || newPwd1.length() > 12 || newPwd2.length() < 6 || newPwd2.length() > 12) {
            ToastUtil.show(this, getString(R.string.enter_pwd_rule));
        } else if (!newPwd1.equals(newPwd2)) {
            ToastUtil.show(this, getString(R.string.enter_same_pwd));
        } else {
            toMain(phone, code, newPwd1);
        }
    }

    /**
     * Sends nothing when offline and shows the offline toast instead. Results are observed on the
     * main thread while the request subscribes on the IO scheduler.
     */
    private void toMain(String phone, String code, String newPwd) {
        if (NetworkUtils.isNetWorkConnected(this)) {
            ApiService.createApiService().resetPassword(phone, newPwd, smsKey, code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<UserInfo>() {
                        @Override public void call(UserInfo userInfo) {
                            // On success, the returned user plus its sk and uid are stored before
                            // HomeActivity starts and this screen finishes.
                            if (userInfo.s == 1) {
                                spUtil.setUser(userInfo.data);
                                spUtil.setSK(userInfo.data.sk);
                                spUtil.setUid(userInfo.data.uid);
                                startActivity(new Intent(ModifyPasswordActivity.this, HomeActivity.class));
                                finish();
                            } else {
                                ToastUtil.show(ModifyPasswordActivity.this, userInfo.m);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            ToastUtil.show(ModifyPasswordActivity.this, getString(R.string.network_error1));
                        }
                    });
        } else {
            ToastUtil.show(this, getString(R.string.network_error2));
        }
    }

    private void getCode() {
        if (NetworkUtils.isNetWorkConnected(this)) {
            // Requests a code for the stored phone with 3 as the second argument. When offline
            // nothing is sent and no message is shown.
            ApiService.createApiService().getSms(phone, 3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<GetSmsCodeResponse>() {
                        @Override public void call(GetSmsCodeResponse getSmsCodeRes) {
                            if (getSmsCodeRes.s == 1) {
                                ToastUtil.show(ModifyPasswordActivity.this, getString(R.string.send_sms_success));
                                // The key is replaced only by a successful reply, so a failed
                                // resend keeps any earlier key.
                                smsKey = getSmsCodeRes.data.key;
                            } else {
                                ToastUtil.show(ModifyPasswordActivity.this, getSmsCodeRes.m);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            ToastUtil.show(ModifyPasswordActivity.this, getString(R.string.network_error1));
                        }
                    });
        }
    }


    TextWatcher watcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Reads all three fields whichever one changed. Only emptiness is checked here; length and
        // matching are left to resetPassword.
        @Override public void afterTextChanged(Editable editable) {
            String code = et_enter_code.getText().toString().trim();
            String newPwd1 = et_new_pwd_1.getText().toString().trim();
            String newPwd2 = et_new_pwd_2.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)
                    || TextUtils.isEmpty(newPwd1) || TextUtils.isEmpty(newPwd2)) {
                tv_confirm.setEnabled(false);
                // A grey text colour marks the disabled state, and white marks the enabled one.
                tv_confirm.setTextColor(getResources().getColor(R.color.b0b0b0));
            } else {
                tv_confirm.setEnabled(true);
                tv_confirm.setTextColor(getResources().getColor(R.color.white));
            }
        }
    };


    /**
     * Inner class so its callbacks can update tv_get_code; the null checks skip updates once
     * unbind has cleared the view.
     */
    private class TimerCount extends CountDownTimer {

        TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override public void onTick(long millisUntilFinished) {
            if (tv_get_code != null) {
                // Remaining milliseconds are divided as integers, so 45,300 ms left shows 45
                // followed by the resend suffix.
                tv_get_code.setText(millisUntilFinished / 1000 + getString(R.string.resend_after_second));
            }
        }

        @Override public void onFinish() {
            if (tv_get_code != null) {
                tv_get_code.setText(getString(R.string.get_validate_code));
                // Restores the original label and re-enables the button so another code can be
                // requested.
                tv_get_code.setEnabled(true);
            }
        }
    }
}
