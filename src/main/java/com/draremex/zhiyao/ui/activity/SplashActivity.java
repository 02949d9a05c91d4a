/*
 * Opens the app: records the first launch, keeps a study-day count in LiteOrm, plays a two-stage
 * intro animation, then routes to navigation, exam-direction selection or home. SplashHandler runs
 * all timed steps on the main thread. At 400 ms the second layout slides in, at 800 ms a Timer
 * sends message 1 to slide the first layout out, at 1200 ms message 2 hides the leaf image, and at
 * 2000 ms the routing message opens the next screen. The handler holds the activity weakly and
 * skips messages once it has been collected.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.bean.StudyDay;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.utils.CommonUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.draremex.zhiyao.utils.TimeUtils;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * APP 启动页面
 * 设置个时间延迟，如果是第一次进入 则进入新手引导页面，如果不是  进入主页面
 */

public class SplashActivity extends BaseNotifyBarColorActivity {

    /**
     * Route codes start at 1001, so they cannot clash with the animation messages 1 and 2;
     * handleMessage passes every other code to toActivity.
     */
    private static final int TO_NAVIGATION = 1001;
    private static final int TO_SELECT_DIRECTION = 1002;
    private static final int TO_HOME = 1003;
    private boolean firstOpen;
    private TextView tv_day;
    private RelativeLayout rl_first, rl_second;
    private Animation secondInAnimation, firstOutAnimation;
    private Timer timer;
    private TimerTask task;
    private static class SplashHandler extends Handler{
        /**
         * A weak reference keeps delayed messages from holding the activity alive after it has
         * gone.
         */
        WeakReference<SplashActivity> reference;
        SplashActivity mActivity;
        SplashHandler(SplashActivity activity){
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            mActivity = reference.get();
            if (mActivity != null){
                switch (msg.what) {
                    case 1:
                        mActivity.rl_first.startAnimation(mActivity.firstOutAnimation);
                        break;
                    case 2:
                        mActivity.iv_bg_leaf.setVisibility(View.GONE);
                        break;
                    // The default branch receives TO_NAVIGATION, TO_SELECT_DIRECTION and TO_HOME.
                    default:
                        mActivity.toActivity(msg.what);
                        break;
                }
            }

        }
    }
    private SplashHandler mHandler;
    private ImageView iv_bg_leaf;
    private LiteOrm db;

    @Override
    protected void beforeSetContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        db = ZhiYaoApplication.getDb();
        spUtil = SpUtil.getInstance(this);
        mHandler = new SplashHandler(this);
        //首次进入处理，并记录下
        firstOpen = spUtil.isFirstOpen();
        if (firstOpen) {
            spUtil.setFirstOpen();
        }

        spUtil.setCurrentOpenTimes();
        tv_day = (TextView) findViewById(R.id.tv_day);
        // Study days live in one row keyed by the fixed uid "123456zhiyao"; only the first
        // matching row is read.
        ArrayList<StudyDay> list = db.query(new QueryBuilder<>(StudyDay.class)
                .whereEquals("uid", "123456zhiyao"));
        if (list != null && list.size() != 0) {
            // The count goes up once per calendar day the app is opened. For example, 5 days
            // stored with yesterday's date becomes 6 with today's date, and a second launch on the
            // same day just shows 6.
            if (!list.get(0).getUdate().equals(TimeUtils.getFormatDateForDay())) {
                list.get(0).setUdate(TimeUtils.getFormatDateForDay());
                int day = list.get(0).getDays() + 1;
                list.get(0).setDays(day);
                db.update(list.get(0));
                tv_day.setText("" + day);
            } else {
                tv_day.setText("" + list.get(0).getDays());
            }
        } else {
            // On the first launch ever, no row exists, so one is saved with a count of 1.
            StudyDay day = new StudyDay();
            day.setUid("123456zhiyao");
            day.setUdate(TimeUtils.getFormatDateForDay());
            day.setDays(1);
            db.save(day);
            tv_day.setText("1");
        }
        rl_first = (RelativeLayout) findViewById(R.id.rl_first);
        rl_second = (RelativeLayout) findViewById(R.id.rl_second);
        iv_bg_leaf = (ImageView)findViewById(R.id.iv_bg_leaf);
        secondInAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_in);
        rl_second.clearAnimation();
        // The Runnable is posted to the main-thread handler, so it can start the animation
        // directly after 400 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rl_second.startAnimation(secondInAnimation);
                rl_second.setVisibility(View.VISIBLE);
            }
        }, 400);
        firstOutAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_to_bottom);
        rl_first.clearAnimation();
        // The TimerTask runs on the Timer's own thread, so it only sends message 1 and leaves the
        // view work to the handler.
        task = new TimerTask(){
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
                // One-shot task: let the Timer's thread end once it has run.
                timer.cancel();
            }
        };
        timer = new Timer();
        timer.schedule(task, 800);
        mHandler.sendEmptyMessageDelayed(2, 1200);
        // The route is chosen now, at startup, from firstOpen and the stored exam direction, and
        // delivered after 2000 ms.
        if (firstOpen) {
            mHandler.sendEmptyMessageDelayed(TO_NAVIGATION, 2000);
        } else {
            if (spUtil.getExamDirection() == 0) {
                mHandler.sendEmptyMessageDelayed(TO_SELECT_DIRECTION, 2000);
            } else {
                mHandler.sendEmptyMessageDelayed(TO_HOME, 2000);
            }
        }
    }

    @Override
    protected void initView() {
    }

    private void toActivity(int type) {
        Intent intent = null;
        switch (type) {
            case TO_NAVIGATION:
                intent = new Intent(SplashActivity.this, NavigationActivity.class);
                break;
            case TO_SELECT_DIRECTION:
                intent = new Intent(SplashActivity.this, SelectExamDirectionActivity.class);
                // Type 1 marks selection opened from the splash; SmsValidateActivity uses 2 or 3.
                intent.putExtra("SELECT_DIRECTION_TYPE", 1);
                break;
            case TO_HOME:
                intent = new Intent(SplashActivity.this, HomeActivity.class);
                break;

            default:
                break;
        }

        startActivity(intent);
        // The splash closes after the next screen starts, so Back does not return to it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The process exits only when CommonUtils.exit returns true, and Umeng is told about the
        // kill before System.exit.
        if (CommonUtils.exit(this)) {
            MobclickAgent.onKillProcess(this);
            finish();
            System.exit(0);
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
}
