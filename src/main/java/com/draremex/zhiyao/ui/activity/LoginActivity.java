/*
 * Handles the phone-number step of login. The next-step button and divider appear only when the
 * entry is exactly 11 characters long. Tapping the button checks the number and asks the server
 * which login path applies. A successful answer with data true records login type 1 and opens an
 * SMS-code dialog. Data false records type 2 and starts PasswordActivity. Both paths carry the
 * video and capsule flags from the launching intent. Leaving the screen posts "VIDEO_FINISH" on
 * the event bus, and a FinishBean event with identification 1 or 2 closes the screen.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.FinishBean;
import com.draremex.zhiyao.bean.LoginResponse;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.view.SendSMSDialog;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.RegUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description: 登录页面
 */
public class LoginActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {

    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.tv_alert_info)
    TextView tv_alert_info;
    @Bind(R.id.et_enter_phone_num)
    EditText et_enter_phone_num;
    @Bind(R.id.iv_go_login)
    ImageView iv_go_login;
    @Bind(R.id.v_divide_line)
    View v_line;

    @Bind(R.id.include_title)
    RelativeLayout mRlTitlebarRoot;

    /**
     * Read from the launching intent and passed unchanged to the SMS dialog or the password
     * screen.
     */
    private boolean mVideoToLogin;
    private boolean mGoToCapsule;

    /**
     * Holds the most recent login request so onDestroy can unsubscribe it and stop its callbacks
     * from running after the screen is gone.
     */
    private Subscription mLoginSubscription;

    @Override protected void beforeSetContentView() {

    }

    @Override protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override protected void obtainParam(Intent intent) {
        // Both flags default to false when the launching intent lacks the extra.
        mVideoToLogin = intent.getBooleanExtra("VIDEO_TO_LOGIN", false);
        mGoToCapsule = intent.getBooleanExtra("GO_TO_CAPSULE", false);
    }

    @Override protected void findView() {

    }

    @Override protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        iv_go_login.setOnClickListener(this);
        // The watcher only toggles the visibility of the divider and next-step button; it never
        // starts a request.
        et_enter_phone_num.addTextChangedListener(textWatcher);
    }

    @Override protected void initData() {
        // Registration is required for receiverEvent to get FinishBean posts, and onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override protected void initView() {
        iv_left_button.setImageResource(R.drawable.arrow_left_white);

        mRlTitlebarRoot.setBackgroundColor(getResources().getColor(R.color.bfe7c3));  //绿
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_left_click_area:
                doFinish();
                break;
            case R.id.iv_go_login:
                // The event is logged before validation, so taps with an invalid number are
                // counted too.
                AnalyzeUtils.event("输入手机号-下一步", "输入手机号-下一步", "输入手机号-下一步");
                goLogin();
                break;
        }
    }

    /**
     * Posts the string "VIDEO_FINISH" on the default bus before finishing, so bus subscribers
     * learn that this screen closed.
     */
    private void doFinish() {
        EventBus.getDefault().post("VIDEO_FINISH");
        finish();
    }

    /**
     * The back key goes through doFinish, so it posts the same event as the title-bar arrow; the
     * key event is still passed on to the superclass.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            doFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The text is trimmed before RegUtils.isPhone runs, so surrounding spaces do not make a valid
     * number fail.
     */
    private void goLogin() {
        String phoneNum = et_enter_phone_num.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum) || !RegUtils.isPhone(phoneNum)) {
            ToastUtil.show(this, getString(R.string.enter_right_phone));
        } else {
            login(phoneNum);
        }
    }

    /**
     * 登录
     */
    private void login(final String phoneNum) {
        // The request runs on the IO scheduler, and results are delivered on the main thread so
        // the callbacks can show dialogs, toasts and activities.
        mLoginSubscription = ApiService.createApiService()
                .loginUseMobileNum(phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResponse>() {
                    @Override public void call(LoginResponse loginResponse) {
                        // Any s other than 1 shows the server's message m instead of continuing.
                        if (loginResponse.s == 1) {
                            if (loginResponse.data) {
                                spUtil.setLoginType(1);
                                // The dialog is shown before its type, flags and phone number are
                                // set on it.
                                SendSMSDialog dialog = new SendSMSDialog(LoginActivity.this);
                                dialog.show();
                                dialog.setType(1);
                                dialog.setVideoLogin(mVideoToLogin);
                                dialog.setGoToCapsule(mGoToCapsule);
                                dialog.setPhoneNum(phoneNum);
                            } else {//去密码页面
                                spUtil.setLoginType(2);
                                Intent intent = new Intent(LoginActivity.this, PasswordActivity.class);
                                intent.putExtra("VIDEO_TO_LOGIN", mVideoToLogin);
                                intent.putExtra("GO_TO_CAPSULE", mGoToCapsule);
                                intent.putExtra("phone_number", phoneNum);
                                startActivity(intent);
                            }
                        }else {
                            ToastUtil.show(LoginActivity.this, loginResponse.m);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Any request error, including a failed connection, shows the same generic
                        // network-error toast.
                        ToastUtil.show(LoginActivity.this, R.string.network_error1);
                    }
                });

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable editable) {
            String phoneNum = editable.toString();
            // Length is counted on the untrimmed text, so 10 digits hide the button and 11
            // characters show it. 11 characters that include spaces also show it, but goLogin then
            // rejects them.
            if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
                v_line.setVisibility(View.GONE);
                iv_go_login.setVisibility(View.GONE);
            } else {
                v_line.setVisibility(View.VISIBLE);
                iv_go_login.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Delivered on the main thread; any identification other than 1 or 2 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void receiverEvent(FinishBean bean) {
        if (bean.identification == 1 || bean.identification == 2) finish();
    }

    @Override public void onResume() {
        super.onResume();

        // Logged on every resume, so returning from the dialog's or password screen's flow counts
        // as another display.
        AnalyzeUtils.event("登录页展现", "登录页展现", "登录页展现");
        MobclickAgent.onResume(this);
        // The analytics SDK is initialised with the application context each time the screen
        // resumes.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Null when no login was attempted, so the check avoids unsubscribing nothing.
        if (mLoginSubscription != null) mLoginSubscription.unsubscribe();
    }
}
