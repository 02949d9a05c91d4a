/*
 * Shows the result report for the question set held in GlobalVariable.EXAM_DATA_REPORT. initData
 * tallies right, wrong and unanswered questions and grades any record not yet graded in place.
 * Outside browse mode it also records the day's answered count locally, asks the server for
 * capsule statistics and uploads the record through UploadTrueExamPresenter, which reads the
 * prepared JSON back through getChapterJson or getTrueJson. initView fills the header from those
 * counters, builds one answer-sheet grid per run of same-type questions and a per-knowledge-point
 * grid, then applies the skin colours, so initData has to run before initView. The bottom buttons
 * and the back key finish the activity and signal the next step through result codes 1, 2 or 3 and
 * GlobalVariable flags.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.adapter.AnswerSheetAdapter;
import com.draremex.zhiyao.adapter.ExamKnowAdapter;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.api.exam.UploadTrueExamInterface;
import com.draremex.zhiyao.api.exam.UploadTrueExamPresenter;
import com.draremex.zhiyao.bean.BaseInfo;
import com.draremex.zhiyao.bean.Capsule;
import com.draremex.zhiyao.bean.CapsuleRecord;
import com.draremex.zhiyao.bean.GetCapsuleStatisticBean;
import com.draremex.zhiyao.bean.SyncCapsuleDataBean;
import com.draremex.zhiyao.bean.exam.CommonRequestInfo;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.bean.exam.ExamReportInfo;
import com.draremex.zhiyao.bean.exam.UploadTrueRecordInfo;
import com.draremex.zhiyao.bean.exam.UserRecordForLib;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.common.ExamConstants.DoExamType;
import com.draremex.zhiyao.common.ExamConstants.ExamBrowseMode;
import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.view.CapsulePopWindow;
import com.draremex.zhiyao.ui.view.GradientTextView;
import com.draremex.zhiyao.ui.view.MyGridView;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.GsonUtils;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.TimeUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.exam.ExamUtil;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExamReportActivity extends BaseNotifyBarColorActivity implements UploadTrueExamInterface {
    @Bind(R.id.rl_exam_report_root)
    RelativeLayout mRlReportRoot;
    @Bind(R.id.rl_report_header)
    RelativeLayout mRlReportHeader;
    @Bind(R.id.top_title)
    TextView mTopTitle;
    @Bind(R.id.top_title_leftbtn)
    ImageView mTopTitleLeftbtn;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.top_title_rightbtn)
    ImageView mTopTitleRightbtn;
    @Bind(R.id.titlebar)
    RelativeLayout mTitlebar;
    @Bind(R.id.tv_header_calculate_score)
    TextView mTvHeaderCalculateScore;
    @Bind(R.id.tv_header_rightnum)
    GradientTextView mTvHeaderRightnum;
    @Bind(R.id.tv_dao_or_fen)
    TextView mTvDaoOrFen;
    @Bind(R.id.ll_score_box)
    RelativeLayout mLlScoreBox;
    @Bind(R.id.tv_right_rate_title)
    TextView mTvAverageScoreOrRightRate;
    @Bind(R.id.tv_header_right_rate)
    TextView mTvHeaderRightRate;
    @Bind(R.id.report_center_time_root)
    LinearLayout mReportCenterTimeRoot;
    @Bind(R.id.tv_suggest_time_title)
    TextView mTvSuggestTimeTitle;
    @Bind(R.id.tv_suggest_time)
    TextView mTvSuggestTime;
    @Bind(R.id.tv_real_time_title)
    TextView mTvRealTimeTitle;
    @Bind(R.id.tv_header_time)
    TextView mTvHeaderTime;
    @Bind(R.id.tv_test_result)
    TextView mTvTestResult;
    @Bind(R.id.ll_exam_text_result)
    LinearLayout mLlExamTextResult;
    @Bind(R.id.ll_exam_answer)
    LinearLayout mLlExamAnswer;
    @Bind(R.id.ll_exam_sheet_tag_box)
    LinearLayout mLlExamSheetTagBox;
    @Bind(R.id.ll_konw)
    LinearLayout mLlKonw;
    @Bind(R.id.grid_view)
    MyGridView mGridView;
    @Bind(R.id.ll_box)
    LinearLayout mLlBox;
    @Bind(R.id.tv_error_exam_analyze)
    TextView mTvErrorExamAnalyze;
    @Bind(R.id.tv_all_analyze)
    TextView mTvAllAnalyze;
    @Bind(R.id.tv_re_do)
    TextView mTvReDo;
    @Bind(R.id.ll_exam_bottom_box)
    LinearLayout mLlExamBottomBox;
    @Bind(R.id.iv_exam_text_result)
    ImageView mIvExamTextResult;
    @Bind(R.id.iv_exam_answer)
    ImageView mIvExamAnswer;
    @Bind(R.id.iv_exam_knowlege_point)
    ImageView mIvExamKnowlegePoint;
    @Bind(R.id.tv_exam_text_result)
    TextView mTvExamTextResult;
    @Bind(R.id.tv_exam_answer)
    TextView mTvExamAnswer;
    @Bind(R.id.tv_exam_knowlege_point)
    TextView mTvExamKnowlegePoint;
    @Bind(R.id.sv_report_root)
    ScrollView mSvReportRoot;
    @Bind(R.id.view_line_1)
    View view_line_1;
    @Bind(R.id.view_line_2)
    View view_line_2;
    @Bind(R.id.view_line_3)
    View view_line_3;
    @Bind(R.id.view_line_4)
    View view_line_4;
    /**
     * Counts only questions that have at least one option, while the other counters cover every
     * question. It is a double so that the right-rate division in setReportHeaderView yields a
     * fraction.
     */
    private double totalCount;
    private int rightCount;
    private int errorCount;
    private int notDoCount;
    /**
     * Counts questions that have any record at all, including those with status NORMAL, which are
     * also counted in notDoCount. This is the number saved to the local capsule tally.
     */
    private int hasDoneExamCount;
    private int mDoExamType;
    private int mBrowseMode;//是否处于回看模式
    private long mSubjectId;
    private long mOutlineId;//当前知识点id
    private long mPaperId;
    private int mSuggestTime;
    /**
     * Holds the true_exam_time extra as a string, which is written unchanged into the header time
     * view.
     */
    private String timeMillis;
    /**
     * Filled from mKnowlegePointMap's values, so the grid's order follows HashMap iteration rather
     * than the order in which the points first appear.
     */
    private ArrayList<ExamReportInfo.DataEntity> knowlist = new ArrayList<>();
    /**
     * Keyed by knowledge-point name, not id: two outlines sharing a name merge into one entry,
     * whose id is that of the outline seen last.
     */
    private Map<String, ExamReportInfo.DataEntity> mKnowlegePointMap = new HashMap<>();
    private ExamKnowAdapter mExamKnowlegePointAdapter;
    private int mDuration;
    private long mRecordId;
    private long mPaperResultId;
    /**
     * Built just before the presenter is created. The presenter reads it back through
     * getChapterJson, and it stays null if no chapter-style upload was attempted.
     */
    private JSONObject mChapterJson;
    private JSONObject mTrueJson;
    /**
     * Starts from the intent, becomes true when a true-exam upload returns a score, and becomes
     * false on any upload failure. It decides whether the score header is shown and whether the
     * analyze buttons return result 3.
     */
    private boolean mUploadTrueSuccess;
    private String mTrueScore;
    private boolean mIsLastChapter;
    private boolean mIsNextChapterEmpty;
    private CapsulePopWindow mCapsulePopWindow;
    /**
     * These three are set by the statistic callback and read by the sync callback to build the
     * popup, so syncCapsultCount may only run after getCapsuleStatistic's callback.
     */
    private int mTodayDoExamCount;
    private int mTodayCapsuleCountByExam;
    private int mCountLocal;
    /**
     * Kept only so that onDestroy can cancel a statistic request still in flight.
     */
    private Subscription mCapsuleStatisticSubscription;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_exam_report;
    }

    /**
     * Missing numeric extras fall back to 0 and missing booleans to false, while true_score stays
     * null. A duration of 0 later suppresses every upload in initData, so a caller that omits the
     * duration extra gets no upload.
     */
    @Override
    protected void obtainParam(Intent bundle) {
        mDoExamType = bundle.getIntExtra("exam_type", 0);
        mBrowseMode = bundle.getIntExtra("browse_mode", 0);
        mSubjectId = bundle.getLongExtra("subject_id", 0);
        mOutlineId = getIntent().getLongExtra("outline_id", 0);
        mPaperId = getIntent().getLongExtra("paper_id", 0);
        mSuggestTime = bundle.getIntExtra("suggest_time", 0);
        timeMillis = getIntent().getStringExtra("true_exam_time");
        mDuration = getIntent().getIntExtra("duration", 0);
        mRecordId = getIntent().getLongExtra("record_id", 0);
        mPaperResultId = getIntent().getLongExtra("paper_result_id", 0);
        mIsLastChapter = bundle.getBooleanExtra("is_last_chapter", false);
        mIsNextChapterEmpty = bundle.getBooleanExtra("is_next_chapter_empty", false);
        mUploadTrueSuccess = bundle.getBooleanExtra("is_upload_true_success", false);
        mTrueScore = bundle.getStringExtra("true_score");
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Runs first because it grades any ungraded records in the shared question list and fills
        // the counters that the header reads later in initView.
        getNumbersForHeader();

        //如果处于回看模式(通过考试记录进入则不需要上传和保存考试记录)
        if (mBrowseMode == ExamBrowseMode.NORMAL && mDuration != 0) {
            //上传考试记录
            switch (mDoExamType) {
                // This is reached only outside browse mode and with a non-zero duration; the
                // analytics events below are sent either way. Only the type-2 branch passes
                // isDaily as true.
                case DoExamType.DO_CHAPTER_EXAM://章节练习
                    // The chapter-style uploads differ only in the isDaily flag and the last
                    // argument; ExamUtil turns these into the request body.
                    uploadChapterExamRecord(102, false, 101);
                    break;
                case DoExamType.DO_TRUE_EXAM:
                    uploadTrueExamRecord();
                    break;
                case DoExamType.DO_INTELLIGENT_EXAM://智能练习
                    uploadChapterExamRecord(102, true, 108);
                    break;
                case DoExamType.DO_ERROR_EXAM://错题数据
                    uploadChapterExamRecord(102, false, 104);
                    break;
                case DoExamType.DO_COLLECTION_EXAM://我的收藏
                    uploadChapterExamRecord(102, false, 105);
                    break;
                default:
                    break;
            }
        }


        // Sends one display event per exercise type, whether or not an upload happened.
        switch (mDoExamType) {
            case DoExamType.DO_CHAPTER_EXAM://章节练习
                AnalyzeUtils.event("章节练习-答题报告-展现",
                        "章节练习-答题报告-展现", "章节练习-答题报告-展现");
                break;
            case DoExamType.DO_TRUE_EXAM://历年真题
                AnalyzeUtils.event("历年真题-答题报告-展现",
                        "历年真题-答题报告-展现", "历年真题-答题报告-展现");
                break;
            case DoExamType.DO_INTELLIGENT_EXAM://智能练习
                AnalyzeUtils.event("智能练习-答题报告-展现", "智能练习-答题报告-展现"
                        , "智能练习-答题报告-展现");
                break;
            case DoExamType.DO_ERROR_EXAM:
                AnalyzeUtils.event("错题本-答题报告-展现", "错题本-答题报告-展现",
                        "错题本-答题报告-展现");
                break;
            case DoExamType.DO_COLLECTION_EXAM:
                AnalyzeUtils.event("我的收藏-答题报告-展现", "我的收藏-答题报告-展现",
                        "我的收藏-答题报告-展现");

                break;
            default:
                break;
        }

    }

    /**
     * 上传章节试卷
     */
    private void uploadChapterExamRecord(int textStatus, boolean isDaily, int textSource) {
        // Nothing is sent when ExamUtil returns null or the device is offline, and there is no
        // retry. The outcome comes back through uploadChapterRecordSuccess or failed.
        mChapterJson = ExamUtil.getUploadExamRecordWrapJson(textStatus, spUtil.getUid(), isDaily, textSource);

        // mChapterJson must be assigned before the presenter runs, because the presenter pulls the
        // body through getChapterJson instead of receiving it as an argument.
        if (mChapterJson != null && NetworkUtils.isNetWorkConnected(this)) {
            UploadTrueExamPresenter upLoadPresenter = new UploadTrueExamPresenter(this);
            upLoadPresenter.upLoadChapterExam();
        }
    }

    /**
     * 上传真题试卷
     */
    private void uploadTrueExamRecord() {
        // Same flow as the chapter upload, but for a whole paper, identified by paper result id,
        // subject and paper, plus the measured duration. A successful reply carries the score
        // handled in uploadTrueRecordSuccess.
        mTrueJson = ExamUtil.getUploadTrueExamRecordWrapJson(0, mPaperResultId,
                1, mSubjectId, mPaperId, mDuration);

        if (mTrueJson != null && NetworkUtils.isNetWorkConnected(this)) {
            UploadTrueExamPresenter upLoadPresenter = new UploadTrueExamPresenter(this);
            upLoadPresenter.upLoadTrueExam();
        }
    }

    /**
     * 取出用于Header显示的对题目的统计结果: 共有多少题?未做多少? 做了多少? 错了多少? 对了多少?
     */
    private void getNumbersForHeader() {
        // Reset first so that a second call starts from zero instead of adding to earlier totals.
        totalCount = 0;
        notDoCount = 0;
        hasDoneExamCount = 0;
        errorCount = 0;
        rightCount = 0;

        for (Exam exam : GlobalVariable.EXAM_DATA_REPORT) {

            // Only questions with options count toward the total used for the right rate. Example:
            // 10 questions, 2 of them without options, give totalCount 8, while the tallies below
            // still cover all 10.
            if (exam.getExamOptionVos() != null && exam.getExamOptionVos().size() > 0) {
                totalCount += 1;
            }

            // A question with no record is counted as not done and skipped, so it is never graded.
            if (exam.getExamRecord() == null) {
                notDoCount++;//未做题数量自增
                continue;
            }

            hasDoneExamCount++;//已做了几道题自增

            // Grades the record once and writes the status back into the shared Exam.
            // setKnowlegePointLayout and the wrong-answer button read that status, so this method
            // must run before them.
            if (exam.getExamRecord().getStatus() == ExamRecord.ExamRecordStatus.NOT_SHOW_ANALYZE) {//若还未计算答题情况,则计算
                exam.getExamRecord().setStatus(ExamUtil.computerExamStatus(exam.getExamResult(),
                        exam.getExamRecord().getUserChoiceOptionString()));
            }

            // A NORMAL record counts as not done, so such a question raises both hasDoneExamCount
            // and notDoCount. Example: no record, RIGHT and NORMAL give notDoCount 2,
            // hasDoneExamCount 2 and rightCount 1. Any other status reaches default and is counted
            // nowhere.
            switch (exam.getExamRecord().getStatus()) {
                case NORMAL:
                    notDoCount++;
                    continue;
                case ERROR:
                    errorCount++;
                    continue;
                case RIGHT:
                    rightCount++;
                    continue;
                default:
                    break;
            }

        }
        //记录用户答题信息本地胶囊统计
        if (hasDoneExamCount > 0 && mBrowseMode == ExamBrowseMode.NORMAL) {
            // Only in normal mode, so reopening a report from history does not add the same
            // answers to today's tally again.
            saveCapsuleRecord(hasDoneExamCount);
        }
        //统计胶囊数量
        if (mBrowseMode == ExamBrowseMode.NORMAL) {
            // Requested even when nothing was answered. saveCapsuleRecord is called before the
            // request, so the local query in the callback includes this report.
            getCapsuleStatistic();
        }
    }

    /**
     * 统计胶囊数量
     */
    private void getCapsuleStatistic() {
        // Compares the exercise capsules the server says were earned today with the number that
        // today's local tally earns. It then either syncs the shortfall or shows how many
        // questions remain until the next capsule. The reply is observed on the main thread
        // because the callback shows toasts and the popup.
        mCapsuleStatisticSubscription = ApiService.createApiService().getCapsuleStatistic(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<GetCapsuleStatisticBean>() {
                    @Override
                    public void call(GetCapsuleStatisticBean getCapsuleStatisticBean) {
                        // An s of 1 marks success; any other value shows the server message m.
                        if (getCapsuleStatisticBean.s == 1) {
                            GetCapsuleStatisticBean.DataBean data = getCapsuleStatisticBean.data;
                            //今日已获得胶囊数量
                            mTodayCapsuleCountByExam = data.todayGetByExam;
                            //用户今日做题数(根据本地数据库记录)
                            mTodayDoExamCount = queryCapsuleRecord();
                            // Example: 14 answered today gives 0, 37 gives 2, and 50 gives 3.
                            mCountLocal = 0;
                            //每做15题可得1个胶囊,每日最多3个
                            if (mTodayDoExamCount >= 45) {
                                mCountLocal = 3;
                            } else if (mTodayDoExamCount >= 30) {
                                mCountLocal = 2;
                            } else if (mTodayDoExamCount >= 15) {
                                mCountLocal = 1;
                            }
                            // Only a positive shortfall is synced. Example: local 2 against server
                            // 1 sends 1; local 1 against server 2 goes to the else branch.
                            if (mCountLocal - mTodayCapsuleCountByExam > 0) {
                                syncCapsultCount(mCountLocal - mTodayCapsuleCountByExam);
                            } else {
                                // Questions left until the next multiple of 15: 37 answered gives
                                // 15 - 7 = 8, and exactly 30 gives a full 15.
                                int toNext15 = 15 - mTodayDoExamCount % 15;

                                // Once the server reports 3 capsules, no popup is shown at all.
                                if (mTodayCapsuleCountByExam < 3) {
                                    showBottomPopup(mTodayCapsuleCountByExam == 3 ? true : false,
                                            mTodayCapsuleCountByExam, toNext15);
                                }
                            }
                        } else {
                            ToastUtil.show(ExamReportActivity.this, getCapsuleStatisticBean.m);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error emitted by the request lands here and is shown as the generic
                        // network message.
                        ToastUtil.show(ExamReportActivity.this, getResources().getString(R.string.network_error1));
                    }
                });
    }

    /**
     * 同步胶囊数据
     *
     * @param content
     */
    private void syncCapsultCount(final int content) {
        // content is the number of capsules to add, which the caller computes as a difference. The
        // request sends a one-element JSON array, and a matching local Capsule row is saved only
        // after the server accepts it.
        List<SyncCapsuleDataBean> list = new ArrayList<>();
        SyncCapsuleDataBean bean = new SyncCapsuleDataBean();
        bean.customerId = spUtil.getUser().uid;
        bean.type = 3;
        bean.subType = 2;
        bean.content = content;
        bean.createTime = System.currentTimeMillis();
        list.add(bean);
        String listStr = GsonUtils.toJson(list);
        ApiService.createApiService().syncCapsuleData(listStr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseInfo>() {
                    @Override
                    public void call(BaseInfo baseInfo) {
                        if (baseInfo.s == 1) {
                            // Written only on server success, so a failed sync leaves no local
                            // row, and the next statistic check finds the same shortfall again.
                            orm.save(new Capsule(spUtil.getUser().uid, content));
                            int toNext15 = 15 - mTodayDoExamCount % 15;
                            if (mTodayCapsuleCountByExam < 3) {
                                // Here the popup shows mCountLocal, the total after the sync,
                                // rather than the server's earlier count. The remaining count
                                // reuses mTodayDoExamCount from the statistic callback.
                                showBottomPopup(mCountLocal == 3 ? true : false, mCountLocal, toNext15);
                            }
                        } else {
                            ToastUtil.show(ExamReportActivity.this, baseInfo.m);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show(ExamReportActivity.this, getResources().getString(R.string.network_error1));
                    }
                });
    }

    /**
     * 查询用户今日在本地记录的做题总数
     */
    private int queryCapsuleRecord() {
        // Sums the count column of every row for this user dated today, since each report visit
        // adds its own row; returns 0 when no row matches.
        int count = 0;
        QueryBuilder builder = new QueryBuilder(CapsuleRecord.class);
        // The date is matched as an exact string, so only rows saved with the same TimeUtils day
        // format, as saveCapsuleRecord uses, are found.
        builder.where("mUid=? and mCreateTime=?",
                new Object[]{spUtil.getUid(), TimeUtils.getFormatDateForDay()});
        ArrayList<CapsuleRecord> records = orm.query(builder);
        if (records != null && records.size() > 0) {
            count = 0;
            for (CapsuleRecord record : records) {
                count = record.getCount() + count;
            }
        }
        return count;
    }


    /**
     * 保存用户做题信息到本地胶囊统计类
     *
     * @param hasDoneExamCount
     */
    private void saveCapsuleRecord(int hasDoneExamCount) {
        // Adds a new row on every call rather than updating an existing one; queryCapsuleRecord
        // adds the rows together.
        CapsuleRecord record = new CapsuleRecord(TimeUtils.getFormatDateForDay(),
                hasDoneExamCount, spUtil.getUid());
        orm.save(record);
    }

    /**
     * Fills the views in a fixed order: title, header counters, answer sheet, knowledge points,
     * then the score override if a true-exam upload had already succeeded before this screen
     * opened, then the redo label, and colours last. setHeaderScore changes only text and
     * visibility, so colouring last covers either header form.
     */
    @Override
    protected void initView() {
        initTitleBar();
        setReportHeaderView();
        setAnswerResultLayout(); //答题卡和用时,Report的展现
        setKnowlegePointLayout();//答题正确率按知识点统计的展现
        if (mUploadTrueSuccess) {//真题并上传成功后
            setHeaderScore();
        }
        switch (mDoExamType) {
            case DoExamType.DO_CHAPTER_EXAM://章节练习
            case DoExamType.DO_ERROR_EXAM://错题数据
            case DoExamType.DO_COLLECTION_EXAM://我的收藏
                // These three types turn the bottom-right button into a next-section button,
                // matching the tv_re_do branch in onClick; every other type keeps the redo label.
                mTvReDo.setText(R.string.next_report);
                break;
            default:
                mTvReDo.setText(R.string.again);
                break;
        }

        initReportBg();
    }

    /**
     * 初始化背景
     */
    private void initReportBg() {
        // Each branch recolours the bound views for one skin, so a view added to the layout needs
        // a line in both branches.
        if (spUtil.isDefaultSkin()) {
            mSvReportRoot.setBackgroundColor(getResources().getColor(R.color.f1f1f1));
            mRlReportRoot.setBackgroundColor(getResources().getColor(R.color.c_17b988));
            mTitlebar.setBackgroundColor(getResources().getColor(R.color.c_17b988));
            mTopTitle.setTextColor(getResources().getColor(R.color.white));
            mTopTitleLeftbtn.setImageResource(R.drawable.login_back);
            mRlReportHeader.setBackgroundResource(R.drawable.exam_header_bg);

            mTvHeaderCalculateScore.setTextColor(getResources().getColor(R.color.white));
            mTvHeaderRightnum.setTextColor(getResources().getColor(R.color.white));
            mTvDaoOrFen.setTextColor(getResources().getColor(R.color.white));
            mTvAverageScoreOrRightRate.setTextColor(getResources().getColor(R.color.white));
            mTvHeaderRightRate.setTextColor(getResources().getColor(R.color.white));
            mTvSuggestTimeTitle.setTextColor(getResources().getColor(R.color.white));
            mTvSuggestTime.setTextColor(getResources().getColor(R.color.white));
            mTvRealTimeTitle.setTextColor(getResources().getColor(R.color.white));
            mTvHeaderTime.setTextColor(getResources().getColor(R.color.white));


            mIvExamTextResult.setBackgroundResource(R.drawable.report_test_result);
            mIvExamAnswer.setBackgroundResource(R.drawable.report_answer);
            mIvExamKnowlegePoint.setBackgroundResource(R.drawable.report_knowlege_point);

            mTvExamTextResult.setTextColor(getResources().getColor(R.color.c333333));
            mTvExamTextResult.setBackgroundColor(getResources().getColor(R.color.white));
            mTvExamAnswer.setTextColor(getResources().getColor(R.color.c333333));
            mTvExamAnswer.setBackgroundColor(getResources().getColor(R.color.white));
            mTvExamKnowlegePoint.setTextColor(getResources().getColor(R.color.c333333));
            mTvExamKnowlegePoint.setBackgroundColor(getResources().getColor(R.color.white));

            mLlExamBottomBox.setBackgroundColor(getResources().getColor(R.color.white));
            mTvErrorExamAnalyze.setTextColor(getResources().getColor(R.color.tx_color));
            mTvAllAnalyze.setTextColor(getResources().getColor(R.color.tx_color));
            mTvReDo.setTextColor(getResources().getColor(R.color.tx_color));

            mLlExamTextResult.setBackgroundColor(getResources().getColor(R.color.white));
            mTvTestResult.setBackgroundColor(getResources().getColor(R.color.white));
            mTvTestResult.setTextColor(getResources().getColor(R.color.c4b4b4b));
            mLlExamAnswer.setBackgroundColor(getResources().getColor(R.color.white));
            mLlExamSheetTagBox.setBackgroundColor(getResources().getColor(R.color.white));

            mLlKonw.setBackgroundColor(getResources().getColor(R.color.white));


            view_line_1.setBackgroundColor(getResources().getColor(R.color.efefef));
            view_line_2.setBackgroundColor(getResources().getColor(R.color.efefef));
            view_line_3.setBackgroundColor(getResources().getColor(R.color.efefef));
            view_line_4.setBackgroundColor(getResources().getColor(R.color.efefef));
        } else {
            mSvReportRoot.setBackgroundColor(getResources().getColor(R.color.c_20282f));
            mRlReportRoot.setBackgroundColor(getResources().getColor(R.color.c_0f805e));

            mTitlebar.setBackgroundColor(getResources().getColor(R.color.c_0f805e));
            mTopTitle.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mTopTitleLeftbtn.setImageResource(R.drawable.login_back_night);

            mRlReportHeader.setBackgroundColor(getResources().getColor(R.color.c_0f805e));

            mTvHeaderCalculateScore.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mTvHeaderRightnum.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mTvDaoOrFen.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mTvAverageScoreOrRightRate.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mTvHeaderRightRate.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mTvSuggestTimeTitle.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mTvSuggestTime.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mTvRealTimeTitle.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mTvHeaderTime.setTextColor(getResources().getColor(R.color.c_87ffffff));

            mIvExamTextResult.setBackgroundResource(R.drawable.report_test_result_night);
            mIvExamKnowlegePoint.setBackgroundResource(R.drawable.report_knowlege_point_night);

            mTvExamTextResult.setTextColor(getResources().getColor(R.color.c_5effffff));
            mTvExamTextResult.setBackgroundColor(getResources().getColor(R.color.c_262f37));
            mTvExamAnswer.setTextColor(getResources().getColor(R.color.c_5effffff));
            mTvExamAnswer.setBackgroundColor(getResources().getColor(R.color.c_262f37));
            mTvExamKnowlegePoint.setTextColor(getResources().getColor(R.color.c_5effffff));
            mTvExamKnowlegePoint.setBackgroundColor(getResources().getColor(R.color.c_262f37));

            mLlExamBottomBox.setBackgroundColor(getResources().getColor(R.color.c303b45));
            mTvErrorExamAnalyze.setTextColor(getResources().getColor(R.color.c_5effffff));
            mTvAllAnalyze.setTextColor(getResources().getColor(R.color.c_5effffff));
            mTvReDo.setTextColor(getResources().getColor(R.color.c_5effffff));

            mLlExamTextResult.setBackgroundColor(getResources().getColor(R.color.c_262f37));
            mTvTestResult.setBackgroundColor(getResources().getColor(R.color.c_262f37));
            mTvTestResult.setTextColor(getResources().getColor(R.color.c_5effffff));
            mLlExamAnswer.setBackgroundColor(getResources().getColor(R.color.c_262f37));
            mLlExamSheetTagBox.setBackgroundColor(getResources().getColor(R.color.c_262f37));

            mLlKonw.setBackgroundColor(getResources().getColor(R.color.c_262f37));


            view_line_1.setBackgroundColor(getResources().getColor(R.color.e6000000));
            view_line_2.setBackgroundColor(getResources().getColor(R.color.e6000000));
            view_line_3.setBackgroundColor(getResources().getColor(R.color.e6000000));
            view_line_4.setBackgroundColor(getResources().getColor(R.color.e6000000));
        }
    }

    /**
     * 设置Report页面Header
     */
    private void setReportHeaderView() {
        // The large number is rightCount, the unit text uses the full list size, and the rate
        // divides by totalCount. Example: 10 questions, 8 with options and 6 right show 6, 10 and
        // 6 * 100 / 8.0 = 75.0, passed to formatDecimal with one decimal.
        mTvHeaderRightnum.setText(rightCount + "");

        int quesNum = GlobalVariable.EXAM_DATA_REPORT.size();
        mTvDaoOrFen.setText(getString(R.string.number1, quesNum));

        //正确率
        if (totalCount == 0) {
            // With a double divisor, zero would give NaN or Infinity instead of throwing.
            // rightCount can be nonzero here because it also counts questions without options.
            mTvHeaderRightRate.setText(getString(R.string.right_rate_report, "0"));
        } else {
            mTvHeaderRightRate.setText(getString(R.string.right_rate_report,
                    StringUtils.formatDecimal(rightCount * 100 / totalCount, 1)));
        }
        mTvHeaderTime.setText(timeMillis);

        if (spUtil.isDefaultSkin()) {
            // The summary string resource holds markup, which is why it goes through
            // Html.fromHtml; the night skin uses a separate resource.
            mTvTestResult.setText(Html.fromHtml(getString(R.string.test_result_content, (int) totalCount,
                    rightCount, errorCount, notDoCount)));
        } else {
            mTvTestResult.setText(Html.fromHtml(getString(R.string.test_result_content_night, (int) totalCount,
                    rightCount, errorCount, notDoCount)));
        }
    }

    /**
     * 设置知识点统计信息
     */
    private void setKnowlegePointLayout() {
        // Builds one entry per knowledge-point name across all questions, and a question tagged
        // with several outlines counts once under each. A NORMAL record raises only the total.
        // Example for one point: RIGHT, no record and NORMAL give totalnum 3, rightnum 1 and
        // errornum 1.
        if (GlobalVariable.EXAM_DATA_REPORT != null && GlobalVariable.EXAM_DATA_REPORT.size() > 0) {
            for (Exam exam : GlobalVariable.EXAM_DATA_REPORT) {
                List<Exam.OutlineVosEntity> outlines = exam.getOutlineVos();
                if (outlines != null && outlines.size() > 0) {
                    for (int i = 0; i < outlines.size(); i++) {
                        Exam.OutlineVosEntity entity = outlines.get(i);
                        String knowledge = entity.getName();
                        // Both branches apply the same updates; they differ only in whether the
                        // entry already exists or is created and stored.
                        if (mKnowlegePointMap.containsKey(knowledge)) {
                            ExamReportInfo.DataEntity dataEntity = mKnowlegePointMap.get(knowledge);
                            dataEntity.id = entity.getOutlineId();

                            String key = knowledge;
                            dataEntity.name = key;
                            dataEntity.totalnum++;
                            //未做的题按错题统计
                            if (exam.getExamRecord() == null || exam.getExamRecord().getStatus() == ExamRecord.ExamRecordStatus.ERROR) {
                                dataEntity.errornum++;
                            } else if (exam.getExamRecord().getStatus() == ExamRecord.ExamRecordStatus.RIGHT) {
                                dataEntity.rightnum++;
                            }
                        } else {
                            ExamReportInfo.DataEntity dataEntity = new ExamReportInfo.DataEntity();
                            dataEntity.id = entity.getOutlineId();

                            String key = knowledge;
                            dataEntity.name = key;
                            dataEntity.totalnum++;
                            //未做的题按错题统计
                            if (exam.getExamRecord() == null || exam.getExamRecord().getStatus() == ExamRecord.ExamRecordStatus.ERROR) {
                                dataEntity.errornum++;
                            } else if (exam.getExamRecord().getStatus() == ExamRecord.ExamRecordStatus.RIGHT) {
                                dataEntity.rightnum++;
                            }

                            mKnowlegePointMap.put(key, dataEntity);
                        }
                    }
                }
            }
        }

        // The map and the list are fields that are never cleared, so this method must run once per
        // activity; a second run would add every count again.
        for (ExamReportInfo.DataEntity value : mKnowlegePointMap.values()) {
            knowlist.add(value);
        }

        // With no knowledge points, both the grid and its container are hidden.
        if (knowlist != null && knowlist.size() > 0) {
            mExamKnowlegePointAdapter = new ExamKnowAdapter(ExamReportActivity.this, knowlist);
            mGridView.setAdapter(mExamKnowlegePointAdapter);
            mGridView.setVisibility(View.VISIBLE);
            mLlKonw.setVisibility(View.VISIBLE);

        } else {
            mGridView.setVisibility(View.GONE);
            mLlKonw.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the plain title text and hides the content area of the shared title bar.
     */
    private void initTitleBar() {
        mTopTitle.setVisibility(View.VISIBLE);
        mTopTitle.setText(getResources().getString(R.string.answer_report));
        mLlContent.setVisibility(View.GONE);
    }

    /**
     * 设置成绩单
     */
    private void setAnswerResultLayout() {
        // Splits the list into runs of consecutive questions of the same type and adds one grid
        // per run; i is the current index and j the start of the open run. Example: types
        // 1,1,2,2,2,1 give runs 0 to 2 and 2 to 5 in the loop, then 5 to 6 after it, so a type
        // that reappears later gets a second grid.
        if (GlobalVariable.EXAM_DATA_REPORT != null && GlobalVariable.EXAM_DATA_REPORT.size() > 0) {
            int lastTypeId = GlobalVariable.EXAM_DATA_REPORT.get(0).getQuestionTypeId();
            View view;
            int i = 0;
            int j = 0;
            for (Exam exam : GlobalVariable.EXAM_DATA_REPORT) {
                if (exam.getQuestionTypeId() != lastTypeId) {
                    // subList is a view over the global list, so the adapter shows the same Exam
                    // objects the counts were taken from, and the global list must not change
                    // structure while the grids are shown.
                    view = getLayout(GlobalVariable.EXAM_DATA_REPORT.subList(j, i), j, ExamUtil.parseTypeIdToStr(lastTypeId));
                    mLlExamSheetTagBox.addView(view);
                    j = i;
                }
                //刷新 要传给下一个题
                lastTypeId = exam.getQuestionTypeId();
                i++;
            }
            //最后一组题型在循环中不会添加,这里补上
            if (j < GlobalVariable.EXAM_DATA_REPORT.size()) {
                view = getLayout(GlobalVariable.EXAM_DATA_REPORT.subList(j, GlobalVariable.EXAM_DATA_REPORT.size()), j, ExamUtil.parseTypeIdToStr(lastTypeId));
                mLlExamSheetTagBox.addView(view);
            }
        }
    }

    /**
     * @param datas: 该题型的题目
     * @param start:是在整个数据中的起始
     * @param tag:在type后面显示的名字
     * @return
     */
    private View getLayout(List<Exam> datas, int start, String tag) {
        // Inflates one type heading and its grid, labelled with tag and coloured for the current
        // skin. The adapter receives the run, its start offset in the whole list, report mode, and
        // whether the exercise is a true exam.
        View layout = View.inflate(this, R.layout.item_answer_box, null);
        GridView gridView = (GridView) layout.findViewById(R.id.gv_answer_sheet);
        TextView tvType = (TextView) layout.findViewById(R.id.tv_exam_type);
        tvType.setText(tag);
        if (spUtil.isDefaultSkin()) {
            tvType.setTextColor(getResources().getColor(R.color.c666666));
        } else {
            tvType.setTextColor(getResources().getColor(R.color.c_5effffff));

        }
        gridView.setTag(start);
        AnswerSheetAdapter answerSheetAdapter =
                new AnswerSheetAdapter(ExamReportActivity.this, start);
        answerSheetAdapter.setSkin(spUtil.isDefaultSkin());
        answerSheetAdapter.setDatas(datas);
        answerSheetAdapter.setReport(true);//告诉适配器是报告页显示
        answerSheetAdapter.setPaperMode(mDoExamType == DoExamType.DO_TRUE_EXAM);//是否是真题
        gridView.setId(datas.size());
        gridView.setAdapter(answerSheetAdapter);
        return layout;
    }

    /**
     * Back returns result 1, the same as the title-bar back button, and consumes the key so the
     * default handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each button ends this screen and signals the next step: result 1 for back, result 2 with the
     * outline id for the next section, result 3 with the score after a true-exam upload, or a
     * GlobalVariable flag. Where setResult is not called, Android returns RESULT_CANCELED.
     */
    @OnClick({R.id.tv_error_exam_analyze, R.id.tv_all_analyze, R.id.tv_re_do, R.id.top_title_leftbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_error_exam_analyze:
                ArrayList<Exam> errorExamList = new ArrayList<>();
                for (Exam exam : GlobalVariable.EXAM_DATA_REPORT) {
                    // Collects objective questions that were answered but not marked right, so
                    // NORMAL records are included and questions without a record are not. Example:
                    // RIGHT, ERROR, NORMAL and no record yield a list of 2.
                    if (exam.getExamOptionVos() != null && exam.getExamOptionVos().size() > 0
                            && exam.getExamRecord() != null
                            && exam.getExamRecord().getStatus() != ExamRecord.ExamRecordStatus.RIGHT) {
                        errorExamList.add(exam);
                    }
                }
                // With nothing to review, the screen stays open; the analytics event below still
                // fires.
                if (errorExamList.size() == 0) {
                    ToastUtil.show(ExamReportActivity.this, "恭喜您,没有答错的客观题");
                } else {

                    GlobalVariable.isShowErrorAnalyze = true;
                    // Result 3 carries the score only for a true exam whose upload succeeded;
                    // otherwise finish returns no data.
                    if (mDoExamType == DoExamType.DO_TRUE_EXAM && mUploadTrueSuccess) {
                        Intent intent = new Intent();
                        intent.putExtra("is_upload_true_success", mUploadTrueSuccess);
                        intent.putExtra("true_score", mTrueScore);
                        setResult(3, intent);
                    }
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                switch (mDoExamType) {
                    case DoExamType.DO_CHAPTER_EXAM://章节练习
                        AnalyzeUtils.event("章节练习-错题解析", "章节练习-错题解析", "章节练习-错题解析");
                        break;
                    case DoExamType.DO_TRUE_EXAM://历年真题
                        AnalyzeUtils.event("历年真题-错题解析", "历年真题-错题解析", "历年真题-错题解析");
                        break;
                    case DoExamType.DO_INTELLIGENT_EXAM://智能练习
                        AnalyzeUtils.event("智能练习-错题解析", "智能练习-错题解析", "智能练习-错题解析");
                        break;
                    case DoExamType.DO_ERROR_EXAM://错题集
                        AnalyzeUtils.event("错题本-错题解析", "错题本-错题解析", "错题本-错题解析");
                        break;
                    case DoExamType.DO_COLLECTION_EXAM://我的收藏
                        AnalyzeUtils.event("我的收藏-错题解析", "我的收藏-错题解析", "我的收藏-错题解析");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_all_analyze:
                // Unlike the wrong-answer path, this always finishes, with no check for an empty
                // list.
                GlobalVariable.isShowAllAnalyze = true;
                if (mDoExamType == DoExamType.DO_TRUE_EXAM && mUploadTrueSuccess) {
                    Intent intent = new Intent();
                    intent.putExtra("is_upload_true_success", mUploadTrueSuccess);
                    intent.putExtra("true_score", mTrueScore);
                    setResult(3, intent);
                }
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                switch (mDoExamType) {
                    case DoExamType.DO_CHAPTER_EXAM://章节练习
                        AnalyzeUtils.event("章节练习-全部解析", "章节练习-全部解析", "章节练习-全部解析");
                        break;
                    case DoExamType.DO_TRUE_EXAM://历年真题
                        AnalyzeUtils.event("历年真题-全部解析", "历年真题-全部解析", "历年真题-全部解析");
                        break;
                    case DoExamType.DO_INTELLIGENT_EXAM://智能练习
                        AnalyzeUtils.event("智能练习-全部解析", "智能练习-全部解析", "智能练习-全部解析");
                        break;
                    case DoExamType.DO_ERROR_EXAM://错题集
                        AnalyzeUtils.event("错题本-全部解析", "错题本-全部解析", "错题本-全部解析");
                        break;
                    case DoExamType.DO_COLLECTION_EXAM://我的收藏
                        AnalyzeUtils.event("我的收藏-全部解析", "我的收藏-全部解析", "我的收藏-全部解析");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_re_do:
                switch (mDoExamType) {
                    case DoExamType.DO_CHAPTER_EXAM:
                    case DoExamType.DO_ERROR_EXAM:
                    case DoExamType.DO_COLLECTION_EXAM:
                        // Both toast cases leave the screen open; only when a non-empty next
                        // section exists is the record cleared and result 2 returned.
                        if (mIsLastChapter) {
                            ToastUtil.show(ExamReportActivity.this, "恭喜您已经做到最后一节呦!");
                        } else {
                            if (mIsNextChapterEmpty) {

                                ToastUtil.show(ExamReportActivity.this, "下一节好像没有试题,返回再看看吧");
                            } else {
                                // deleteLastExamRecord acts only for chapter exercises among these
                                // three types, so for the wrong-answer and favourites types this
                                // call deletes nothing.
                                deleteLastExamRecord();
                                Intent intent = new Intent();
                                intent.putExtra("outline_id", mOutlineId);
                                setResult(2, intent);

                                finish();
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }

                        }
                        break;
                    default:
                        // True-exam, intelligent and any other types set the redo flag and finish
                        // without a result.
                        GlobalVariable.isRedo = true;
                        finish();
                        break;
                }
                // The event fires even when a toast kept the screen open.
                switch (mDoExamType) {
                    case DoExamType.DO_CHAPTER_EXAM://章节练习
                        AnalyzeUtils.event("章节练习-下一节", "章节练习-下一节", "章节练习-下一节");
                        break;
                    case DoExamType.DO_TRUE_EXAM://历年真题
                        AnalyzeUtils.event("历年真题-再做一遍", "历年真题-再做一遍", "历年真题-再做一遍");
                        break;
                    case DoExamType.DO_INTELLIGENT_EXAM://智能练习
                        AnalyzeUtils.event("智能练习-再做一遍", "智能练习-再做一遍", "智能练习-再做一遍");
                        break;
                    case DoExamType.DO_ERROR_EXAM://错题集
                        AnalyzeUtils.event("错题本-下一节", "错题本-下一节", "错题本-下一节");
                        break;
                    case DoExamType.DO_COLLECTION_EXAM://我的收藏
                        AnalyzeUtils.event("我的收藏-下一节", "我的收藏-下一节", "我的收藏-下一节");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.top_title_leftbtn:
                setResult(1);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Hands the presenter the body prepared in uploadChapterExamRecord; the presenter was created
     * with this activity as its interface.
     */
    @Override
    public JSONObject getChapterJson() {
        return mChapterJson;
    }

    @Override
    public JSONObject getTrueJson() {
        return mTrueJson;
    }

    /**
     * Logs on any reply, but only a reply with an s of 1 and non-null data updates the score, the
     * flag and the header.
     */
    @Override
    public void uploadTrueRecordSuccess(UploadTrueRecordInfo data) {
        Log.e("TAG", "真题上传成功");
        if (data.getS() == 1 && data.getData() != null) {
            mTrueScore = data.getData().getScore();
            mUploadTrueSuccess = true;

            setHeaderScore();
        }
    }

    /**
     * 设置Header的分数显示
     */
    private void setHeaderScore() {
        // Replaces the right-answer count with the server score shown without decimals, switches
        // the unit text, reveals the suggested-time block in minutes and hides the calculate-score
        // label.
        mTvHeaderRightnum.setText(StringUtils.formatDecimal(mTrueScore, 0));
        mTvDaoOrFen.setText("分");
        mReportCenterTimeRoot.setVisibility(View.VISIBLE);
        mTvSuggestTime.setText(mSuggestTime + "分钟");
        mTvHeaderCalculateScore.setVisibility(View.GONE);
    }

    @Override
    public void uploadChapterRecordSuccess(CommonRequestInfo data) {
        Log.e("TAG", "上传章节成功");
    }

    /**
     * Shared by both upload kinds, so a failed chapter upload also clears this flag.
     */
    @Override
    public void failed() {
        mUploadTrueSuccess = false;
        Log.e("TAG", "上传失败");
    }

    @Override
    protected void onDestroy() {
        // Cancels the statistic request so that its callback cannot show a popup or toast after
        // the activity is gone.
        if (mCapsuleStatisticSubscription != null) {
            mCapsuleStatisticSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 删除当前试卷或章节的本地做题记录
     */
    private void deleteLastExamRecord() {
        // True-exam mode removes ExamRecord rows marked isPaper 1 and UserRecordForLib rows for
        // the paper. Chapter mode removes both kinds of row for the outline. Each query is limited
        // to this user and subject, and any other exercise type deletes nothing.
        WhereBuilder whereBuilder;
        if (mDoExamType == DoExamType.DO_TRUE_EXAM) {//处于历年真题模式
            whereBuilder = new WhereBuilder(ExamRecord.class);
            whereBuilder.where("categoryId=? and subjectId=? and paperId=? and uid=? and isPaper=?",
                    new Object[]{Common.commonCategoryId, mSubjectId, mPaperId, spUtil.getUid(), 1});
            orm.delete(whereBuilder);

            whereBuilder = new WhereBuilder(UserRecordForLib.class);
            whereBuilder.where("subjectId=? and paperId=? and uid=?",
                    new Object[]{mSubjectId, mPaperId, spUtil.getUid()});
            orm.delete(whereBuilder);

        } else if (mDoExamType == DoExamType.DO_CHAPTER_EXAM) {//处于章节练习模式
            whereBuilder = new WhereBuilder(ExamRecord.class);
            whereBuilder.where("categoryId=? and subjectId=? and outlineId=? and uid=?",
                    new Object[]{Common.commonCategoryId, mSubjectId, mOutlineId, spUtil.getUid()});
            orm.delete(whereBuilder);

            whereBuilder = new WhereBuilder(UserRecordForLib.class);
            whereBuilder.where("subjectId=? and outlineId=? and uid=?",
                    new Object[]{mSubjectId, mOutlineId, spUtil.getUid()});
            orm.delete(whereBuilder);
        }
    }

    /**
     * Creates a new popup anchored to the report root on every call and passes the current skin,
     * isFull, the capsule count and the questions left until the next capsule to setView.
     */
    public void showBottomPopup(boolean isFull, int capsuleCount, int toNext15) {
        mCapsulePopWindow = new CapsulePopWindow(this).showPop(mRlReportRoot, 1);
        mCapsulePopWindow.setView(spUtil.isDefaultSkin(), 2, isFull,
                0, capsuleCount, toNext15);
    }
}
