/*
 * Lets the user choose between two exam directions, then routes onward depending on how the screen
 * was opened. obtainParam reads the entry type, an optional title and a video flag, and initView
 * hides the back area for types 1 to 3. A tap on either panel stores direction 1 or 2 through
 * spUtil, performs the type-specific follow-up, closes the screen and posts "SWITCH_DIRECTION" on
 * the EventBus. Back handling depends on the same type: type 1 can end the process, while the
 * others close only once a direction has been stored.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.FinishBean;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;

/***
 * 选择方向界面
 */
public class SelectExamDirectionActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {

    @Bind(R.id.include_title)
    RelativeLayout include_title;
    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_western_medicine)
    LinearLayout ll_western_medicine;
    @Bind(R.id.ll_chinese_medicine)
    LinearLayout ll_chinese_medicine;

    private int mLoginType;
    private String titleBarText;
    private boolean mVideoToLogin;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_exam_direction;
    }

    @Override
    protected void obtainParam(Intent intent) {
        // A missing extra gives type 0, which keeps the back area visible and skips every
        // type-specific step on selection.
        mLoginType = intent.getIntExtra("SELECT_DIRECTION_TYPE", 0);
        titleBarText = intent.getStringExtra("TITLE_BAR_TEXT");
        mVideoToLogin = intent.getBooleanExtra("VIDEO_TO_LOGIN",false);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        ll_western_medicine.setOnClickListener(this);
        ll_chinese_medicine.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        if (TextUtils.isEmpty(titleBarText)) {
            tv_title.setText("选择考试方向");
        } else {
            tv_title.setText(titleBarText);
        }
        // Any value other than 1, 2 or 3 keeps the back area visible.
        if (mLoginType == 1|| mLoginType == 2|| mLoginType == 3) {
            rl_top_left_click_area.setVisibility(View.GONE);
        }else{
            rl_top_left_click_area.setVisibility(View.VISIBLE);
        }


        iv_left_button.setImageResource(R.drawable.arrow_left_white);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left_click_area:
                doFinish();
                break;
            case R.id.ll_western_medicine:
                AnalyzeUtils.event("选择方向页-执业西药师方向","选择方向页-执业西药师方向","选择方向页-执业西药师方向");
                spUtil.setExamDirection(1);
                // By type: 1 opens HomeActivity; 2 posts FinishBean(2) and, if VIDEO_TO_LOGIN was
                // true, also the string "VIDEO_TO_LOGIN"; 3 posts FinishBean(2) and opens
                // MyCapsuleActivity. In every case the direction is stored before this branch.
                if (mLoginType != 0) {
                    if (mLoginType == 1) {
                        startActivity(new Intent(this, HomeActivity.class));
                    } else if (mLoginType == 2) {
                        EventBus.getDefault().post(new FinishBean(2));
                        if (mVideoToLogin){
                            EventBus.getDefault().post("VIDEO_TO_LOGIN");
                        }
                    } else if (mLoginType == 3) {
                        EventBus.getDefault().post(new FinishBean(2));
                        startActivity(new Intent(this,MyCapsuleActivity.class));
                    }
                }
                finish();
                // Posted after finish() on every selection, whatever the entry type.
                EventBus.getDefault().post("SWITCH_DIRECTION");
                break;
            case R.id.ll_chinese_medicine:
                AnalyzeUtils.event("选择方向页-执业中药师方向","选择方向页-执业中药师方向","选择方向页-执业中药师方向");
                // Same flow as the western branch, except that it stores direction 2 instead of 1.
                spUtil.setExamDirection(2);
                if (mLoginType != 0) {
                    if (mLoginType == 1) {
                        startActivity(new Intent(this, HomeActivity.class));
                    } else if (mLoginType == 2) {
                        EventBus.getDefault().post(new FinishBean(2));
                        if (mVideoToLogin){
                            EventBus.getDefault().post("VIDEO_TO_LOGIN");
                        }
                    } else if (mLoginType == 3) {
                        EventBus.getDefault().post(new FinishBean(2));
                        startActivity(new Intent(this,MyCapsuleActivity.class));
                    }
                }
                finish();
                EventBus.getDefault().post("SWITCH_DIRECTION");
                break;

        }
    }

    /***
     * 按下手机返回键时处理
     */
    @Override
    public void onBackPressed() {
        // For type 1 the process ends only when CommonUtils.exit returns true: the Umeng session
        // is closed, the activity finished and System.exit(0) called. Other types go through
        // doFinish.
        if (mLoginType == 1) {
            if (CommonUtils.exit(this)) {
                MobclickAgent.onKillProcess(this);
                finish();
                System.exit(0);
            }
        } else {
            doFinish();
        }
    }

    /***
     * 关闭时处理
     */
    private void doFinish() {
        // With no direction stored (0) this does nothing, so for entry types other than 1 neither
        // the back key nor the top-left area closes the screen until a panel has been tapped.
        if (spUtil.getExamDirection()!=0){
            EventBus.getDefault().post(new FinishBean(2));
            finish();
        }
    }

    @Override
    public void onResume() {
        // The display event is logged on every resume, before the base class's onResume.
        AnalyzeUtils.event("选择方向页-展现","选择方向页-展现","选择方向页-展现");
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
