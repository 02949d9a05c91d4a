/*
 * A dialog that shows a phone number and, on confirm, requests an SMS code for it off the main
 * thread. On success it either opens the SMS validation screen or hands the phone, code and key to
 * a registered listener, depending on type, and then dismisses. Views are bound in onCreate, so
 * the dialog must be shown before setPhoneNum is called. The confirm view is disabled while a
 * request is in flight and re-enabled on any failure.
 */
package com.draremex.zhiyao.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.GetSmsCodeResponse;
import com.draremex.zhiyao.ui.activity.SmsValidateActivity;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发送短信弹窗
 */
public class SendSMSDialog extends Dialog {

    private Context mContext;

    @Bind(R.id.id_phone_nums)
    TextView tv_phone;
    @Bind(R.id.id_sure)
    TextView tv_sure;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * With the default 0, neither success branch runs and the dialog only dismisses.
     */
    private int type = 0;

    /**
     * These two flags are only forwarded as intent extras when type is 1.
     */
    private boolean mVideoToLogin;
    private boolean mGoToCapsule;

    public SendSMSDialog(Context context) {
        super(context);
        mContext = context;
    }

    public SendSMSDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected SendSMSDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_send_sms);
        ButterKnife.bind(this);

        // A BitmapDrawable with no bitmap draws nothing, so the default dialog frame behind the
        // layout disappears.
        getWindow().setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * 弹框类型  1.跳转短信验证页  2.通过监听回调校验码
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setVideoLogin(boolean videoLogin) {
        this.mVideoToLogin = videoLogin;
    }

    public void setGoToCapsule(boolean goToCapsule) {
        this.mGoToCapsule = goToCapsule;
    }

    private String phoneNum;

    public void setPhoneNum(String num) {
        this.phoneNum = num;
        // tv_phone is null until onCreate has bound it, so calling this before show() throws a
        // NullPointerException.
        tv_phone.setText(num);
    }

    @OnClick(R.id.tv_cancel)
    public void cancel(View view) {
        dismiss();
    }

    @OnClick(R.id.id_sure)
    public void sure(View v) {
        // When offline, only a toast is shown and no request is made. The confirm view stays
        // enabled.
        if (NetworkUtils.isNetWorkConnected(mContext)) {
            // Subscribing on io runs the network call off the main thread. observeOn posts both
            // callbacks to the main thread so they can touch views.
            ApiService.createApiService()
                    .getSms(phoneNum, 1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<GetSmsCodeResponse>() {
                        @Override
                        public void call(GetSmsCodeResponse response) {

                            // Any s other than 1 counts as a failure, and the server's message m
                            // is shown.
                            if (response.s == 1) {
                                int sms = response.data.captcha;
                                String KEY = response.data.key;
                                if (SendSMSDialog.this.type == 1) {
                                    Intent i = new Intent(mContext, SmsValidateActivity.class);
                                    // The number is read back from the text view, which holds
                                    // whatever setPhoneNum last wrote.
                                    i.putExtra("phone_number", tv_phone.getText().toString());
                                    i.putExtra("SMS", sms);
                                    i.putExtra("KEY", KEY);
                                    i.putExtra("VIDEO_TO_LOGIN", mVideoToLogin);
                                    i.putExtra("GO_TO_CAPSULE", mGoToCapsule);
                                    mContext.startActivity(i);
                                } else if (SendSMSDialog.this.type == 2) {
                                    if (smsListener != null) {
                                        // The integer code becomes a string by concatenation, so
                                        // captcha 4821 is passed as "4821".
                                        smsListener.setSmSListener(tv_phone.getText().
                                                toString(), sms + "", KEY);
                                    }
                                }
                                dismiss();
                            } else {
                                ToastUtil.show(mContext, response.m);
                                tv_sure.setEnabled(true);
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.show(mContext, R.string.network_error1);
                            tv_sure.setEnabled(true);
                        }
                    });
            // The callbacks run on the main thread only after this method returns, so disabling
            // here always happens before any re-enable.
            tv_sure.setEnabled(false);
        } else {
            ToastUtil.show(mContext, R.string.network_error1);
        }
    }

    /**
     * Only consulted when type is 2. If it is null, the code is dropped and the dialog still
     * dismisses.
     */
    private SmSListener smsListener;

    public interface SmSListener {
        void setSmSListener(String phone, String sms, String KEY);
    }

    public void setSmSListener(SmSListener smsListener) {
        this.smsListener = smsListener;
    }
}
