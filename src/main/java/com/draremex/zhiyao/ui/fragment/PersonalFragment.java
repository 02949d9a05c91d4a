/*
 * Shows the personal page. Each time the fragment resumes it reads the stored user and switches
 * between a login prompt and the user's name, avatar and today's capsule total. Each tappable row
 * opens another screen or the feedback page. ButterKnife binding fills the view fields,
 * afterCreate registers this fragment as click listener on eight of them, and onResume repaints
 * from spUtils. Rows that need an account re-check the stored user at click time and send
 * logged-out users to LoginActivity instead.
 */
package com.draremex.zhiyao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.bean.Capsule;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.ui.activity.AboutActivity;
import com.draremex.zhiyao.ui.activity.CacheManageActivity;
import com.draremex.zhiyao.ui.activity.LoginActivity;
import com.draremex.zhiyao.ui.activity.MyCapsuleActivity;
import com.draremex.zhiyao.ui.activity.SettingActivity;
import com.draremex.zhiyao.ui.activity.UserInfoActivity;
import com.draremex.zhiyao.ui.base.BaseFragment;
import com.draremex.zhiyao.ui.view.CircleImageView;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.TimeUtils;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.rl_top)
    RelativeLayout rl_top;
    @Bind(R.id.tv_to_login)
    TextView tv_to_login;
    @Bind(R.id.ll_photo)
    LinearLayout ll_photo;
    @Bind(R.id.civ_iv_photo)
    CircleImageView civ_iv_photo;
    @Bind(R.id.tv_phone_num)
    TextView tv_phone_num;
    @Bind(R.id.iv_edit_person)
    ImageView iv_edit_person;
    @Bind(R.id.ll_cache)
    LinearLayout ll_cache;
    @Bind(R.id.ll_my_capsule)
    LinearLayout ll_my_capsule;
    @Bind(R.id.ll_capsule_get)
    LinearLayout ll_capsule_get;
    @Bind(R.id.id_today_capsule_sum)
    TextView id_today_capsule_sum;
    @Bind(R.id.ll_setting)
    LinearLayout ll_setting;
    @Bind(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @Bind(R.id.ll_about)
    LinearLayout ll_about;
    @Bind(R.id.iv_service)
    ImageView iv_service;

    /**
     * Holds the user last read in onResume; null means nobody is logged in. onClick and feedback
     * do not use this field and read spUtils again instead.
     */
    private UserInfo.DataBean mUserBean;

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();

        refreshData();
        refreshView();
    }

    private void initData() {

    }

    private void initView() {

    }

    private void initListener() {
        // onClick handles exactly these eight ids. rl_top, civ_iv_photo, ll_capsule_get and
        // iv_service get no listener here, so taps on them never reach onClick.
        tv_to_login.setOnClickListener(this);
        ll_photo.setOnClickListener(this);
        iv_edit_person.setOnClickListener(this);
        ll_cache.setOnClickListener(this);
        ll_my_capsule.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
        ll_about.setOnClickListener(this);
    }

    private void refreshData() {

    }

    private void refreshView() {

    }

    @Override
    public void onResume() {
        // Runs on every resume, not only at creation, so coming back from LoginActivity or
        // UserInfoActivity repaints the header with the current login state and profile.
        super.onResume();

        mUserBean = spUtils.getUser();
        if (mUserBean != null) {
            tv_to_login.setVisibility(View.GONE);
            iv_edit_person.setVisibility(View.VISIBLE);
            ll_photo.setVisibility(View.VISIBLE);

            // The display name falls back to the mobile number when the nickname is null or empty.
            if (!TextUtils.isEmpty(mUserBean.nickName)) {
                tv_phone_num.setText(mUserBean.nickName);
            } else {
                tv_phone_num.setText(mUserBean.mobile);
            }
            civ_iv_photo.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mUserBean.headImageUrl)) {
                // Glide.with(this) ties the request to the fragment's lifecycle. A failed load
                // shows the default avatar, the same image used when no URL is stored.
                Glide.with(this).load(mUserBean.headImageUrl).error(R.drawable.default_avatar).into(civ_iv_photo);
            } else {
                civ_iv_photo.setImageResource(R.drawable.default_avatar);
            }

            // Today's total is recomputed only while a user is logged in.
            getTodayCapsule(mUserBean);
        } else {
            // Only these three views are toggled when logged out. The name, avatar and capsule
            // count keep whatever text and image they last showed.
            tv_to_login.setVisibility(View.VISIBLE);
            ll_photo.setVisibility(View.GONE);
            iv_edit_person.setVisibility(View.GONE);
        }
    }

    /**
     * 获取今日胶囊数量（两类胶囊中 subType 为 1 的内容之和）
     */
    private void getTodayCapsule(UserInfo.DataBean dataBean) {
        // Loads today's Capsule rows for this user. customerId must equal the uid and tday must
        // equal today's date as formatted by TimeUtils, so rows from earlier days are never
        // counted.
        ArrayList<Capsule> tempList = ZhiYaoApplication.getDb().query(QueryBuilder.create(Capsule.class)
                .whereEquals("customerId", dataBean.uid)
                .whereAppendAnd()
                .whereEquals("tday", TimeUtils.getFormatDateForDay()));

        ArrayList<Capsule> capsule1List = new ArrayList<>();
        ArrayList<Capsule> capsule2List = new ArrayList<>();

        int trainSum = 0, answerAllSum = 0, capsuleSum = 0;
        if (tempList != null && tempList.size() > 0) {
            // Splits the rows by capsuleType. Any type other than 1 or 2 is dropped and never
            // counted.
            for (int i = 0; i < tempList.size(); i++) {
                if (1 == tempList.get(i).capsuleType) {
                    capsule1List.add(tempList.get(i));
                } else if (2 == tempList.get(i).capsuleType) {
                    capsule2List.add(tempList.get(i));
                }
            }

            if (capsule1List != null && capsule1List.size() > 0) {
                int sum = 0;
                // sum is reassigned to the running trainSum at each subType 1 row, so after the
                // loop it equals trainSum, or 0 when no row matched. Each counted content must
                // parse as an int; otherwise a NumberFormatException propagates out of this method
                // and out of onResume.
                for (Capsule capsule : capsule1List) {
                    if (1 == capsule.subType) {
                        trainSum += Integer.parseInt(capsule.content);
                        sum = trainSum;
                    }
                }
                capsuleSum += sum;
            }

            if (capsule2List != null && capsule2List.size() > 0) {
                for (Capsule capsule : capsule2List) {
                    if (1 == capsule.subType) {
                        answerAllSum += Integer.parseInt(capsule.content);
                    }
                }
                // Example: type 1 rows with subType 1 contents "3" and "2", plus a type 2 row with
                // subType 1 content "5" and another with subType 2 content "7", give 5 + 5 = 10
                // and the label "+10". Rows with subType 2 are ignored.
                capsuleSum += answerAllSum;
            }

            id_today_capsule_sum.setText("+" + String.valueOf(capsuleSum));
        } else {
            // No rows for today, or a null query result, shows "+0".
            id_today_capsule_sum.setText("+0");
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch except tv_to_login logs an analytics event before acting.
        switch (v.getId()) {
            case R.id.tv_to_login: //登录
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

            case R.id.ll_photo: //头像图片
                AnalyzeUtils.event("我-头像图片", "我-头像图片", "我-头像图片");
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;

            case R.id.iv_edit_person: //资料编辑
                AnalyzeUtils.event("我-资料编辑", "我-资料编辑", "我-资料编辑");
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;

            case R.id.ll_cache: //缓存管理
                AnalyzeUtils.event("我-缓存管理", "我-缓存管理", "我-缓存管理");
                // The stored user is read again here rather than taken from mUserBean, so a logout
                // since the last resume still sends the tap to LoginActivity.
                startActivity(spUtils.getUser() == null ? new Intent(getActivity(), LoginActivity.class) :
                        new Intent(getActivity(), CacheManageActivity.class));
                break;

            case R.id.ll_my_capsule: //我的胶囊
                AnalyzeUtils.event("我-我的胶囊", "我-我的胶囊", "我-我的胶囊");
                // Same check as the cache row, with the two branches written the other way round.
                startActivity(spUtils.getUser() != null ? new Intent(getActivity(), MyCapsuleActivity.class) :
                        new Intent(getActivity(), LoginActivity.class));
                break;

            case R.id.ll_setting: //设置
                AnalyzeUtils.event("我-设置", "我-设置", "我-设置");
                startActivity(spUtils.getUser() == null ? new Intent(getActivity(), LoginActivity.class) :
                        new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.ll_feedback: //意见反馈
                AnalyzeUtils.event("我-意见反馈", "我-意见反馈", "我-意见反馈");
                feedback();
                break;

            case R.id.ll_about: //关于百草药师
                AnalyzeUtils.event("我-关于百草药师", "我-关于百草药师", "我-关于百草药师");
                // The about page opens without any login check.
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    private void feedback() {
        /***
         * 自定义App Extension Info
         */
        JSONObject jsonObject = new JSONObject();
        // The feedback SDK receives app extension info and a contact before the page opens.
        // Logged-in users are identified by mobile and uid, and visitors by fixed values.
        UserInfo.DataBean userBean = spUtils.getUser();

        try {
            if (userBean != null) {
                jsonObject.put("username", userBean.mobile);
                jsonObject.put("psw", userBean.uid);
                FeedbackAPI.setAppExtInfo(jsonObject);

                //自定义Contact
                FeedbackAPI.setCustomContact(userBean.mobile, false);
            } else {
                jsonObject.put("username", "visitor");
                jsonObject.put("psw", "123");
                FeedbackAPI.setAppExtInfo(jsonObject);

                //自定义Contact
                FeedbackAPI.setCustomContact("visitor", false);
            }
        } catch (JSONException e) {
            // If building the JSON fails, the extension info and contact stay unset, but the
            // feedback page below still opens.
            e.printStackTrace();
        }

        /***
         * 自定义UI设置信息
         */
        Map<String, String> customUiInfoMap = new HashMap<>();
        customUiInfoMap.put("themeColor", "#17b988");
        // Passes the theme colour used to tint the feedback page.
        FeedbackAPI.setUICustomInfo(customUiInfoMap);

        FeedbackAPI.openFeedbackActivity(getActivity()); //在界面中显示反馈页面
    }
}
