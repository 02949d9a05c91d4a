/*
 * Shows a user's capsule statistics and offers actions that earn capsules. On creation it wires
 * click listeners, reads the stored user and requests the statistics; refreshView draws the
 * response with highlighted numbers and enables or greys out the sign-in and exam buttons. onClick
 * routes taps to the use-capsule screen, a sign-in upload, the exam screen or the host activity's
 * invite flow. A successful sign-in saves a local Capsule record and fetches the statistics again,
 * while a failed statistics request reaches the user as a delayed toast through CapsuleHandler.
 */
package com.draremex.zhiyao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.BaseInfo;
import com.draremex.zhiyao.bean.Capsule;
import com.draremex.zhiyao.bean.GetCapsuleStatisticBean;
import com.draremex.zhiyao.bean.SyncCapsuleDataBean;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.ui.activity.HomeActivity;
import com.draremex.zhiyao.ui.activity.MyCapsuleActivity;
import com.draremex.zhiyao.ui.activity.UseCapsuleActivity;
import com.draremex.zhiyao.ui.base.BaseFragment;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.GsonUtils;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Must be hosted by MyCapsuleActivity, because initData casts getActivity() to that type.
 */
public class CapsuleStatisticsFragment extends BaseFragment implements View.OnClickListener{

    @Bind(R.id.tv_capsule_total)
    TextView tv_capsule_total;
    @Bind(R.id.tv_capsule_ranking)
    TextView tv_capsule_ranking;
    @Bind(R.id.tv_beyond_percent)
    TextView tv_beyond_percent;
    @Bind(R.id.rl_use_capsule)
    RelativeLayout rl_use_capsule;
    @Bind(R.id.tv_sign_in)
    TextView tv_sign_in;
    @Bind(R.id.tv_sign_in_count)
    TextView tv_sign_in_count;
    @Bind(R.id.tv_exam_get_reward)
    TextView tv_exam_get_reward;
    @Bind(R.id.tv_exam_count)
    TextView tv_exam_count;
    @Bind(R.id.tv_invite_get_reward)
    TextView tv_invite_get_reward;
    @Bind(R.id.tv_invite_count)
    TextView tv_invite_count;

    private CapsuleHandler mHandler;
    private MyCapsuleActivity mActivity;
    /**
     * Holds the last successful statistics response and is null until one arrives. refreshView
     * reads it without a null check, so it may only run after this is set.
     */
    private GetCapsuleStatisticBean.DataBean mCapsuleStatisticBean;
    private UserInfo.DataBean mUserInfo;
    /**
     * Guards signIn against overlapping uploads. It returns to false only on failure or rejection;
     * after a success it stays true, so later taps return early for this fragment instance.
     */
    private boolean mSigningIn;

    @Override
    protected int getContentView() {
        return R.layout.fragment_capsule_statistics;
    }

