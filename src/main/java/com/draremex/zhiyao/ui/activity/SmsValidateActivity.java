/*
 * Lets the user enter a six-digit SMS code to finish a phone login. obtainParam reads the phone
 * number, key and routing flags from the launching intent. The next button runs toMain, which
 * checks the code length and then calls login. login sends phone, key and code to phoneLogin and
 * handles the reply on the main thread: it stores the user, posts EventBus events and routes on.
 * The resend dialog reports a new phone number and key back through setSmSListener, so the next
 * login uses those values. onDestroy cancels a pending login.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.FinishBean;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.view.PasswordInputView;
import com.draremex.zhiyao.ui.view.SendSMSDialog;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 短信验证
 */
public class SmsValidateActivity extends BaseNotifyBarColorActivity
        implements View.OnClickListener, SendSMSDialog.SmSListener {

    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    /**
     * 验证码 发送方 标签
     */
    @Bind(R.id.tv_sms_info)
    TextView tv_sms_info;
    /**
     * 验证码输入框
     */
    @Bind(R.id.piv_enter_sms)
    PasswordInputView piv_enter_sms;
    /**
     * 线
     */
    @Bind(R.id.v_divide_line)
    View v_divide_line;
    /**
     * 完成按钮
     */
    @Bind(R.id.tv_to_main)
    TextView tv_to_main;
    /**
     * 重新获取验证码
     */
    @Bind(R.id.tv_again_sms)
    TextView tv_again_sms;
    @Bind(R.id.navigation_bar)
    RelativeLayout mRlTitlebarRoot;
    /**
     * phoneNum and key are the values sent with the login request; they start from the intent and
     * are replaced after each resend.
     */
    private String phoneNum;
    private String sms;
    private String key;
    private boolean mVideoToLogin;
    private boolean mGoToCapsule;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sms_validate;
    }

    @Override
    protected void obtainParam(Intent intent) {
        phoneNum = intent.getStringExtra("phone_number");
        // The SMS extra is read as an int with default 0, so sms is "0" when the extra is absent.
        sms = String.valueOf(intent.getIntExtra("SMS", 0));
        key = intent.getStringExtra("KEY");
        mVideoToLogin = intent.getBooleanExtra("VIDEO_TO_LOGIN", false);
        mGoToCapsule = intent.getBooleanExtra("GO_TO_CAPSULE", false);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        // All three click targets share onClick, which tells them apart by view id.
        rl_top_left_click_area.setOnClickListener(SmsValidateActivity.this);
        tv_to_main.setOnClickListener(SmsValidateActivity.this);
        tv_again_sms.setOnClickListener(SmsValidateActivity.this);
        // The watcher reveals the divider and the next button once the code field holds any text.
        piv_enter_sms.addTextChangedListener(watcher);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
        mRlTitlebarRoot.setBackgroundColor(getResources().getColor(R.color.bfe7c3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_main:
                AnalyzeUtils.event("输入验证码-下一步", "输入验证码-下一步", "输入验证码-下一步");
                toMain();
                break;
            case R.id.tv_again_sms:
                // The dialog is created with type 2 and this activity as its listener, so a resend
                // updates phoneNum and key through setSmSListener.
                SendSMSDialog sendSMSDialog = new SendSMSDialog(this);
                sendSMSDialog.show();
                sendSMSDialog.setType(2);
                sendSMSDialog.setPhoneNum(phoneNum);
                sendSMSDialog.setSmSListener(this);
                break;
            case R.id.rl_top_left_click_area:
                finish();
                break;
        }
    }

    private void toMain() {
        String smsTemp = piv_enter_sms.getText().toString();
        // Only exactly six characters start a login; for example "12345" shows the enter_sms toast
        // and sends no request.
        if (!TextUtils.isEmpty(smsTemp) && smsTemp.length() == 6) {
            login();
        } else {
            ToastUtil.show(this, getString(R.string.enter_sms));
        }


    }

    private Subscription mLoginSubscription;

    private void login() {
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) lets the
        // callbacks touch views and start activities. The Subscription is kept so onDestroy can
        // cancel it.
        mLoginSubscription = ApiService.createApiService()
                .phoneLogin(phoneNum, key, piv_enter_sms.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        // Only s equal to 1 stores the user and navigates; any other value shows
                        // the server message m and leaves the screen open for another try.
                        if (userInfo.s == 1) {
                            spUtil.setUser(userInfo.data);
                            spUtil.setSK(userInfo.data.sk);
                            spUtil.setUid(userInfo.data.uid);
                            // EventBus subscribers receive FinishBean(1), and "VIDEO_TO_LOGIN" as
                            // well when that intent flag was set, before this screen finishes.
                            EventBus.getDefault().post(new FinishBean(1));
                            if (mVideoToLogin) {
                                EventBus.getDefault().post("VIDEO_TO_LOGIN");
                            }
                            //查看是否选过考试方向,没有没有跳转到考试方向选择页
                            if (spUtil.getExamDirection() == 0) {
                                Intent intent = new Intent(SmsValidateActivity.this,
                                        SelectExamDirectionActivity.class);
                                if (mGoToCapsule) {

                                    intent.putExtra("SELECT_DIRECTION_TYPE", 3);
                                } else {

                                    intent.putExtra("SELECT_DIRECTION_TYPE", 2);
                                }

                                startActivity(intent);
                            } else {
                                // With a direction already chosen and no capsule flag, no new
                                // screen is started and finish only closes this one.
                                if (mGoToCapsule) {
                                    startActivity(new Intent(SmsValidateActivity.this,
                                            MyCapsuleActivity.class));
                                }
                            }

                            // Every successful login ends by closing this screen, whichever branch
                            // ran above.
                            finish();
                        } else {
                            ToastUtil.show(SmsValidateActivity.this, userInfo.m);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error from the request shows the same network message, and the
                        // screen stays open so the user can retry.
                        ToastUtil.show(SmsValidateActivity.this, getString(R.string.network_error1));
                    }
                });
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The views are only made visible here, so clearing the field later leaves the next
            // button shown.
            if (!TextUtils.isEmpty(editable.toString())) {
                v_divide_line.setVisibility(View.VISIBLE);
                tv_to_main.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void setSmSListener(String phoneNum, String sms, String key) {
        this.phoneNum = phoneNum;
        this.sms = sms;
        this.key = key;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The Zhuge SDK is initialised on every resume, alongside the Umeng resume call.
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
        // mLoginSubscription stays null until the first login attempt, hence the check.
        if (mLoginSubscription != null) {
            mLoginSubscription.unsubscribe();
        }
    }
}
