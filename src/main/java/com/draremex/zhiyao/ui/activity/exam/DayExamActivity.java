/*
 * Shows one daily exam question for a chosen subject and lets the user favorite it, switch
 * subjects, and change font size or day/night skin. On start, initData picks the subject label,
 * deletes day-exam records not created today, opens a loading dialog and asks the presenter for
 * the question. success builds the Exam, attaches any stored record, puts it as the only entry in
 * the global GlobalVariable.EXAM_DATA list, and shows it in a DoExamFragment or a
 * DoExamFragmentForMaterial. The favorite button, its style and the click guard all read EXAM_DATA
 * index 0. Skin changes are saved, broadcast locally and reapplied through initView.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.api.exam.ExamDayInterface;
import com.draremex.zhiyao.api.exam.ExamDayPresenter;
import com.draremex.zhiyao.bean.exam.CommonRequestInfo;
import com.draremex.zhiyao.bean.exam.DayExam;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.bean.exam.ExamSubject;
import com.draremex.zhiyao.bean.exam.Material;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.common.ExamConstants.DoExamType;
import com.draremex.zhiyao.common.ExamConstants.ExamBrowseMode;
import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.fragment.exam.DoExamFragment;
import com.draremex.zhiyao.ui.fragment.exam.DoExamFragmentForMaterial;
import com.draremex.zhiyao.ui.view.CapsulePopWindow;
import com.draremex.zhiyao.ui.view.DayChangeExamPopWindow;
import com.draremex.zhiyao.ui.view.LoadingView;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.TimeUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.exam.ExamUtil;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每日一题
 */
public class DayExamActivity extends BaseNotifyBarColorActivity implements ExamDayInterface {
    @Bind(R.id.exam_day_root)
    LinearLayout mExamDayRoot;
    @Bind(R.id.rl_exam_day_content)
    RelativeLayout mExamDayContent;

    /**
     * The presenter is built with this activity, which implements ExamDayInterface. success and
     * failed below are that interface's result methods and are the paths that close the loading
     * dialog.
     */
    private ExamDayPresenter mExamDayPresenter = new ExamDayPresenter(this);

    @Bind(R.id.rl_net_weak)
    RelativeLayout mNetWeakView;
    @Bind(R.id.include_no_exam_view)
    LinearLayout mNoExamView;
    @Bind(R.id.top_title_leftbtn)
    ImageView mTopTitleLeftbtn;
    @Bind(R.id.id_exam_exchange)
    TextView mIdExamExchange;
    @Bind(R.id.tv_day_exam_collect)
    TextView mTvExamCollect;
    /**
     * Guards the favorite click. It becomes true only in setCollectExamClickStatusAndView when
     * EXAM_DATA is non-empty, and false on failed or on an empty list. While it is false, taps on
     * the favorite button do nothing.
     */
    private boolean mExamCollectButtonClickable;
    @Bind(R.id.top_title_rightbtn)
    ImageView mTopTitleRightbtn;
    @Bind(R.id.titlebar)
    RelativeLayout mTitlebar;
    @Bind(R.id.id_top_line)
    View mIdTopLine;
    /**
     * Created in initData, anchored below mIdTopLine and given the starting subject ID. It is
     * created once per activity even if initData ran again.
     */
    private DayChangeExamPopWindow mExamPopWindow;
    @Bind(R.id.fl_day_exam)
    FrameLayout mFlDayExam;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Holds -1 when the launching intent carries no subject_id. The subject popup's selected
     * callback replaces it, and getSubjectId reports it as text.
     */
    private long mSubjectId;
    private LoadingView loadingView;
    @Bind(R.id.iv_no_exam)
    ImageView mIvNoExam;
    @Bind(R.id.tv_no_exam)
    TextView mTvNoExam;
    @Bind(R.id.iv_net_weak)
    ImageView mIvNetWeak;
    @Bind(R.id.tv_net_weak)
    TextView mTvNetWeak;
    private CapsulePopWindow mCapsulePopWindow;