    /**
     * Order matters: initData starts the request and initView then disables sign-in. The response
     * is observed on the main thread, so it is delivered as a later task and refreshView's
     * clickable choice wins over initView's.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initListener();
        initData();
        initView();
    }

    private void initListener(){
        rl_use_capsule.setOnClickListener(this);
        tv_sign_in.setOnClickListener(this);
        tv_exam_get_reward.setOnClickListener(this);
        tv_invite_get_reward.setOnClickListener(this);
    }

    private void initData(){
        mHandler = new CapsuleHandler(this);

        mActivity = ((MyCapsuleActivity)getActivity());
        mUserInfo = spUtils.getUser();

        getCapsuleStatistic();
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so the callbacks can touch
     * views. An s of 1 marks success; any other value shows the server message m as a toast.
     */
    private void getCapsuleStatistic(){
        ApiService.createApiService()
                .getCapsuleStatistic(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<GetCapsuleStatisticBean>() {
                    @Override
                    public void call(GetCapsuleStatisticBean getCapsuleStatisticBean) {
                        if (getCapsuleStatisticBean.s == 1) {
                            mCapsuleStatisticBean = getCapsuleStatisticBean.data;
                            // The response can arrive after the fragment is detached. refreshView
                            // needs getString and getResources, which need an attached fragment,
                            // so drawing is skipped then, but the data is still kept.
                            if(isAdded()){
                                refreshView();
                            }
                        } else {
                            ToastUtil.show(getActivity(), getCapsuleStatisticBean.m);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any request error posts message 0 with a one-second delay, and
                        // CapsuleHandler shows the network error only if the fragment is still
                        // added then.
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                });
    }

    private void initView(){
        tv_sign_in.setClickable(false);
    }

    private void refreshView(){
        tv_capsule_total.setText(String.valueOf(mCapsuleStatisticBean.capsuleNum));
        tv_capsule_ranking.setText(String.valueOf(mCapsuleStatisticBean.rank));

        // keep only the integer part of the percentage
        String beyondStr = String.valueOf(mCapsuleStatisticBean.beyond * 100);
        // Example: a beyond of 0.856 gives a string beginning 85.6, and splitting on the dot keeps
        // 85. The length check protects against an empty array, which a string made only of dots
        // would give.
        String[] split = beyondStr.split("\\.");
        if (split.length != 0) {
            beyondStr = split[0];
        }
        String beyondText = String.format(getString(R.string.capsule_beyond), beyondStr) + "%同学";

        // highlight spans start at fixed offsets of the formatted texts
        int beyondStart = 2;
        // The span covers the digits plus one more character, so for 85 it runs from 2 to 5.
        int beyondEnd = beyondStart + beyondStr.length() + 1;

        StringUtils.changeSizeColorInTv(tv_beyond_percent, beyondText,
                getResources().getColor(R.color.c17b988),
                beyondStart, beyondEnd);

        String signInStr = String.format(getString(R.string.capsule_sign_in), mCapsuleStatisticBean.signDay);
        int signDayStart = 8;
        // A signDay of 7 gives a span from 8 to 9, and 12 gives a span from 8 to 10.
        int signDayEnd = signDayStart + String.valueOf(mCapsuleStatisticBean.signDay).length();

        StringUtils.changeSizeColorInTv(tv_sign_in_count, signInStr,
                getResources().getColor(R.color.c17b988),
                signDayStart, signDayEnd);

        String doExamStr = String.format(getString(R.string.capsule_do_exam),
                mCapsuleStatisticBean.getByExam, mCapsuleStatisticBean.todayGetByExam);

        // A getByExam of 12 gives a span from 9 to 11. The second span starts six characters
        // later, at 17, and covers exactly one character, 17 to 18, for todayGetByExam.
        int getByExamStart = 9;
        int getByExamEnd = getByExamStart + String.valueOf(mCapsuleStatisticBean.getByExam).length();
        int todayGetByExamStart = getByExamEnd + 6;
        int todayGetByExamEnd = todayGetByExamStart + 1;

        StringUtils.changeSizeColorTwiceInTv(tv_exam_count, doExamStr,
                getResources().getColor(R.color.c17b988), getByExamStart, getByExamEnd,
                getResources().getColor(R.color.c17b988), todayGetByExamStart, todayGetByExamEnd);


        String inviteStr = String.format(getString(R.string.capsule_invite), mCapsuleStatisticBean.inviteCount);
        int inviteStart = 10;
        // An inviteCount of 5 gives a span from 10 to 11, and 120 gives a span from 10 to 13.
        int inviteEnd = inviteStart + String.valueOf(mCapsuleStatisticBean.inviteCount).length();

        StringUtils.changeSizeColorInTv(tv_invite_count, inviteStr,
                getResources().getColor(R.color.c17b988),
                inviteStart, inviteEnd);

        // If the user signed in today, the button gets the finished label, a grey background and
        // no clicks. Otherwise only its clickability changes, so the label and background keep
        // their previous state.
        if(mCapsuleStatisticBean.signToday){
            tv_sign_in.setText("已完成");
            tv_sign_in.setBackground(getResources().getDrawable(R.drawable.use_capsule_bg_selector_gray));
            tv_sign_in.setClickable(false);
        } else {
            tv_sign_in.setClickable(true);
        }

        // The exam button is greyed only at three or more rewards today. Below that it is left
        // untouched and keeps its earlier state.
        if(mCapsuleStatisticBean.todayGetByExam >= 3){
            tv_exam_get_reward.setText("已完成");
            tv_exam_get_reward.setBackground(getResources().getDrawable(R.drawable.use_capsule_bg_selector_gray));
            tv_exam_get_reward.setClickable(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_use_capsule: {
                Intent intent = new Intent(getActivity(), UseCapsuleActivity.class);
                startActivity(intent);
            } break;

            case R.id.tv_sign_in: {
                AnalyzeUtils.event("我的胶囊-签到", "我的胶囊-签到","我的胶囊-签到");
                signIn();
            } break;

            case R.id.tv_exam_get_reward: {
                AnalyzeUtils.event("我的胶囊-去做题", "我的胶囊-去做题","我的胶囊-去做题");
                // Posts the string event GO_EXAM on the default EventBus, then starts
                // HomeActivity.
                EventBus.getDefault().post("GO_EXAM");
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
            } break;

            case R.id.tv_invite_get_reward: {
                AnalyzeUtils.event("我的胶囊-去邀请", "我的胶囊-去邀请","我的胶囊-去邀请");
                mActivity.inviteFriend();
            } break;
        }
    }

    /**
     * Uploads a one-element JSON list describing the sign-in: the stored user's uid, type 3,
     * subType 1, content 1 and the current time in milliseconds.
     */
    private void signIn(){
        if (mSigningIn) {
            return;
        }
        // Set before the request, so taps during the upload are ignored.
        mSigningIn = true;
        List<SyncCapsuleDataBean> signList = new ArrayList<>();
        final SyncCapsuleDataBean bean = new SyncCapsuleDataBean();
        bean.customerId = mUserInfo.uid;
        bean.type = 3;
        bean.subType = 1;
        bean.content = 1;
        bean.createTime = System.currentTimeMillis();
        signList.add(bean);
        String signListJson = GsonUtils.toJson(signList);

        ApiService.createApiService()
                .syncCapsuleData(signListJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseInfo>() {
                    @Override
                    public void call(BaseInfo baseInfo) {
                        if (baseInfo.s == 1) {
                            // The same content value is saved locally as a Capsule for this user.
                            // Re-fetching the statistics then lets refreshView grey out the
                            // sign-in button.
                            orm.save(new Capsule(mUserInfo.uid, bean.content));
                            ToastUtil.show(getActivity(), "签到成功");
                            getCapsuleStatistic();
                        } else {
                            // A rejection clears the guard so the user can retry.
                            mSigningIn = false;
                            ToastUtil.show(getActivity(), baseInfo.m);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The toast needs getResources, which needs an attached fragment, hence
                        // the isAdded check; the guard is cleared either way.
                        mSigningIn = false;
                        if (isAdded()) {
                            ToastUtil.show(getActivity(), getResources().getString(R.string.network_error1));
                        }
                    }
                });
    }

    /**
     * Declared static so it holds no implicit fragment reference. The WeakReference lets a
     * destroyed fragment be collected even while a delayed message is pending.
     */
    private static class CapsuleHandler extends Handler{
        WeakReference<CapsuleStatisticsFragment> reference;
        CapsuleStatisticsFragment fragment;

        CapsuleHandler(CapsuleStatisticsFragment fragment){
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            fragment = reference.get();

            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                // Message 0 comes only from the failed statistics request; other what values are
                // ignored.
                case 0:{
                    if(fragment.isAdded()){
                        ToastUtil.show(fragment.mActivity, fragment.mActivity.getResources().getString(R.string.network_error1));
                    }
                }break;
            }
        }
    }
}
