/*
 * Shows a password screen for a phone number passed in by the launching intent and logs in with
 * it. Typing reveals the divider and login button; tapping login, throttled to once per second and
 * gated on a six-character minimum, sends the number and password through ApiService on an io
 * thread and handles the UserInfo reply on the main thread. On success the user is stored and
 * identified to analytics, then either exam direction selection opens or the screen posts EventBus
 * events and finishes. The EventBus registration made in initData is removed in onDestroy, which
 * also cancels a login still in flight.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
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
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the single click listener for the back area, login button and forgot-password link set
 * in initListener.
 */
public class PasswordActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {
    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.tv_already_register)
    TextView tv_already_register;
    @Bind(R.id.et_enter_pwd)
    EditText et_enter_pwd;
    @Bind(R.id.v_divide_line)
    View v_line;
    @Bind(R.id.iv_login)
    ImageView iv_login;
    @Bind(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.navigation_bar)
    RelativeLayout mRlTitlebarRoot;

    /**
     * Stays null when the launching intent has no "phone_number" extra; it is then passed
     * unchanged to the login call and the reset screen.
     */
    private String mPhoneNum;
    private boolean mVideoToLogin;
    private boolean mGoToCapsule;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_password;
    }

    @Override
    protected void obtainParam(Intent intent) {
        mPhoneNum = intent.getStringExtra("phone_number");
        // Both flags default to false when the intent lacks them, and are only read after a
        // successful login.
        mVideoToLogin = intent.getBooleanExtra("VIDEO_TO_LOGIN", false);
        mGoToCapsule = intent.getBooleanExtra("GO_TO_CAPSULE", false);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        iv_login.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        et_enter_pwd.addTextChangedListener(watcher);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
        mRlTitlebarRoot.setBackgroundColor(getResources().getColor(R.color.bfe7c3));
        // The tips line is only rewritten when a number arrived; the alert_register2 format string
        // receives the number as its argument.
        if (!StringUtils.isEmpty(mPhoneNum))
            tv_tips.setText(String.format(getString(R.string.alert_register2), mPhoneNum));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_top_left_click_area:
                finish();
                break;
            case R.id.iv_login:
                AnalyzeUtils.event("输入密码-下一步", "输入密码-下一步", "输入密码-下一步");
                // The analytics event is logged on every tap, including taps that canClick then
                // rejects.
                if (canClick())
                    toMain();
                break;
            case R.id.tv_forget_pwd:
                AnalyzeUtils.event("忘记密码", "忘记密码", "忘记密码");
                intent = new Intent(this, ResetPwdActivity.class);
                // The same number is forwarded to the reset screen, and this activity stays open
                // beneath it.
                intent.putExtra("phone_number", mPhoneNum);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the divider and login button while the field holds any text and hides both again when
     * it is cleared, so login cannot be tapped on an empty field once typing has begun.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                v_line.setVisibility(View.VISIBLE);
                iv_login.setVisibility(View.VISIBLE);
            } else {
                v_line.setVisibility(View.GONE);
                iv_login.setVisibility(View.GONE);
            }

        }
    };

    // 防止重复点击登录
    private long lastClickTime = 0;

    /**
     * Held so onDestroy can cancel a request that has not answered yet.
     */
    private Subscription mLoginSubscription;

    private void toMain() {
        String pwd = et_enter_pwd.getText().toString();
        // A password such as "abc12" has length 5 and only produces the rule toast, with no
        // request sent.
        if (pwd.length() < 6) {
            ToastUtil.show(this, getString(R.string.enter_pwd_rule));
        } else {
            // Work is subscribed on the io scheduler and results are observed on the main thread,
            // which lets both callbacks show toasts and start activities.
            mLoginSubscription = ApiService.createApiService().loginByPwd(mPhoneNum, pwd, 1)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<UserInfo>() {
                @Override
                public void call(UserInfo userInfo) {
                    // A status of 1 means success; any other value shows the server message m as a
                    // toast.
                    if (userInfo.s == 1) {
                        // The user, sk and uid are saved before identification and before the exam
                        // direction is read.
                        spUtil.setUser(userInfo.data);
                        spUtil.setSK(userInfo.data.sk);
                        spUtil.setUid(userInfo.data.uid);
                        identificationUser(userInfo);
                        // In this branch the activity is not finished, so it stays beneath the
                        // selection screen until something posts a FinishBean with identification
                        // 2.
                        if (spUtil.getExamDirection() == 0) {
                            // 方向为0时进行选择
                            Intent intent = new Intent(PasswordActivity.this,
                                    SelectExamDirectionActivity.class);
                            intent.putExtra("VIDEO_TO_LOGIN", mVideoToLogin);
                            // The selection screen receives type 3 when the capsule flag was set
                            // and type 2 otherwise.
                            if (mGoToCapsule) {
                                intent.putExtra("SELECT_DIRECTION_TYPE", 3);
                            } else {
                                intent.putExtra("SELECT_DIRECTION_TYPE", 2);
                            }
                            startActivity(intent);
                        } else {
                            // This activity's own receiver ignores identification 1, so the finish
                            // call below is what closes it; the plain string event is posted only
                            // when the video flag was set.
                            EventBus.getDefault().post(new FinishBean(1));
                            if (mVideoToLogin)
                                EventBus.getDefault().post("VIDEO_TO_LOGIN");
                            finish();
                        }
                    } else {
                        ToastUtil.show(PasswordActivity.this, userInfo.m);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Every failure, network or otherwise, shows the same generic error toast and
                    // leaves the screen open for another attempt.
                    ToastUtil.show(PasswordActivity.this, R.string.network_error1);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(FinishBean finishBean) {
        // Other identification values, including the 1 this screen posts itself, are ignored.
        if (finishBean.identification == 2) {
            finish();
        }
    }

    private boolean canClick() {
        // With lastClickTime 5000, a tap at 5800 gives 800 and is rejected, while a tap at 6001
        // gives 1001, passes and stores 6001.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    private void identificationUser(UserInfo userInfo) {
        // 用户认证;
        String uid = String.valueOf(userInfo.data.uid);
        JSONObject jsonUserInfo = new JSONObject();
        String birthday = "";
        // The birthday is parsed as milliseconds since the epoch and formatted in the device time
        // zone, so "86400000" becomes 1970/01/02 under UTC; without one an empty string is sent.
        if (StringUtils.isNotNull(userInfo.data.birthday)) {
            Date date = new Date(Long.valueOf(userInfo.data.birthday));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            birthday = simpleDateFormat.format(date);
        }
        // A JSONException is only printed, and identify is still called with whatever keys were
        // added before it.
        try {
            jsonUserInfo.put("name", userInfo.data.nickName);
            jsonUserInfo.put("gender", userInfo.data.gendar);
            jsonUserInfo.put("avatar", userInfo.data.headImageUrl);
            jsonUserInfo.put("birthday", birthday);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().identify(getApplicationContext(), uid, jsonUserInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The analytics SDK is initialised again on every resume, before any later login can call
        // identify.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the reply callbacks from running against a destroyed activity.
        if (mLoginSubscription != null && !mLoginSubscription.isUnsubscribed()) {
            mLoginSubscription.unsubscribe();
        }
        // Matches the register call in initData; without it the bus would keep delivering
        // FinishBean events to this dead instance.
        EventBus.getDefault().unregister(this);
    }
}
