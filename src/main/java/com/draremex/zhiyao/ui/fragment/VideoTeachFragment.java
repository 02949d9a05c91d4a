/*
 * Shows a video course screen with three parts: a three-digit countdown of days to a yearly date,
 * the user's study progress against the total class hours, and a list of four subjects. The saved
 * exam direction (1 or 2) picks which set of `Common` tables fills the list and the total hours.
 * `afterCreate` builds the data, sets up the list, fills the views and adds the click listener. An
 * event-bus string "SWITCH_DIRECTION" rebuilds the list for a new direction. Each resume with a
 * signed-in user fetches study statistics off the main thread and writes the hours, minutes and
 * percentage on the main thread.
 */
package com.draremex.zhiyao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.adapter.VideoTeachAdapter;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.Apothecary;
import com.draremex.zhiyao.bean.UserStatisticBean;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.ui.activity.LoginActivity;
import com.draremex.zhiyao.ui.activity.MyCapsuleActivity;
import com.draremex.zhiyao.ui.base.BaseFragment;
import com.draremex.zhiyao.ui.view.GradientTextView;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.CommonUtils;
import com.draremex.zhiyao.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoTeachFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.ll_day_countdown)
    LinearLayout ll_day_countdown;

    @Bind(R.id.tv_hundred)
    GradientTextView tv_hundred;

    @Bind(R.id.tv_tens)
    GradientTextView tv_tens;

    @Bind(R.id.tv_single)
    GradientTextView tv_single;

    @Bind(R.id.tv_study_progress)
    TextView tv_study_progress;

    @Bind(R.id.tv_study_hour)
    TextView tv_study_hour;

    @Bind(R.id.tv_study_minute)
    TextView tv_study_minute;

    @Bind(R.id.tv_study_sum)
    TextView tv_study_sum;

    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;

    @Bind(R.id.iv_capsule)
    ImageView iv_capsule;

    private VideoTeachAdapter mAdapter;
    private ArrayList<Apothecary> mApothecaryList;

    /**
     * Exam direction read from `spUtils`: 1 and 2 select the two table sets; any other value is
     * treated like 1 for the total hours but leaves the subject list empty.
     */
    private int selectedDirection;
    private ArrayList<Integer> subjectIdList;

    /**
     * Sum of the selected direction's class hours; the progress percentage divides by it after
     * converting it to seconds.
     */
    private int totalClassHour;
    private ArrayList<Long> purchaseVideos = new ArrayList<>();
    private ArrayList<Long> sharedVideos = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_video_teach;
    }

    /**
     * The order matters: `initData` creates `mAdapter` and, through `refreshData`, sets
     * `totalClassHour` and `mApothecaryList`, all of which `initView` reads. The final
     * `refreshData`/`refreshView` pair rebuilds the list and tells the adapter to redraw it.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initListener();
        refreshData();
        refreshView();
    }

    private void initData() {
        // Registered here and unregistered in `onDestroy`, so `receiveEvent` only gets events
        // while the fragment exists.
        EventBus.getDefault().register(this);
        refreshData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Sets the list to vertical scrolling. The adapter is created here but only attached to
        // the list in `initView`.
        recycler_view.setHasFixedSize(true);
        mAdapter = new VideoTeachAdapter(getActivity());
    }

    /**
     * Adds up every entry of the chosen direction's class-hour list. Any direction other than 1 or
     * 2 gives 0. For example, entries 10, 12, 8, 10 give 40.
     */
    private void calcTotalClassHour(int examDirection) {
        int totalClassHour = 0;
        if(examDirection == 1) {
            for(int i = 0;i < Common.westernMedicineClassHour.size();i++) {
                totalClassHour += Common.westernMedicineClassHour.get(i);
            }
        }
        else if(examDirection == 2) {
            for(int i = 0;i < Common.chineseMedicineClassHour.size();i++) {
                totalClassHour += Common.chineseMedicineClassHour.get(i);
            }
        }
        this.totalClassHour = totalClassHour;
    }

    /**
     * `getHaveDay` returns the digits with the units first, so index 2 goes to the hundreds view
     * and index 0 to the units view. The progress fields start at 0 until `onResume` fetches real
     * numbers.
     */
    private void initView() {
        ArrayList<Integer> numList = getHaveDay();
        tv_hundred.setText(numList.get(2) + "");
        tv_tens.setText(numList.get(1) + "");
        tv_single.setText(numList.get(0) + "");
        tv_study_progress.setText("0");
        tv_study_hour.setText("0");
        tv_study_minute.setText("0");
        tv_study_sum.setText(totalClassHour + "");
        mAdapter.setData(selectedDirection, mApothecaryList);
        recycler_view.setAdapter(mAdapter);
    }

    private void initListener() {
        iv_capsule.setOnClickListener(this);
    }

    /**
     * 获取数据
     */
    private void refreshData() {
        // Direction 2 picks the Chinese-medicine tables and anything else picks the
        // Western-medicine ones for `subjectIdList` and the total hours. The list below only
        // matches exactly 1 or 2.
        selectedDirection = spUtils.getExamDirection();
        if(selectedDirection == 2) {
            subjectIdList = Common.chineseMedicineSubjectID;
            calcTotalClassHour(2);
        }
        else {
            subjectIdList = Common.westernMedicineSubjectID;
            calcTotalClassHour(1);
        }

        // A new list is built each time, so switching direction replaces the old four items
        // instead of adding to them.
        mApothecaryList = new ArrayList<>();
        if(selectedDirection == 1) {
            // Reads index 0 to 3 from each parallel table, so every table for the direction needs
            // at least four entries that line up by index.
            for (int i = 0; i < 4; i++) {
                Apothecary apothecary = new Apothecary();
                apothecary.subjectId = Common.westernMedicineSubjectID.get(i);
                apothecary.moduleId = Common.westernMedicineModuleID.get(i);
                apothecary.name = Common.westernMedicineSubjectName[i];
                apothecary.teacher = Common.westernMedicineTeacherNames.get(i);
                apothecary.content = Common.westernMedicineContent.get(i);
                apothecary.classHour = Common.westernMedicineClassHour.get(i);
                apothecary.shareTitle = Common.westernMedicineShareTitle.get(i);
                apothecary.shareContent = Common.westernMedicineShareContent.get(i);
                int num = Common.westernMedicineStudyNum.get(i);
                // The raw study count from the table is passed through `CommonUtils.calcStuNum`
                // with the activity, and the result is stored as text.
                int studyNum = CommonUtils.calcStuNum(getActivity(), num);
                apothecary.studyNum = studyNum + "";
                mApothecaryList.add(apothecary);
            }
        }
        else if(selectedDirection == 2) {
            for (int i = 0; i < 4; i++) {
                Apothecary apothecary = new Apothecary();
                apothecary.subjectId = Common.chineseMedicineSubjectID.get(i);
                apothecary.moduleId = Common.chineseMedicineModuleID.get(i);
                apothecary.name = Common.chineseMedicineSubjectName[i];
                apothecary.teacher = Common.chineseMedicineTeacherNames.get(i);
                apothecary.content = Common.chineseMedicineContent.get(i);
                apothecary.classHour = Common.chineseMedicineClassHour.get(i);
                apothecary.shareTitle = Common.chineseMedicineShareTitle.get(i);
                apothecary.shareContent = Common.chineseMedicineShareContent.get(i);
                int num = Common.chineseMedicineStudyNum.get(i);
                int studyNum = CommonUtils.calcStuNum(getActivity(), num);
                apothecary.studyNum = studyNum + "";
                mApothecaryList.add(apothecary);
            }
        }
    }

    private void refreshView() {
        mAdapter.setData(selectedDirection, mApothecaryList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics are requested only for a signed-in user. The first four subject ids of the
        // current direction are joined with commas, for example "a,b,c,d". The two video lists are
        // cleared after the request is issued, not after it returns.
        if(spUtils.getUser() != null) {
            if(spUtils.getExamDirection() == 1) {
                getUserStatic(Common.commonCategoryId, Common.westernMedicineSubjectID.get(0) + "," + Common.westernMedicineSubjectID.get(1) + "," + Common.westernMedicineSubjectID.get(2) + "," + Common.westernMedicineSubjectID.get(3));
            } else if(spUtils.getExamDirection() == 2) {
                getUserStatic(Common.commonCategoryId, Common.chineseMedicineSubjectID.get(0) + "," + Common.chineseMedicineSubjectID.get(1) + "," + Common.chineseMedicineSubjectID.get(2) + "," + Common.chineseMedicineSubjectID.get(3));
            }
            sharedVideos.clear();
            purchaseVideos.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the capsule icon is handled. A signed-in user goes to the capsule screen, and
        // anyone else goes to login first.
        switch (v.getId()) {
            case R.id.iv_capsule:
                AnalyzeUtils.event("视频精讲-胶囊icon", "视频精讲-胶囊icon", "视频精讲-胶囊icon");
                Intent intentCapsule = spUtils.getUser() != null ? new Intent(getActivity(), MyCapsuleActivity.class) : new Intent(getActivity(), LoginActivity.class);
                startActivity(intentCapsule);
                break;
        }
    }

    /**
     * Runs on the main thread, so it can update the adapter directly. Events with any other text
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String event) {
        if(event.equals("SWITCH_DIRECTION")) {
            refreshData();
            refreshView();
        }
    }

    /**
     * The request runs on an IO thread and its result is handled on the main thread, which is
     * needed because the callback writes to the views. A response whose `s` is not 1 leaves the
     * views as they are.
     */
    private void getUserStatic(int categoryId, String subjectIds) {
        ApiService.createApiService().getUserStatistic(categoryId, subjectIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<UserStatisticBean>() {
                    @Override
                    public void call(UserStatisticBean response) {
                        if(response.s == 1) {
                            int totalTime = response.data.totalTime;
                            // `TimeUtils.getTime` must return text with the hours before the first
                            // colon and the minutes after it, since the first two parts go
                            // straight into the views.
                            String timeStr = TimeUtils.getTime(totalTime);
                            String[] time = timeStr.split(":");
                            tv_study_hour.setText(time[0]);
                            tv_study_minute.setText(time[1]);

                            // `totalTime` is treated as seconds: times 100, divided by the class
                            // hours in seconds. For example, 7200 s against 40 h gives 720000 /
                            // 144000 = 5.0, shown as "5.00". Anything above 100 is shown as "100".
                            float progress = (float)(totalTime * 100) / (totalClassHour * 60 * 60);
                            if(100 < progress) {
                                tv_study_progress.setText("100");
                            }
                            else {
                                // The pattern "##0.00" always gives two decimals and at least one
                                // whole digit, so 0.5 is shown as "0.50".
                                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                                String percent = decimalFormat.format(progress);
                                tv_study_progress.setText(percent);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 获取考试直接距考试的天数
     * @return 包括一个三位元素的数组，其中第三位代表倒计时的百位数，第二位代表倒计时的十位数，第一位代表倒计时的个位数
     */
    public ArrayList<Integer> getHaveDay() {
        // Calendar months start at 0, so month 9 is the tenth month. The three instants are the
        // target day this year, the day after it this year, and the target day next year, each at
        // midnight local time.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(minCalendar.get(Calendar.YEAR), 9, 14, 0, 0, 0);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(maxCalendar.get(Calendar.YEAR), 9, 15, 0, 0, 0);

        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.set(nextCalendar.get(Calendar.YEAR) + 1, 9, 14, 0, 0, 0);

        ArrayList<Integer> numList = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        long minTime = minCalendar.getTimeInMillis();
        long maxTime = maxCalendar.getTimeInMillis();
        long nextTime = nextCalendar.getTimeInMillis();

        long interval = CommonUtils.UNIT_DAY_TIME;
        int days = 0;
        // Before the target day, a partial day counts as a whole day. For example, 2.5 days left
        // gives 2 + 1 = 3.
        if(currentTime < minTime) {
            days = (int)((minTime - currentTime) / interval);
            if((minTime - currentTime) % interval != 0) {
                days += 1;
            }
        }
        else if(currentTime >= minTime && currentTime <= maxTime){
            days = 0;
        }
        else if(currentTime > maxTime){
            days = (int)((nextTime - currentTime) / interval);
        }

        // Returns the digits with the units first and pads with zeros to three entries. For
        // example, 45 gives [5, 4, 0] and 123 gives [3, 2, 1]. For 100 days or more, `% 10` keeps
        // only the hundreds digit.
        if(days < 10) {
            numList.add(days);
            numList.add(0);
            numList.add(0);
        }
        else if(days >= 10 && days < 100) {
            numList.add(days % 10);
            numList.add(days / 10 % 10);
            numList.add(0);
        }
        else if(days >= 100) {
            numList.add(days % 10);
            numList.add(days / 10 % 10);
            numList.add(days / 100 % 10);
        }
        return numList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the `register` call in `initData`, so the bus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