    @Override
    protected void beforeSetContentView() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_day_exam;
    }

    @Override
    protected void obtainParam(Intent intent) {
        // The default of -1 applies when the extra is absent. No subject ID matches it in
        // initData, so the subject label keeps its layout text in that case.
        mSubjectId = intent.getLongExtra("subject_id", -1);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        // Uses mExamPopWindow, which initData creates, so this must run after initData. Before
        // that the field is still null.
        mExamPopWindow.setListener(new DayChangeExamPopWindow.EveryDayExamChangeListener() {
            @Override
            public void selected(ExamSubject subject) {
                // Picking the subject already shown sends no request. Another subject updates the
                // label and ID first, because the presenter's request reads getSubjectId.
                if (mSubjectId != subject.getEid()) {
                    mIdExamExchange.setText(subject.getEname());
                    mSubjectId = subject.getEid();
                    mExamDayPresenter.getDayExam();
                }
            }

            @Override
            public void dismiss() {
                Drawable drawable;
                // Puts back the down arrow that onClick swapped for an up arrow when the popup
                // opened, so the arrow shows whether the list is open.
                if (spUtil.isDefaultSkin()) {
                    drawable = getResources().getDrawable(R.drawable.everyday_down);
                } else {
                    drawable = getResources().getDrawable(R.drawable.everyday_down_night);
                }
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // set to its size first. Without them the arrow would have zero size and not
                // appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mIdExamExchange.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    @Override
    protected void initData() {
        // Only direction 1 picks the western-medicine tables and only 2 the Chinese-medicine
        // tables. For any other value both arrays stay null.
        int examDirection = spUtil.getExamDirection();

        String[] subjectName = null;
        ArrayList<Integer> subjectId = null;
        if (examDirection == 1) {
            subjectName = Common.westernMedicineSubjectName;
            subjectId = Common.westernMedicineSubjectID;
        } else if (examDirection == 2) {
            subjectName = Common.chineseMedicineSubjectName;
            subjectId = Common.chineseMedicineSubjectID;
        }
        // The name and ID tables are index-aligned. The label shows the name at the first index
        // whose ID equals mSubjectId. For example, if ID 5 is at index 2, it shows subjectName[2].
        // With no match, the label keeps its layout text.
        for (int i = 0; i < subjectName.length; i++) {
            if (mSubjectId == subjectId.get(i)) {
                mIdExamExchange.setText(subjectName[i]);
                break;
            }
        }

        // Removing day-exam records from earlier days before the fetch means the record lookup in
        // success can only find a record made today.
        deleteDayExamRecordBefore();

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // EXAM_DATA is a global list that other screens can read. It is created here only if
        // absent and is later cleared and refilled by success.
        if (GlobalVariable.EXAM_DATA == null) {
            GlobalVariable.EXAM_DATA = new ArrayList<>();
        }
        if (mExamPopWindow == null) {
            mExamPopWindow = new DayChangeExamPopWindow(DayExamActivity.this, mIdTopLine, mSubjectId, true);
        }
        // Stays open until success or failed dismisses it. Both dismiss it unconditionally.
        loadingView = new LoadingView();
        loadingView.show(getFragmentManager(), "");
        mExamDayPresenter.getDayExam();
    }

    @Override
    protected void initView() {
        // Runs at startup and again after every changeSkin, so every color set in one branch also
        // has a counterpart in the other. Otherwise views would keep the previous skin's look
        // after switching.
        if (spUtil.isDefaultSkin()) {
            mExamDayRoot.setBackgroundColor(getResources().getColor(R.color.c_17b988));
            mTitlebar.setBackgroundColor(getResources().getColor(R.color.c_17b988));
            mTopTitleLeftbtn.setImageResource(R.drawable.login_back);
            mIdExamExchange.setTextColor(getResources().getColor(R.color.white));
            mIdTopLine.setBackgroundColor(getResources().getColor(R.color.efefef));
            mTopTitleRightbtn.setImageResource(R.drawable.more_day);

            mNoExamView.setBackgroundColor(getResources().getColor(R.color.white));
            mIvNoExam.setImageResource(R.drawable.no_exam_day);
            mTvNoExam.setTextColor(getResources().getColor(R.color.b0b0b0));

            mNetWeakView.setBackgroundColor(getResources().getColor(R.color.white));
            mIvNetWeak.setImageResource(R.drawable.net_weak);
            mTvNetWeak.setTextColor(getResources().getColor(R.color.b0b0b0));

            mFlDayExam.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
        } else {
            mExamDayRoot.setBackgroundColor(getResources().getColor(R.color.c_0f805e));
            mTitlebar.setBackgroundColor(getResources().getColor(R.color.c_0f805e));
            mTopTitleLeftbtn.setImageResource(R.drawable.login_back_night);
            mIdExamExchange.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mIdTopLine.setBackgroundColor(getResources().getColor(R.color.c262f37));
            mTopTitleRightbtn.setImageResource(R.drawable.more_night);

            mNoExamView.setBackgroundColor(getResources().getColor(R.color.c_20282f));
            mIvNoExam.setImageResource(R.drawable.no_exam_night);
            mTvNoExam.setTextColor(getResources().getColor(R.color.c_6a7374));

            mNetWeakView.setBackgroundColor(getResources().getColor(R.color.c_20282f));
            mIvNetWeak.setImageResource(R.drawable.net_weak_night);
            mTvNetWeak.setTextColor(getResources().getColor(R.color.c_6a7374));


            mFlDayExam.setBackgroundColor(getResources().getColor(R.color.c_20282f));
        }

        // Resets the subject arrow to its closed, downward state in the current skin.
        Drawable drawable;
        if (spUtil.isDefaultSkin()) {
            drawable = getResources().getDrawable(R.drawable.everyday_down);
        } else {
            drawable = getResources().getDrawable(R.drawable.everyday_down_night);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mIdExamExchange.setCompoundDrawables(null, null, drawable, null);

        // Restyles the favorite button for the new skin. When EXAM_DATA is empty, it shows the
        // not-favorited style.
        setCollectExamButtonStyle();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The Zhuge SDK is initialized on every resume, not once, with the application context so
        // it does not hold this activity.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.top_title_leftbtn, R.id.top_title_rightbtn, R.id.id_exam_exchange, R.id.tv_day_exam_collect})
    public void onClick(final View view) {
        // One handler serves all four bound views, told apart by ID. Back finishes the activity,
        // the right button opens the menu, the subject label opens the subject list, and the
        // favorite button toggles the favorite.
        switch (view.getId()) {
            case R.id.top_title_leftbtn:
                finish();
                break;
            case R.id.top_title_rightbtn:
                showMenu();
                break;
            case R.id.id_exam_exchange:
                // Opening the list switches to the up arrow. The popup's dismiss callback switches
                // it back.
                mExamPopWindow.show();
                Drawable drawable;
                if (spUtil.isDefaultSkin()) {
                    drawable = getResources().getDrawable(R.drawable.everyday_up);
                } else {
                    drawable = getResources().getDrawable(R.drawable.everyday_up_night);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mIdExamExchange.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tv_day_exam_collect:
                if (mExamCollectButtonClickable) {
                    // While the flag is true, EXAM_DATA holds exactly one exam, at index 0. The
                    // favorite flag is flipped locally and the button restyled at once. A failed
                    // request flips the flag back and restyles the button.
                    Exam exam = GlobalVariable.EXAM_DATA.get(0);
                    if (null != exam) {
                        exam.getAnalysisVO().setIsFavorite(!exam.getAnalysisVO().getIsFavorite());
                        addOrDeleteCollectExam(exam);
                        setCollectExamButtonStyle();
                    }
                    AnalyzeUtils.event("每日一题-收藏按钮-点击", "每日一题-收藏按钮-点击", "每日一题-收藏按钮-点击");
                }
                break;
        }
    }

    private void showMenu() {
        // Builds a new menu popup on each tap. Its listeners capture this popup instance and the
        // three size labels.
        View contentView = View.inflate(this, R.layout.menu_exam, null);
        int width = getResources().getDimensionPixelOffset(R.dimen.d_120);
        // Passing true makes the popup focusable, so it takes touches and the back key while it is
        // open. Its width is fixed to the d_120 dimension and its height wraps the content.
        final PopupWindow popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, with outside touch enabled, a tap outside closes
        // the popup on older platform versions as well.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        final TextView tv_small = (TextView) contentView.findViewById(R.id.tv_small);
        final TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_middle);
        final TextView tv_large = (TextView) contentView.findViewById(R.id.tv_large);
        // Highlights the stored font size before the menu appears.
        setMenuTextStyle(tv_small, tv_middle, tv_large);

        tv_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Stores the size and then calls changeSkin with the unchanged skin. This re-sends
                // the skin broadcast and re-runs initView, so the new size is applied without
                // changing day or night.
                spUtil.setFontSize("small");
                changeSkin(spUtil.isDefaultSkin());
            }
        });
        tv_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                spUtil.setFontSize("middle");
                changeSkin(spUtil.isDefaultSkin());
            }
        });
        tv_large.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                spUtil.setFontSize("large");
                changeSkin(spUtil.isDefaultSkin());
            }
        });

        TextView tvDay = (TextView) contentView.findViewById(R.id.tv_day);
        TextView tvNight = (TextView) contentView.findViewById(R.id.tv_night);
        // The active mode gets the accent color and the "clicked" icon. The other gets the neutral
        // color of the current skin.
        if (spUtil.isDefaultSkin()) {
            tvDay.setTextColor(getResources().getColor(R.color.c_17b988));
            tvNight.setTextColor(getResources().getColor(R.color.white));

            tvDay.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mode_day_click), null, null, null);
            tvNight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mode_night), null, null, null);
        } else {
            tvDay.setTextColor(getResources().getColor(R.color.c_6a7374));
            tvNight.setTextColor(getResources().getColor(R.color.c_0f805e));

            tvDay.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mode_day), null, null, null);
            tvNight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mode_night_click), null, null, null);
        }
        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Switches the skin and recolors the size labels to match. The popup is already
                // dismissed, so this only matters if the labels are shown again.
                changeSkin(true);
                setMenuTextStyle(tv_small, tv_middle, tv_large);
            }
        });
        tvNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                changeSkin(false);
                setMenuTextStyle(tv_small, tv_middle, tv_large);
            }
        });

        // The x offset makes the popup's right edge line up with the title bar's right edge. For
        // example, a 1080 px bar and a 360 px popup give an offset of 720. The y offset adds a
        // small d_3 gap.
        popupWindow.showAsDropDown(mTitlebar, mTitlebar.getWidth() - width, getResources().getDimensionPixelOffset(R.dimen.d_3));
    }

    private void setMenuTextStyle(TextView tv_small, TextView tv_middle, TextView tv_large) {
        // Gives the stored size the skin's accent color and the other two the neutral color. A
        // stored value other than small, middle or large leaves all three colors unchanged.
        String fontSize = spUtil.getFontSize();
        if (spUtil.isDefaultSkin()) {
            if ("small".equals(fontSize)) {
                tv_small.setTextColor(getResources().getColor(R.color.c_17b988));
                tv_middle.setTextColor(getResources().getColor(R.color.white));
                tv_large.setTextColor(getResources().getColor(R.color.white));
            } else if ("middle".equals(fontSize)) {
                tv_middle.setTextColor(getResources().getColor(R.color.c_17b988));
                tv_small.setTextColor(getResources().getColor(R.color.white));
                tv_large.setTextColor(getResources().getColor(R.color.white));
            } else if ("large".equals(fontSize)) {
                tv_large.setTextColor(getResources().getColor(R.color.c_17b988));
                tv_middle.setTextColor(getResources().getColor(R.color.white));
                tv_small.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            if ("small".equals(fontSize)) {
                tv_small.setTextColor(getResources().getColor(R.color.c_0f805e));
                tv_middle.setTextColor(getResources().getColor(R.color.c_6a7374));
                tv_large.setTextColor(getResources().getColor(R.color.c_6a7374));
            } else if ("middle".equals(fontSize)) {
                tv_middle.setTextColor(getResources().getColor(R.color.c_0f805e));
                tv_small.setTextColor(getResources().getColor(R.color.c_6a7374));
                tv_large.setTextColor(getResources().getColor(R.color.c_6a7374));
            } else if ("large".equals(fontSize)) {
                tv_large.setTextColor(getResources().getColor(R.color.c_0f805e));
                tv_middle.setTextColor(getResources().getColor(R.color.c_6a7374));
                tv_small.setTextColor(getResources().getColor(R.color.c_6a7374));
            }
        }
    }

    private void changeSkin(boolean isDefaultSkin) {
        // The preference is saved before the broadcast, so listening screens that read it see the
        // new value. The boolean extra "data" carries the same value. This needs
        // mLocalBroadcastManager from initData.
        spUtil.setDefaultSkin(isDefaultSkin);
        //广播通知其他界面切换皮肤
        Intent intent = new Intent("ACTION_CHANGE_SKIN");
        intent.putExtra("data", isDefaultSkin);
        mLocalBroadcastManager.sendBroadcast(intent);

        // Reapplies this screen's own colors, since this sender does not rely on receiving its own
        // broadcast.
        initView();
    }

    private void addOrDeleteCollectExam(final Exam exam) {
        // The click handler has already flipped the flag, so true here means add to favorites and
        // false means remove.
        final boolean isFavorite = exam.getAnalysisVO().getIsFavorite();
        long examQuestionID = exam.getExamQuestionId();
        // Questions that are not part of a material send 0 as the material ID. Material questions
        // send the material ID that success copied onto them.
        long examMaterialID = 0;
        if (ExamUtil.isMaterial(exam.getIsMaterial())) {
            examMaterialID = exam.getMateriaId();
        }
        if (isFavorite) {
            ApiService.createApiService().addCollectedExam(examQuestionID, examMaterialID).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonRequestInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.show(DayExamActivity.this, "收藏失败");
                    // Undoes the optimistic flip from onClick so the flag matches the server
                    // again. For example, a failed add sets the favorite flag back from true to
                    // false.
                    exam.getAnalysisVO().setIsFavorite(!isFavorite);
                    // The view can be null if unbind ran before the request failed, so restyling
                    // is skipped then. The flag is still restored.
                    if (mTvExamCollect != null) {
                        setCollectExamButtonStyle();
                    }
                }

                @Override
                public void onNext(CommonRequestInfo commonRequestInfo) {
                    ToastUtil.show(DayExamActivity.this, "收藏成功");
                }
            });
        } else {
            ApiService.createApiService().deleteCollectedExam(examQuestionID, examMaterialID).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonRequestInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.show(DayExamActivity.this, "取消收藏失败");
                    exam.getAnalysisVO().setIsFavorite(!isFavorite);
                    if (mTvExamCollect != null) {
                        setCollectExamButtonStyle();
                    }
                }

                @Override
                public void onNext(CommonRequestInfo commonRequestInfo) {
                    ToastUtil.show(DayExamActivity.this, "取消收藏成功");
                }
            });
        }
    }

    @Override
    public String getSubjectId() {
        // Turns the numeric ID into text. The missing-extra value -1 becomes "-1".
        return "" + mSubjectId;
    }

    @Override
    public long getCategoryId() {
        return Common.commonCategoryId;
    }

    @Override
    public void success(DayExam info) {
        // Closes the loading dialog first, since every path below finishes the load.
        loadingView.dismiss();
        // Only status 1 with a data payload counts as a question. Anything else shows the
        // weak-network view and leaves EXAM_DATA and the shown fragment as they were.
        if (info.getS() == 1 && info.getData() != null) {
            Exam exam = null;
            DayExam.DataEntity data = info.getData();
            if (ExamUtil.isMaterial(data.getIsMaterial())) {
                Material examMaterial = data.getExamMaterialVo();
                List<Exam> examQuestion = examMaterial.getExamQuestionVos();
                int examLength = examQuestion.size();
                // Each question of the material gets the material's ID, title, type, past-paper
                // fields and question type, and is marked "Yes". After the loop, exam refers to
                // the last question, which is the one that is shown and stored.
                for (int i = 0; i < examLength; i++) {
                    exam = examQuestion.get(i);
                    exam.setMateriaId(examMaterial.getMaterialId());
                    exam.setMaterialName(examMaterial.getTitle());
                    exam.setMaterialTypeNamee(examMaterial.getTypeName());
                    exam.setMaterialIsPastPaper(examMaterial.getIsPastPaper());
                    exam.setMaterialPastPaperNo(examMaterial.getPastPaperNo());
                    exam.setIsMaterial("Yes");
                    exam.setQuestionTypeId(examMaterial.getQuestionTypeId());
                }
            } else {
                exam = data.getExamQuestionVo();
            }
            // Tags the question as a day exam for this subject and the common category, outside
            // any paper.
            exam.setSubjectId(mSubjectId);
            exam.setCategoryId(Common.commonCategoryId);
            exam.setIsPaper(0);
            exam.setIsDayExam(1);
            exam.genId();
            // genId runs before the record ID is computed. A record found in the database is
            // attached to the question, otherwise it has none.
            ExamRecord record = ExamUtil.queryRecordForLib(orm, ExamUtil.getRecordIdForLib(exam, this, 0, 1));
            if (record != null) {
                exam.setExamRecord(record);
            }
            // Clearing first keeps exactly one entry, so index 0 is always the current question
            // for the favorite handling.
            GlobalVariable.EXAM_DATA.clear();
            GlobalVariable.EXAM_DATA.add(exam);
            // Material questions were all set to "Yes" above, so they get the material fragment. A
            // single question uses whatever isMaterial value it came with.
            if (exam.getIsMaterial().equalsIgnoreCase("Yes")) {
                DoExamFragmentForMaterial doExamFragment = new DoExamFragmentForMaterial();
                Bundle bundle = new Bundle();
                bundle.putSerializable("exam", exam);
                // Position 0 of count 1 matches the one-entry EXAM_DATA list. The status marks a
                // day exam and the browse mode is normal.
                bundle.putInt("position", 0);
                bundle.putInt("count", 1);
                bundle.putInt("STATUS", DoExamType.DO_DAY_EXAM);
                bundle.putInt("BROWSER_MODE", ExamBrowseMode.NORMAL);
                doExamFragment.setArguments(bundle);
                // replace, not add, so switching subjects swaps out the previous question's
                // fragment instead of stacking a new one over it.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_day_exam, doExamFragment).commit();
            } else {
                DoExamFragment doExamFragment = new DoExamFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("exam", exam);
                bundle.putInt("position", 0);
                bundle.putInt("count", 1);
                bundle.putInt("STATUS", DoExamType.DO_DAY_EXAM);
                bundle.putInt("BROWSER_MODE", ExamBrowseMode.NORMAL);
                doExamFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_day_exam, doExamFragment).commit();
            }
            // EXAM_DATA now holds the question, so this enables the favorite button, hides the
            // no-exam view and restyles the button.
            setCollectExamClickStatusAndView();
            if (mNetWeakView != null) {
                mNetWeakView.setVisibility(View.GONE);
            }
        } else {
            // The null check covers a response that arrives after unbind cleared the field.
            if (mNetWeakView != null) {
                mNetWeakView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void failed(Throwable error) {
        // Dismisses the loading dialog and disables favoriting. EXAM_DATA may still hold an
        // earlier question, but clicks are ignored until the next successful load.
        loadingView.dismiss();
        mExamCollectButtonClickable = false;
        if (mNetWeakView != null) {
            mNetWeakView.setVisibility(View.VISIBLE);
        }
    }

    private void setCollectExamClickStatusAndView() {
        // Non-empty EXAM_DATA means a question is loaded: favoriting is enabled and the no-exam
        // placeholder is hidden. Empty or null EXAM_DATA does the opposite. Both paths end by
        // restyling the button.
        if (GlobalVariable.EXAM_DATA != null && GlobalVariable.EXAM_DATA.size() > 0) {
            mExamCollectButtonClickable = true;
            if (mNoExamView != null) {
                mNoExamView.setVisibility(View.GONE);
            }
        } else {
            mExamCollectButtonClickable = false;
            if (mNoExamView != null) {
                mNoExamView.setVisibility(View.VISIBLE);
            }
        }
        setCollectExamButtonStyle();
    }

    private void setCollectExamButtonStyle() {
        // The favorite state comes from EXAM_DATA index 0, defaulting to false when the list is
        // null or empty. Together with the skin, this picks one of four icon and text
        // combinations.
        boolean isCollected = false;
        if (GlobalVariable.EXAM_DATA != null && GlobalVariable.EXAM_DATA.size() > 0) {
            isCollected = GlobalVariable.EXAM_DATA.get(0).getAnalysisVO().getIsFavorite();
        }
        if (spUtil.isDefaultSkin()) {
            if (isCollected) {
                Drawable drawable = this.getResources().getDrawable(R.drawable.cancel_collect_exam);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvExamCollect.setCompoundDrawables(null, drawable, null, null);
                mTvExamCollect.setText(this.getResources().getString(R.string.collect_exam_cancel));
            } else {
                Drawable drawable = this.getResources().getDrawable(R.drawable.collect_exam);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvExamCollect.setCompoundDrawables(null, drawable, null, null);
                mTvExamCollect.setText(this.getResources().getString(R.string.collect_exam));
            }
            mTvExamCollect.setTextColor(getResources().getColor(R.color.white));
        } else {
            if (isCollected) {
                Drawable drawable = this.getResources().getDrawable(R.drawable.cannel_collect_exam_night);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvExamCollect.setCompoundDrawables(null, drawable, null, null);
                mTvExamCollect.setText(this.getResources().getString(R.string.collect_exam_cancel));
            } else {
                Drawable drawable = this.getResources().getDrawable(R.drawable.collect_exam_night);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvExamCollect.setCompoundDrawables(null, drawable, null, null);
                mTvExamCollect.setText(this.getResources().getString(R.string.collect_exam));
            }
            mTvExamCollect.setTextColor(getResources().getColor(R.color.c_87ffffff));
        }
    }

    public void showBottomPopup(boolean collect, int id) {
        // Logs the ID and opens a new capsule popup anchored at the root view for the current
        // skin, replacing the reference to any earlier one.
        Log.e("TAG", id + "");
        mCapsulePopWindow = new CapsulePopWindow(this).showPop(mExamDayRoot, 0);
        mCapsulePopWindow.setView(spUtil.isDefaultSkin(), 1, collect, id, 0, 0);
    }

    private void deleteDayExamRecordBefore() {
        // Deletes every day-exam record whose createTime is not today's formatted date, so a
        // stored answer lasts only for the day it was made.
        WhereBuilder where = new WhereBuilder(ExamRecord.class);
        where.where("isDayExam=? and createTime<>?", new Object[]{1, TimeUtils.getFormatDateForDay()});
        orm.delete(where);
    }
}
