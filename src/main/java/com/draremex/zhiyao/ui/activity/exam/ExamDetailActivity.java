/*
 * Runs one practice session over a list of questions for five exam types: chapter, past paper,
 * intelligent, wrong-question book and favorites. mDoExamType picks a presenter, whose success
 * callback flattens material groups into mCurrentExams and hands that list to the ViewPager
 * adapter and to GlobalVariable.EXAM_DATA. A Runnable on mHandler ticks an elapsed-seconds timer
 * into the title bar, and the same handler delays the jump to the next question. The answer sheet
 * and report screens exchange data with this screen through GlobalVariable fields and result
 * codes; onResume reads those flags to switch into error review, full review, redo or a chosen
 * page. For chapter and past-paper sessions, answers, progress and time are stored in the local
 * ORM database on exit and read back to resume.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.draremex.zhiyao.adapter.ExamDetailAdapter;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.api.exam.ChapterExamInterface;
import com.draremex.zhiyao.api.exam.ChapterExamPresenter;
import com.draremex.zhiyao.api.exam.IntelligentExamInterface;
import com.draremex.zhiyao.api.exam.IntelligentExamPresenter;
import com.draremex.zhiyao.api.exam.PaperExamInterface;
import com.draremex.zhiyao.api.exam.PaperExamPresenter;
import com.draremex.zhiyao.api.exam.UploadTrueExamInterface;
import com.draremex.zhiyao.bean.exam.CommonRequestInfo;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamInfo;
import com.draremex.zhiyao.bean.exam.ExamLastPractice;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.bean.exam.ExamWrapInfo;
import com.draremex.zhiyao.bean.exam.Material;
import com.draremex.zhiyao.bean.exam.TrueExamWrap;
import com.draremex.zhiyao.bean.exam.TrueExamWrapInfo;
import com.draremex.zhiyao.bean.exam.TruePaperInfo;
import com.draremex.zhiyao.bean.exam.UploadTrueRecordInfo;
import com.draremex.zhiyao.bean.exam.UserRecordForLib;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.common.Constants;
import com.draremex.zhiyao.common.ExamConstants.DoExamType;
import com.draremex.zhiyao.common.ExamConstants.ExamBrowseMode;
import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.view.CancelAndSureDialog;
import com.draremex.zhiyao.ui.view.LoadingView;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.draremex.zhiyao.utils.exam.ExamUtil;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the page listener and the four presenter callback interfaces itself, so presenters
 * call back straight into this activity.
 */
public class ExamDetailActivity extends BaseNotifyBarColorActivity
        implements ViewPager.OnPageChangeListener,ChapterExamInterface,IntelligentExamInterface,PaperExamInterface,UploadTrueExamInterface {
    @Bind(R.id.exam_detail_root) RelativeLayout mExamDetailRoot;
    @Bind(R.id.ll_exam_root_box) LinearLayout mLlExamRootBox;
    @Bind(R.id.top_title) TextView mTopTitle;
    @Bind(R.id.top_title_leftbtn) ImageView mTopTitleLeftbtn;
    @Bind(R.id.tv_time) TextView mTvTime;
    @Bind(R.id.iv_titlebar_timebg) ImageView iv_titlebar_timebg;
    @Bind(R.id.tv_answer_sheet) TextView mTvAnswerSheet;
    @Bind(R.id.tv_exam_collect) TextView mTvExamCollect;
    @Bind(R.id.ll_content) LinearLayout mLlContent;
    @Bind(R.id.top_title_rightbtn)  ImageView mTopTitleRightbtn;
    @Bind(R.id.vp_exam) ViewPager mVpExam;
    @Bind(R.id.id_to_left) RelativeLayout mIdToLeft;
    @Bind(R.id.id_to_right) RelativeLayout mIdToRight;
    @Bind(R.id.include_no_exam_view) LinearLayout mNoExamView;
    @Bind(R.id.rl_net_weak) RelativeLayout mNetWeakView;
    @Bind(R.id.titlebar) RelativeLayout mTitlebar;
    @Bind(R.id.iv_no_exam) ImageView mIvNoExam;
    @Bind(R.id.tv_no_exam) TextView mTvNoExam;
    @Bind(R.id.iv_net_weak) ImageView mIvNetWeak;
    @Bind(R.id.tv_net_weak) TextView mTvNetWeak;
    @Bind(R.id.fl_titlebar_time) FrameLayout mFlTimerRoot;
    //是否是继续上次试题
    private boolean mIsContinueLastExam;
    /**
     * Created in initData before any request starts; every later data swap (load, review, redo)
     * goes through its setDatas.
     */
    private ExamDetailAdapter mExamDetailAdapter;
    /**
     * setChapterData and setPaperData append each flattened question here, and setExamData
     * publishes this same list as GlobalVariable.EXAM_DATA and as the adapter data.
     */
    private ArrayList<Exam> mCurrentExams = new ArrayList<Exam>();
    //设置考试类型，也是根据这个值进行数据库与服务器接口传参
    private int mDoExamType;
    //科目id
    private long mSubjectId;
    //大纲id(用于请求考试数据以及上传记录)
    private long mOutlineId;
    //试卷id
    private long mPaperId;
    //建议用时(章节练习)
    private int mSuggestTime;
    //当前做题模块名称
    private String mTitleName;
    //当前模块是否是最后一个章节
    private  boolean mIsLastChapter;
    //下一章节试题是否为空
    private boolean mIsNextChapterEmpty;
    /**
     * The page most recently selected; delayShowNextQuestion compares it with the pager's current
     * item so only one delayed advance is queued per page.
     */
    private int mCurrentPosition;
    //弱引用Activity的handler，用于延迟切换下一题
    private ThisHandler mHandler = new ThisHandler(this);
    //做题用时(秒)
    private long mLastTimeDuration = 0;
    /**
     * Seconds counted in this session, starting from mLastTimeDuration when resuming; saved with
     * the records on exit and passed to the report as "duration".
     */
    private long mThisTimeDuration = 0;
    //计时显示的分和秒
    private String mMinute;
    /**
     * Zero-padded strings rebuilt by the timer Runnable on every tick.
     */
    private String mSecond;
    //浏览模式：0做题，1错题解析，2全部解析
    private int mBrowseMode;
    //记录最后一道题的水平滑动
    private boolean mIsMissScroll;
    //数据加载成功后才可点击
    private boolean mCanClick = false;
    //收藏按钮是否可点击
    private boolean mIsCollectExamClickable;
    //上传记录用到的recordId
    private long mRecordId;
    //上传记录用到的paperResultId
    private long mPaperResultId;
    //请求记录，生成章节对象的json
    private JSONObject mChapterJson;
    //请求记录，生成真题对象的json
    private JSONObject mTrueJson;
    //上传真题记录是否成功
    private boolean mUploadTrueSuccess;
    //上传真题成功后的分数
    private String mTrueScore;
    private LoadingView loadingView;
    private LocalBroadcastManager mLocalBroadcastManager;
    //记录做题的最后一个下标值
    private int mExamProgress;

    @OnClick({R.id.top_title_leftbtn,R.id.tv_answer_sheet,R.id.tv_exam_collect,R.id.top_title_rightbtn,R.id.id_to_left,R.id.id_to_right})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_title_leftbtn:
                // In NORMAL mode leaving needs confirmation because progress may be saved; in
                // either review mode the left button returns to the report instead.
                if (mBrowseMode == ExamBrowseMode.NORMAL) showExamExitDialog();
                else toReportActivity();
                break;
            case R.id.tv_answer_sheet:
                // mCanClick turns true only after a load whose response passed the check in
                // success, so the answer sheet cannot open over an empty pager.
                if (mCanClick){
                    switch (mDoExamType) {
                        case DoExamType.DO_CHAPTER_EXAM:
                            AnalyzeUtils.event("章节练习-答题卡-点击","章节练习-答题卡-点击","章节练习-答题卡-点击");
                            break;
                        case DoExamType.DO_TRUE_EXAM:
                            AnalyzeUtils.event("历年真题-答题卡-点击","历年真题-答题卡-点击","历年真题-答题卡-点击");
                            break;
                        case DoExamType.DO_INTELLIGENT_EXAM:
                            AnalyzeUtils.event("智能练习-答题卡-点击","智能练习-答题卡-点击","智能练习-答题卡-点击");
                            break;
                        case DoExamType.DO_ERROR_EXAM:
                            AnalyzeUtils.event("错题本-答题卡-点击","错题本-答题卡-点击","错题本-答题卡-点击");
                            break;
                        case DoExamType.DO_COLLECTION_EXAM:
                            // 友盟统计自定义事件
                            AnalyzeUtils.event("我的收藏-答题卡-点击","我的收藏-答题卡-点击","我的收藏-答题卡-点击");
                            break;
                        default:
                            break;
                    }
                    toAnswerActivity();
                }
                break;
            case R.id.tv_exam_collect:
                if (mCanClick){
                    if (mIsCollectExamClickable){
                        //设置收藏的样式
                        if (mExamDetailAdapter.getDatas()!=null && mExamDetailAdapter.getDatas().size()>0){
                            // The favorite flag is flipped in memory before the request, and
                            // addOrDeleteCollectExam reads the flipped value to choose add or
                            // delete. Example: flag false becomes true, an add request is sent,
                            // and if it fails the error handler flips it back to false and redraws
                            // the button.
                            int currentItem = mVpExam.getCurrentItem();
                            Exam exam = mExamDetailAdapter.getDatas().get(currentItem);
                            //取反处理
                            boolean favorite = exam.getAnalysisVO().getIsFavorite();
                            exam.getAnalysisVO().setIsFavorite(!favorite);
                            //网络请求收藏或取消收藏
                            addOrDeleteCollectExam(exam);
                            //设置收藏图标
                            setCollectExamButtonStyle(mVpExam.getCurrentItem());
                        }
                        //友盟收藏按钮点击量
                        switch (mDoExamType) {
                            case DoExamType.DO_CHAPTER_EXAM:
                                AnalyzeUtils.event("章节练习-收藏按钮-点击","章节练习-收藏按钮-点击","章节练习-收藏按钮-点击");
                                break;
                            case DoExamType.DO_TRUE_EXAM:
                                AnalyzeUtils.event("历年真题-收藏按钮-点击","历年真题-收藏按钮-点击","历年真题-收藏按钮-点击");
                                break;
                            case DoExamType.DO_INTELLIGENT_EXAM:
                                AnalyzeUtils.event("智能练习-收藏按钮-点击","智能练习-收藏按钮-点击","智能练习-收藏按钮-点击");
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case R.id.top_title_rightbtn:
                if (mCanClick){
                    showMenu();
                }
                break;
            default:
                break;
        }
    }

    private void showExamExitDialog(){
        //退出考试相关代码
        final CancelAndSureDialog exitDialog = new CancelAndSureDialog(this);
        exitDialog.setTitleAndContent("",getResources().getString(R.string.exam_exit));
        exitDialog.setRightButtonName("确认");
        exitDialog.setDialogSureListener(new CancelAndSureDialog.DialogSureListener() {
            @Override
            public void setSure() {

                // Only chapter and past-paper sessions keep resumable records; the EXAM_DATA check
                // matters because saveExamRecord loops over that list.
                if ((mDoExamType == DoExamType.DO_CHAPTER_EXAM || mDoExamType == DoExamType.DO_TRUE_EXAM) && GlobalVariable.EXAM_DATA != null){
                    saveExamRecord();
                }
                // The dialog is dismissed before finish() so it is not left attached to a
                // finishing activity.
                exitDialog.dismiss();
                finish();
                //友盟点击事件统计
                switch (mDoExamType) {
                    case DoExamType.DO_CHAPTER_EXAM:
                        AnalyzeUtils.event("章节练习-退出弹窗-确认","章节练习-退出弹窗-确认","章节练习-退出弹窗-确认");
                        break;
                    case DoExamType.DO_TRUE_EXAM:
                        AnalyzeUtils.event("历年真题-退出弹窗-确认","历年真题-退出弹窗-确认","历年真题-退出弹窗-确认");
                        break;
                    case DoExamType.DO_INTELLIGENT_EXAM:
                        AnalyzeUtils.event("智能练习-退出弹窗-确认","智能练习-退出弹窗-确认","智能练习-退出弹窗-确认");
                        break;
                    case DoExamType.DO_ERROR_EXAM:
                        AnalyzeUtils.event("错题本-退出弹窗-确认","错题本-退出弹窗-确认","错题本-退出弹窗-确认");
                        break;
                    case DoExamType.DO_COLLECTION_EXAM:
                        // 友盟统计自定义事件
                        AnalyzeUtils.event("我的收藏-退出弹窗-确认","我的收藏-退出弹窗-确认","我的收藏-退出弹窗-确认");
                        break;
                    default:
                        break;
                }
            }
        });
        exitDialog.setDialogCancelListener(new CancelAndSureDialog.DialogCancelListener() {
            @Override
            public void setCancel() {
                //弹窗取消的友盟统计
                switch (mDoExamType) {
                    case DoExamType.DO_CHAPTER_EXAM:
                        AnalyzeUtils.event("章节练习-退出弹窗-取消","章节练习-退出弹窗-取消","章节练习-退出弹窗-取消");
                        break;
                    case DoExamType.DO_TRUE_EXAM:
                        AnalyzeUtils.event("历年真题-退出弹窗-取消","历年真题-退出弹窗-取消","历年真题-退出弹窗-取消");
                        break;
                    case DoExamType.DO_INTELLIGENT_EXAM:
                        AnalyzeUtils.event("智能练习-退出弹窗-取消","智能练习-退出弹窗-取消","智能练习-退出弹窗-取消");
                        break;
                    case DoExamType.DO_ERROR_EXAM:
                        AnalyzeUtils.event("错题本-退出弹窗-取消","错题本-退出弹窗-取消","错题本-退出弹窗-取消");
                        break;
                    case DoExamType.DO_COLLECTION_EXAM:
                        // 友盟统计自定义事件
                        AnalyzeUtils.event("我的收藏-退出弹窗-取消","我的收藏-退出弹窗-取消","我的收藏-退出弹窗-取消");
                        break;
                    default:
                        break;
                }
            }
        });
        // The display event is logged after show(), outside both listeners, so it counts every
        // time the dialog opens whatever the user then picks.
        exitDialog.show();
        //退出考试的弹窗的展现统计
        switch (mDoExamType) {
            case DoExamType.DO_CHAPTER_EXAM:
                AnalyzeUtils.event("章节练习-退出弹窗-展现","章节练习-退出弹窗-展现","章节练习-退出弹窗-展现");
                break;
            case DoExamType.DO_TRUE_EXAM:
                AnalyzeUtils.event("历年真题-退出弹窗-展现","历年真题-退出弹窗-展现","历年真题-退出弹窗-展现");
                break;
            case DoExamType.DO_INTELLIGENT_EXAM:
                AnalyzeUtils.event("智能练习-退出弹窗-展现","智能练习-退出弹窗-展现","智能练习-退出弹窗-展现");
                break;
            case DoExamType.DO_ERROR_EXAM:
                AnalyzeUtils.event("错题本-退出弹窗-展现","错题本-退出弹窗-展现","错题本-退出弹窗-展现");
                break;
            case DoExamType.DO_COLLECTION_EXAM:
                // 友盟统计自定义事件
                AnalyzeUtils.event("我的收藏-退出弹窗-展现","我的收藏-退出弹窗-展现","我的收藏-退出弹窗-展现");
                break;
            default:
                break;
        }
    }

    private void saveExamRecord(){
        // Stores each answered question's ExamRecord in one batch save and sets mExamProgress to
        // the index of the last answered one. Example: of 10 questions, those at 0, 3 and 7 are
        // selected, giving progress 7; with none selected progress stays 0.
        mExamProgress = 0;
        ArrayList<ExamRecord> examRecords = new ArrayList<>();
        for (int i=0;i<GlobalVariable.EXAM_DATA.size();i++){
            Exam exam = GlobalVariable.EXAM_DATA.get(i);
            if (exam.isSelect()){
                ExamRecord examRecord = exam.getExamRecord();
                examRecords.add(examRecord);
                mExamProgress = i;
            }
        }
        // Skips the save when nothing was answered, so no empty batch reaches the database.
        if (examRecords.size()>0){
            orm.save(examRecords);
        }

        //生成UserRecordForLib数据库实体类
        UserRecordForLib userRecordForLib = new UserRecordForLib();
        userRecordForLib.setUid(spUtil.getUid());
        userRecordForLib.setCategoryId(Common.commonCategoryId);
        userRecordForLib.setDoExamType(mDoExamType);
        userRecordForLib.setSubjectId(mSubjectId);
        userRecordForLib.setTitle(mTitleName);
        userRecordForLib.setExamProgress(mExamProgress);
        userRecordForLib.setDoExamTime(mThisTimeDuration);
        if (mDoExamType == DoExamType.DO_CHAPTER_EXAM){
            userRecordForLib.setOutlineId(mOutlineId);
            //是否是最后一项
            userRecordForLib.setLastChapter(mIsLastChapter);
            //设置最后章节是否为空
            userRecordForLib.setNextChapterEmpty(mIsNextChapterEmpty);
        }else {
            userRecordForLib.setPaperId(mPaperId);
        }
        // genId is called after every key field is set and before save, the same order used for
        // the ExamLastPractice row below.
        userRecordForLib.genId();
        orm.save(userRecordForLib);
        saveLastExamRecord();
    }

    private void saveLastExamRecord(){
        // Deletes this user's earlier last-practice row for the subject before saving, so the
        // newest session replaces it.
        deleteLastExamRecord();
        ExamLastPractice examLastPractice = new ExamLastPractice();
        examLastPractice.setUid(spUtil.getUid());
        examLastPractice.setCategoryId(Common.commonCategoryId);
        examLastPractice.setDoExamType(mDoExamType);
        examLastPractice.setSubjectId(mSubjectId);
        examLastPractice.setTitle(mTitleName);
        examLastPractice.setExamProgress(mExamProgress);
        examLastPractice.setDoExamTime(mThisTimeDuration);
        if (mDoExamType == DoExamType.DO_CHAPTER_EXAM){
            examLastPractice.setOutlineId(mOutlineId);
            //是否是最后一项
            examLastPractice.setLastChapter(mIsLastChapter);
            examLastPractice.setNextChapterEmpty(mIsNextChapterEmpty);
        }else {
            examLastPractice.setPaperId(mPaperId);
        }
        examLastPractice.genId();
        orm.save(examLastPractice);
    }

    private void deleteLastExamRecord(){
        // Matches on uid and subjectId only, not outline or paper, so it clears the last-practice
        // row of any chapter or paper in this subject.
        WhereBuilder whereBuilder = new WhereBuilder(ExamLastPractice.class);
        whereBuilder.where("uid=? and subjectId=?",spUtil.getUid(),getSubjectId());
        orm.delete(whereBuilder);
    }

    /**显示更多弹窗*/
    private void showMenu(){
        // Shows a popup for font size and day or night skin; each choice dismisses the popup and
        // re-skins through changeSkin, so the activity redraws with the new setting.
        View view = View.inflate(this,R.layout.menu_exam,null);
        // The same width w sizes the popup and sets its x offset below, which keeps the popup's
        // right edge on the title bar's right edge.
        int w = getResources().getDimensionPixelOffset(R.dimen.d_120);
        // Focusable popup, so it takes key and touch input while shown.
        final PopupWindow popupWindow = new PopupWindow(view,w,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that, with outside touch enabled, a tap outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final TextView tv_small = (TextView) view.findViewById(R.id.tv_small);
        final TextView tv_middle = (TextView) view.findViewById(R.id.tv_middle);
        final TextView tv_large = (TextView) view.findViewById(R.id.tv_large);
        setMenuTextStyle(tv_small,tv_middle,tv_large);
        tv_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The size is stored as "small", "middle" or "large", the same strings
                // setMenuTextStyle compares; passing the current skin back to changeSkin only
                // triggers a redraw and broadcast.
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
        TextView tvDay = (TextView) view.findViewById(R.id.tv_day);
        TextView tvNight = (TextView) view.findViewById(R.id.tv_night);

        // The day/night entries are colored once, when the menu opens, to mark the active skin.
        if (spUtil.isDefaultSkin()){
            tvDay.setTextColor(getResources().getColor(R.color.c_17b988));
            tvNight.setTextColor(getResources().getColor(R.color.white));
            tvDay.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mode_day_click),
                    null,null,null);
            tvNight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mode_night),
                    null,null,null);
        }else{
            tvDay.setTextColor(getResources().getColor(R.color.c_6a7374));
            tvNight.setTextColor(getResources().getColor(R.color.c_0f805e));
            tvDay.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mode_day),
                    null,null,null);
            tvNight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mode_night_click),
                    null,null,null);
        }

        //变成白天模式
        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                changeSkin(true);
                //设置样式
                setMenuTextStyle(tv_small,tv_middle,tv_large);
            }
        });
        //变成夜间模式
        tvNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                changeSkin(false);
                //设置样式
                setMenuTextStyle(tv_small,tv_middle,tv_large);
            }
        });

        //y轴的偏移量根据与toolbar的间距来设置
        popupWindow.showAsDropDown(mTitlebar,mTitlebar.getWidth() - w, getResources().getDimensionPixelOffset(R.dimen.d_3));
    }

    /**收藏与取消收藏的网络请求*/
    private void addOrDeleteCollectExam(final Exam exam){
        // By now the flag has already been flipped by onClick, so true means the user just asked
        // to add the favorite.
        boolean favorite = exam.getAnalysisVO().getIsFavorite();
        long questionId = exam.getExamQuestionId();
        // Stays 0 for ordinary questions; material questions also send the material id set during
        // flattening.
        long materialId= 0;
        if (ExamUtil.isMaterial(exam.getIsMaterial())){
            materialId = exam.getMateriaId();
        }
        if (favorite){
            // The request runs on the io scheduler and its callbacks on the main thread, so the
            // toast and button redraw below may touch views.
            ApiService.createApiService().addCollectedExam(questionId,materialId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CommonRequestInfo>() {
                        @Override
                        public void onCompleted() {}
                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.show(ExamDetailActivity.this,"收藏失败");
                            //收藏的网络请求失败后还原数据
                            if (mExamDetailAdapter.getDatas() != null && mExamDetailAdapter.getDatas().size()>0){
                                //取反处理
                                boolean favorite = exam.getAnalysisVO().getIsFavorite();
                                exam.getAnalysisVO().setIsFavorite(!favorite);
                                //设置收藏图标
                                setCollectExamButtonStyle(mVpExam.getCurrentItem());
                            }
                        }
                        @Override
                        public void onNext(CommonRequestInfo code) {
                            ToastUtil.show(ExamDetailActivity.this,"收藏成功");
                        }
                    });
        }else{
            ApiService.createApiService().deleteCollectedExam(questionId,materialId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CommonRequestInfo>() {
                        @Override
                        public void onCompleted() {}
                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.show(ExamDetailActivity.this,"取消收藏失败");
                            //取消收藏的网络请求失败后还原数据
                            if (mExamDetailAdapter.getDatas() != null && mExamDetailAdapter.getDatas().size()>0){
                                //取反处理
                                boolean favorite = exam.getAnalysisVO().getIsFavorite();
                                exam.getAnalysisVO().setIsFavorite(!favorite);
                                //设置收藏图标
                                setCollectExamButtonStyle(mVpExam.getCurrentItem());
                            }
                        }
                        @Override
                        public void onNext(CommonRequestInfo code) {
                            ToastUtil.show(ExamDetailActivity.this,"取消收藏成功");
                        }
                    });
        }
    }

    /**设置字体大小菜单的选中样式*/
    private void setMenuTextStyle(TextView tv_small,TextView tv_middle,TextView tv_large){
        // Highlights the stored font size: in day skin c_17b988 on white, in night skin c_0f805e
        // on c_6a7374. A stored value other than the three strings leaves all three labels as they
        // were.
        String fontSize = spUtil.getFontSize();
        if (spUtil.isDefaultSkin()){
            if ("small".equals(fontSize)){
                tv_small.setTextColor(getResources().getColor(R.color.c_17b988));
                tv_middle.setTextColor(getResources().getColor(R.color.white));
                tv_large.setTextColor(getResources().getColor(R.color.white));
            }else if ("middle".equals(fontSize)){
                tv_middle.setTextColor(getResources().getColor(R.color.c_17b988));
                tv_small.setTextColor(getResources().getColor(R.color.white));
                tv_large.setTextColor(getResources().getColor(R.color.white));
            }else if ("large".equals(fontSize)){
                tv_large.setTextColor(getResources().getColor(R.color.c_17b988));
                tv_middle.setTextColor(getResources().getColor(R.color.white));
                tv_small.setTextColor(getResources().getColor(R.color.white));
            }
        }else{
            if ("small".equals(fontSize)){
                tv_small.setTextColor(getResources().getColor(R.color.c_0f805e));
                tv_middle.setTextColor(getResources().getColor(R.color.c_6a7374));
                tv_large.setTextColor(getResources().getColor(R.color.c_6a7374));
            }else if ("middle".equals(fontSize)){
                tv_middle.setTextColor(getResources().getColor(R.color.c_0f805e));
                tv_small.setTextColor(getResources().getColor(R.color.c_6a7374));
                tv_large.setTextColor(getResources().getColor(R.color.c_6a7374));
            }else if ("large".equals(fontSize)){
                tv_large.setTextColor(getResources().getColor(R.color.c_0f805e));
                tv_middle.setTextColor(getResources().getColor(R.color.c_6a7374));
                tv_small.setTextColor(getResources().getColor(R.color.c_6a7374));
            }
        }
    }

    /**
     * 设置皮肤切换类
     * @param isDefault
     */
    private void changeSkin(boolean isDefault){
        // Saves the skin choice, sends the local "ACTION_CHANGE_SKIN" broadcast with the boolean
        // in "data" to this app's receivers, then recolors this activity through initView.
        // mLocalBroadcastManager is set in initData, which must have run first.
        spUtil.setDefaultSkin(isDefault);
        Intent intent = new Intent("ACTION_CHANGE_SKIN");
        intent.putExtra("data", isDefault);
        mLocalBroadcastManager.sendBroadcast(intent);
        initView();
    }

    @Override
    protected void beforeSetContentView() {}

    @Override
    protected int getContentView() {
        return R.layout.activity_exam_detail;
    }

    @Override
    protected void obtainParam(Intent intent) {
        // Missing extras fall back to type 0, ids -1, suggested time 0 and false flags; a null
        // title is stored in the records as it is.
        mDoExamType = intent.getIntExtra("exam_type", 0);
        mSubjectId = intent.getLongExtra("subject_id",-1);
        mOutlineId = intent.getLongExtra("outline_id",-1);
        mPaperId = intent.getLongExtra("paper_id",-1);
        mSuggestTime = intent.getIntExtra("suggest_time",0);
        mTitleName = intent.getStringExtra("doExamTitle");
        mIsLastChapter = intent.getBooleanExtra("is_last_chapter",false);
        mIsNextChapterEmpty = intent.getBooleanExtra("is_next_chapter_empty",false);
        mIsContinueLastExam = intent.getBooleanExtra("is_continue_last_exam",false);
    }

    @Override
    protected void findView() {}

    @Override
    protected void initListener() {
        // The activity itself receives page events: selection redraws the collect button and idle
        // state may open the answer sheet.
        mVpExam.addOnPageChangeListener(this);

        //第一次进入viewpager时，点击从左向右滑动的移除事件
        mIdToLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mIdToLeft.setVisibility(View.GONE);
                mIdToRight.setVisibility(View.VISIBLE);
                return true;
            }
        });

        mIdToRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mIdToRight.setVisibility(View.GONE);
                spUtil.putBoolean("isEnterExamBefore",true);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Order matters: the broadcast manager must exist before changeSkin, the adapter must be
        // on the pager before data arrives, and the loading view shown here is dismissed only in
        // success or failed.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mExamDetailAdapter = new ExamDetailAdapter(getSupportFragmentManager(),this);
        mExamDetailAdapter.setOrm(orm);
        mVpExam.setAdapter(mExamDetailAdapter);
        //设置每个fragment显示做题布局
        mBrowseMode = ExamBrowseMode.NORMAL;
        mExamDetailAdapter.setBrowseMode(mBrowseMode);
        mExamDetailAdapter.setDoExamType(mDoExamType);
        loadingView=new LoadingView();
        loadingView.show(getFragmentManager(),"");
        loadDatas();
    }

    @Override
    protected void initView() {
        // The hint stays visible across visits until the right overlay has been touched once.
        if (!spUtil.getBoolean("isEnterExamBefore")){
            mIdToLeft.setVisibility(View.VISIBLE);
        }
        // Every skinned view is set on each call, so calling this again after a skin change fully
        // repaints the screen.
        if (spUtil.isDefaultSkin()){
            mExamDetailRoot.setBackgroundColor(getResources().getColor(R.color.c_17b988));
            mTitlebar.setBackgroundColor(getResources().getColor(R.color.c_17b988));
            mTopTitleLeftbtn.setImageResource(R.drawable.login_back);
            Drawable drawable = getResources().getDrawable(R.drawable.answer_bar);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvAnswerSheet.setCompoundDrawables(null,drawable,null,null);
            mTvAnswerSheet.setTextColor(getResources().getColor(R.color.white));
            mTvTime.setTextColor(getResources().getColor(R.color.white));
            iv_titlebar_timebg.setBackgroundResource(R.drawable.chronoscope);
            mTopTitleRightbtn.setImageResource(R.drawable.more_day);
            mNoExamView.setBackgroundColor(getResources().getColor(R.color.white));
            mIvNoExam.setImageResource(R.drawable.no_exam_day);
            mTvNoExam.setTextColor(getResources().getColor(R.color.b0b0b0));
            mNetWeakView.setBackgroundColor(getResources().getColor(R.color.white));
            mIvNetWeak.setImageResource(R.drawable.net_weak);
            mTvNoExam.setTextColor(getResources().getColor(R.color.b0b0b0));
        }else{
            mExamDetailRoot.setBackgroundColor(getResources().getColor(R.color.c_0f805e));
            mTitlebar.setBackgroundColor(getResources().getColor(R.color.c_0f805e));
            mTopTitleLeftbtn.setImageResource(R.drawable.login_back_night);
            Drawable drawable = getResources().getDrawable(R.drawable.answer_bar_night);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvAnswerSheet.setCompoundDrawables(null,drawable,null,null);
            mTvAnswerSheet.setTextColor(getResources().getColor(R.color.c_87ffffff));
            mTvTime.setTextColor(getResources().getColor(R.color.c_87ffffff));
            iv_titlebar_timebg.setBackgroundResource(R.drawable.chronoscope_night);
            mTopTitleRightbtn.setImageResource(R.drawable.more_night);
            mNoExamView.setBackgroundColor(getResources().getColor(R.color.c_20282f));
            mIvNoExam.setImageResource(R.drawable.no_exam_night);
            mTvNoExam.setTextColor(getResources().getColor(R.color.c_6a7374));
            mNetWeakView.setBackgroundColor(getResources().getColor(R.color.c_20282f));
            mIvNetWeak.setImageResource(R.drawable.net_weak_night);
            mTvNoExam.setTextColor(getResources().getColor(R.color.c_6a7374));
        }
        // Before data loads the adapter list is empty, so the button is drawn as not favorited.
        setCollectExamButtonStyle(mVpExam.getCurrentItem());
    }

    /**
     * 加载试题数据
     */
    public void loadDatas() {
        // Chapter, wrong-question and favorite sessions share ChapterExamPresenter through
        // different methods; each presenter gets this activity as its interface, and the getters
        // below supply the ids taken from the intent.
        switch (mDoExamType){
            case DoExamType.DO_CHAPTER_EXAM:
                requestChapterExam();
                break;
            case DoExamType.DO_TRUE_EXAM:
                requestTrueExam();
                break;
            case DoExamType.DO_INTELLIGENT_EXAM:
                requestIntelligentExam();
                break;
            case DoExamType.DO_ERROR_EXAM:
                requestErrorExam();
                break;
            case DoExamType.DO_COLLECTION_EXAM:
                requestCollectionExam();
                break;
            default:
                break;
        }
    }

    /**历年真题数据请求*/
    private void requestTrueExam() {
        PaperExamPresenter paperExamPresenter = new PaperExamPresenter(this);
        paperExamPresenter.getPaperExam();
    }
    /**智能练习数据请求*/
    private void requestIntelligentExam() {
        IntelligentExamPresenter intelligentExamPresenter = new IntelligentExamPresenter(this);
        intelligentExamPresenter.getIntelligentExam();
    }
    /**错题本数据请求*/
    private void requestErrorExam() {
        ChapterExamPresenter errorExamPresenter = new ChapterExamPresenter(this);
        errorExamPresenter.getErrorExam();
    }
    /**收藏本数据请求*/
    private void requestCollectionExam() {
        ChapterExamPresenter collectionExamPresenter = new ChapterExamPresenter(this);
        collectionExamPresenter.getCollectionExam();
    }

    /**章节练习数据请求*/
    private void requestChapterExam() {
        ChapterExamPresenter chapterExamPresenter = new ChapterExamPresenter(this);
        chapterExamPresenter.getChapterExam();
    }

    /**接口用于获取categoryId(目前库精练使用44)*/
    @Override
    public long getCategoryId() {
        return Common.commonCategoryId;
    }
    @Override
    public long getSubjectId() {
        return mSubjectId;
    }

    @Override
    public long getOutlineId() {
        return mOutlineId;
    }

    /**实现章节练习请求回调*/
    @Override
    public void success(ExamInfo examInfo) {
        // The loading view is dismissed first, whatever the result. The response counts as usable
        // only when getS() returns 1 and data is present; otherwise the weak-network view is
        // shown.
        loadingView.dismiss();
        if (examInfo.getS() == 1 && examInfo.getData() != null){

            mCanClick = true;
            List<ExamWrapInfo> examVos;
            int length;
            // Kept only to be forwarded to the report screen as "record_id" for uploading.
            mRecordId = examInfo.getData().getRecordId();
            examVos = examInfo.getData().getExamVos();
            length = examVos == null ? 0 : examVos.size();
            // Material entries expand into their sub-questions, each tagged with material data,
            // its group size, its index in the group and a 1-based material counter. Example:
            // [single, material of 3, single, material of 2] gives 7 questions, the first group
            // indexed 0..2 with counter 1 and the second 0..1 with counter 2.
            if (examVos != null && length > 0) {
                int index = 0;
                for (int i=0; i<length; i++){
                    ExamWrapInfo examInfoVo = examVos.get(i);
                    if (ExamUtil.isMaterial(examInfoVo.getIsMaterial())){
                        //材料题
                        index++;
                        Material materialVo = examInfoVo.getExamMaterialVo();
                        List<Exam> questionVos = materialVo.getExamQuestionVos();
                        int lengthInfo = questionVos.size();
                        for (int j=0; j<lengthInfo; j++){
                            Exam questionVo = questionVos.get(j);
                            questionVo.setMateriaId(materialVo.getMaterialId());
                            questionVo.setMaterialName(materialVo.getTitle());
                            questionVo.setMaterialTypeNamee(materialVo.getTypeName());
                            questionVo.setMaterialIsPastPaper(materialVo.getIsPastPaper());
                            questionVo.setMaterialPastPaperNo(materialVo.getPastPaperNo());
                            questionVo.setIsMaterial("Yes");
                            questionVo.setQuestionTypeId(materialVo.getQuestionTypeId());
                            questionVo.setQuestionCount(lengthInfo);
                            questionVo.setQuestionIndex(j);
                            questionVo.setMaterialIndexInPaper(index);
                            // setChapterData appends the question, so list order follows response
                            // order, sub-questions in place.
                            setChapterData(questionVo);
                            questionVo.genId();
                        }
                    }else {
                        //非材料题
                        Exam questionVo = examInfoVo.getExamQuestionVo();
                        setChapterData(questionVo);
                        questionVo.genId();
                    }
                }
                // An empty examVos skips setExamData, so the no-exam view is left as it was while
                // the weak-network view is still hidden below.
                setExamData(mCurrentExams);
            }
            if (mNetWeakView!=null)mNetWeakView.setVisibility(View.GONE);
        }else {
            if (mNetWeakView!=null)mNetWeakView.setVisibility(View.VISIBLE);
        }
    }

    /**封装 章节考试 和 智能考试 的具体数据*/
    private void setChapterData(Exam questionVo){
        // Marks the question as non-paper and non-daily (0,0) and fills the ids that the stored
        // records are later keyed on, then appends it to mCurrentExams.
        questionVo.setSubjectId(mSubjectId);
        questionVo.setOutlineId(mOutlineId);
        questionVo.setPartTitle(mTitleName);
        questionVo.setCategoryId(Common.commonCategoryId);
        questionVo.setIsPaper(0);
        questionVo.setIsDayExam(0);
        mCurrentExams.add(questionVo);
    }
    /**通知adapter绑定章节考试或者智能考试数据*/
    private void setExamData(List<Exam> traningData) {
        // An empty or null list shows the no-exam view and leaves the adapter, the shared list and
        // the timer untouched.
        if (traningData!=null && traningData.size()>0){
            //不为空时隐藏无作业布局
            if (mNoExamView!=null)mNoExamView.setVisibility(View.GONE);
            //设置试题数据试题用到的全局数据
            GlobalVariable.EXAM_DATA = traningData;
            mExamDetailAdapter.setDatas(traningData);
            // The stored progress is the index of the last answered question, so the page after it
            // is opened; index 0 and the last index open in place. Example: 10 questions, progress
            // 4 opens page 5, progress 9 opens 9 and progress 0 opens 0.
            int i = getLastPosition();
            if (i==traningData.size()-1 || i==0){
                mVpExam.setCurrentItem(i);
            }else {
                mVpExam.setCurrentItem(i + 1);
            }
            //设置收藏答案按钮的点击请求事件以及样式设置
            setCollectExamClickStatusAndView(mVpExam.getCurrentItem());
            // 设置时间
            showTime();
        }else {
            //显示无作业布局
            if (mNoExamView!=null)mNoExamView.setVisibility(View.VISIBLE);
        }
    }
    //获取最后一条做题的数据所在的位置，并恢复上次用时
    private int getLastPosition(){
        // Reads only the first matching row and, as a side effect, restores mLastTimeDuration for
        // showTime; with no row it returns 0 and leaves the duration untouched.
        List<UserRecordForLib> userRecordForLibList = queryUserRecord();
        int examProgress = 0;
        if (userRecordForLibList != null && userRecordForLibList.size() > 0){
            examProgress = userRecordForLibList.get(0).getExamProgress();
            mLastTimeDuration = userRecordForLibList.get(0).getDoExamTime();
        }
        return examProgress;
    }

    /**查询用户是否有记录*/
    private List<UserRecordForLib> queryUserRecord() {
        // Only chapter (by outline) and past-paper (by paper) sessions are looked up; every other
        // type returns null, which getLastPosition treats as no record.
        List<UserRecordForLib> userRecordForLibList = null;
        if (mDoExamType == DoExamType.DO_CHAPTER_EXAM){
            QueryBuilder<UserRecordForLib> queryBuilder = new QueryBuilder<>(UserRecordForLib.class);
            queryBuilder.where("subjectId=? and outlineId=? and uid=?",
                    mSubjectId,mOutlineId,spUtil.getUid());
            userRecordForLibList = orm.query(queryBuilder);
        }else if (mDoExamType == DoExamType.DO_TRUE_EXAM){
            QueryBuilder<UserRecordForLib> queryBuilder = new QueryBuilder<>(UserRecordForLib.class);
            queryBuilder.where("subjectId=? and paperId=? and uid=?",
                    mSubjectId,mPaperId,spUtil.getUid());
            userRecordForLibList = orm.query(queryBuilder);
        }
        return userRecordForLibList;
    }

    /**实现章节请求失败回调*/
    @Override
    public void failed(Throwable e) {
        // mCanClick turns false so the answer sheet, collect and menu buttons ignore taps until a
        // later success.
        loadingView.dismiss();
        mCanClick = false;
        if (mNetWeakView!=null)mNetWeakView.setVisibility(View.VISIBLE);
    }

    /**接口用于获取PaperId*/
    @Override
    public long getPaperId() {
        return mPaperId;
    }

    /**实现历年真题请求回调*/
    @Override
    public void success(TrueExamWrapInfo trueExamWrapInfo) {
        // Same flow as the chapter callback with one more level: categories, then entries, then
        // material sub-questions. mPaperResultId is kept for the report upload.
        loadingView.dismiss();
        if (trueExamWrapInfo.getS() == 1 && trueExamWrapInfo.getData() != null){
            mCanClick = true;
            TruePaperInfo truePaperInfo = trueExamWrapInfo.getData();
            mPaperResultId = truePaperInfo.getPaperResultId();
            List<TrueExamWrap> examCategoryVos = truePaperInfo.getPaperCategoryVos();
            int length = examCategoryVos == null ? 0 : examCategoryVos.size();
            if (examCategoryVos != null && length > 0){
                // The material counter is not reset per category, so it numbers materials across
                // the whole paper. Example: a category holding 2 materials followed by one holding
                // 1 gives counters 1, 2, then 3.
                int index = 0;
                for (int i=0;i<length;i++){
                    TrueExamWrap examCategoryVo = examCategoryVos.get(i);
                    List<ExamWrapInfo> examWrapInfos = examCategoryVo.getExamVos();
                    int lengthInfo = examWrapInfos.size();
                    for (int j=0;j<lengthInfo;j++){
                        ExamWrapInfo examInfoVo = examWrapInfos.get(j);
                        if (ExamUtil.isMaterial(examInfoVo.getIsMaterial())){
                            index ++;
                            Material materialVo = examInfoVo.getExamMaterialVo();
                            List<Exam> questionVos = materialVo.getExamQuestionVos();
                            int lengthM = questionVos.size();
                            for (int k=0;k<lengthM;k++){
                                Exam questionVo = questionVos.get(k);
                                questionVo.setMateriaId(materialVo.getMaterialId());
                                questionVo.setMaterialName(materialVo.getTitle());
                                questionVo.setMaterialTypeNamee(materialVo.getTypeName());
                                questionVo.setMaterialIsPastPaper(materialVo.getIsPastPaper());
                                questionVo.setMaterialPastPaperNo(materialVo.getPastPaperNo());
                                questionVo.setIsMaterial("Yes");
                                questionVo.setQuestionTypeId(materialVo.getQuestionTypeId());
                                questionVo.setQuestionCount(lengthM);
                                questionVo.setQuestionIndex(k);
                                questionVo.setMaterialIndexInPaper(index);
                                // Each question takes its category's score, sequence and scoring
                                // rules as well as the paper ids.
                                setPaperData(examCategoryVo, questionVo);
                                questionVo.genId();
                            }
                        }else {
                            Exam questionVo = examInfoVo.getExamQuestionVo();
                            setPaperData(examCategoryVo, questionVo);
                            questionVo.genId();
                        }
                    }
                }
                setExamData(mCurrentExams);
            }
            if (mNetWeakView!=null)mNetWeakView.setVisibility(View.GONE);
        }else{
            if (mNetWeakView!=null)mNetWeakView.setVisibility(View.VISIBLE);
        }
    }

    /**封装 历年真题 的具体数据*/
    private void setPaperData(TrueExamWrap examCategoryVo, Exam questionVo){
        // Sets isPaper to 1, which deleteExamRecord relies on when it removes this paper's
        // ExamRecord rows.
        questionVo.setPaperId(mPaperId);
        questionVo.setSubjectId(mSubjectId);
        questionVo.setPaperNameTitle(mTitleName);
        questionVo.setCategoryId(Common.commonCategoryId);
        questionVo.setPaperCategoryId(examCategoryVo.getPaperCategoryId());
        questionVo.setPaperTitle(examCategoryVo.getTitle());
        questionVo.setScore(examCategoryVo.getScore());
        questionVo.setSequence(examCategoryVo.getSequence());
        questionVo.setScoringRules(examCategoryVo.getScoringRules());
        questionVo.setIsPaper(1);
        questionVo.setIsDayExam(0);
        mCurrentExams.add(questionVo);
    }

    /**
     * 设置切换viewpager延迟操作(答案选择后)
     */
    public void delayShowNextQuestion(){
        // The guard, plus the increment, lets only one advance be queued per page: a second answer
        // on the same page before onPageSelected runs finds mCurrentPosition one ahead and does
        // nothing. The 300 ms delay keeps the chosen answer visible before the page moves.
        if (mCurrentPosition == mVpExam.getCurrentItem()){
            mHandler.sendEmptyMessageDelayed(0, 300);
            mCurrentPosition++;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        //切换fragment时设置是否选中
        setCollectExamButtonStyle(position);
        // Resets the guard used by delayShowNextQuestion to the page now shown.
        mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Opens the answer sheet when the user drags on the last page and the pager returns to
        // idle without settling, as when swiping past the final question. A page change or
        // programmatic setCurrentItem goes through SETTLING, which sets the flag and suppresses
        // the jump.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (mVpExam.getCurrentItem() == mVpExam.getAdapter().getCount()-1 && !mIsMissScroll){
                    toAnswerActivity();
                }
                mIsMissScroll = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                mIsMissScroll = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                mIsMissScroll = true;
                break;
            default:
                break;
        }
    }

    /**提交试卷跳转至答题卡*/
    private void toAnswerActivity(){
        //补充已作答但未创建的做题记录
        if (GlobalVariable.EXAM_DATA!=null && GlobalVariable.EXAM_DATA.size()>0){
            setExamRecordsForNotCreatedExams();
        }
        GlobalVariable.EXAM_DATA_ANSWERSHEET = mExamDetailAdapter.getDatas();
        Intent toAnswerSheetActivity = new Intent(this, AnswerSheetActivity.class);
        toAnswerSheetActivity.putExtra("exam_type",mDoExamType);
        toAnswerSheetActivity.putExtra("browse_mode",mBrowseMode);
        toAnswerSheetActivity.putExtra("is_continue_last_exam",mIsContinueLastExam);
        // Result code 1 from this request means submit; onActivityResult handles it.
        startActivityForResult(toAnswerSheetActivity,Constants.START_ANSWER_SHEET_ACT);
    }

    /**用于跳转到试卷总结*/
    private void toReportActivity(){
        // Forwards the timer text, elapsed seconds cast to int, and the ids the report needs to
        // upload results. The upload-result extras are added only after an earlier report returned
        // result 3.
        Intent toExamReportActivity = new Intent(this,ExamReportActivity.class);
        toExamReportActivity.putExtra("exam_type",mDoExamType);
        toExamReportActivity.putExtra("subject_id",mSubjectId);
        toExamReportActivity.putExtra("outline_id",mOutlineId);
        toExamReportActivity.putExtra("true_exam_time",mTvTime.getText().toString());
        toExamReportActivity.putExtra("browse_mode",mBrowseMode);
        toExamReportActivity.putExtra("duration",(int)mThisTimeDuration);
        //传递数据供上传记录使用
        toExamReportActivity.putExtra("record_id",mRecordId);
        toExamReportActivity.putExtra("paper_result_id",mPaperResultId);
        toExamReportActivity.putExtra("paper_id",mPaperId);
        toExamReportActivity.putExtra("suggest_time",mSuggestTime);
        toExamReportActivity.putExtra("is_last_chapter",mIsLastChapter);
        toExamReportActivity.putExtra("is_next_chapter_empty",mIsNextChapterEmpty);
        //上传真题成功成功数据传递
        if (mUploadTrueSuccess){
            toExamReportActivity.putExtra("is_upload_true_success",mUploadTrueSuccess);
            toExamReportActivity.putExtra("true_score",mTrueScore);
        }
        startActivityForResult(toExamReportActivity,Constants.START_REPORT_ACT);
        // The slide-in animation is applied only when going back to the report from a review mode.
        if (mBrowseMode != ExamBrowseMode.NORMAL){
            //右滑,设置进入与退出动画
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answer-sheet result 1 submits: it shares the question list as the report data, stops the
        // timer and opens the report. From the report, result 3 saves the upload outcome for the
        // next report launch, 2 returns the outline id to the caller with result 1 and finishes,
        // and 1 deletes this session's stored records and finishes.
        switch (requestCode) {
            case Constants.START_ANSWER_SHEET_ACT:
                if (resultCode == 1){
                    if (GlobalVariable.EXAM_DATA!=null && GlobalVariable.EXAM_DATA.size()>0){
                        // Assigns the same list object, not a copy, so the report and later full
                        // review see the same records.
                        GlobalVariable.EXAM_DATA_REPORT = GlobalVariable.EXAM_DATA;
                    }
                    stopTime();
                    toReportActivity();
                }

                break;
            case Constants.START_REPORT_ACT:
                if (resultCode == 3){
                    mUploadTrueSuccess = data.getBooleanExtra("is_upload_true_success",false);
                    mTrueScore = data.getStringExtra("true_score");
                }
                if (resultCode == 2){
                    //跳转至章节列表
                    long lastOutlineId = data.getLongExtra("outline_id",-1);
                    Intent intent = new Intent();
                    intent.putExtra("outline_id",lastOutlineId);
                    setResult(1,intent);
                    finish();
                }else if (resultCode == 1){
                    //返回(不上传数据)
                    deleteExamRecord();
                    deleteLastExamRecord();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public JSONObject getChapterJson() {
        return mChapterJson;
    }

    @Override
    public JSONObject getTrueJson() {
        return mTrueJson;
    }

    @Override
    public void uploadTrueRecordSuccess(UploadTrueRecordInfo uploadTrueRecordInfo) {
        //上传真题记录成功
        Log.e("TAG","上传真题成功");
    }

    @Override
    public void uploadChapterRecordSuccess(CommonRequestInfo codeInfo) {
        //上传章节训练记录成功
        Log.e("TAG","上传章节成功");
    }

    @Override
    public void failed() {}

    /**
     * Static with a weak reference, so delayed messages and timer posts in its queue do not keep a
     * finished activity alive. Message 0 moves to the next question; the timer Runnable shares
     * this handler as a posted callback.
     */
    private static class ThisHandler extends Handler{

        private WeakReference<ExamDetailActivity> wrActivity;

        public ThisHandler(ExamDetailActivity activity) {
            wrActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExamDetailActivity activity = wrActivity.get();
            if (activity != null){
                switch (msg.what) {
                    case 0:
                        activity.showNextQuestion();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 展现下一道题
     * */
    public void showNextQuestion(){
        // Moves the pager forward one page; the answer-sheet branch applies only when the current
        // item equals the list size.
        int currentItem = mVpExam.getCurrentItem();
        if (currentItem < GlobalVariable.EXAM_DATA.size()) {
            mVpExam.setCurrentItem(currentItem + 1);
        } else if (currentItem == GlobalVariable.EXAM_DATA.size()){
            ToastUtil.show(this,"跳转答题卡");
            //展现答题卡
            toAnswerActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports to the analytics SDKs before any mode change below.
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
        //试题解析返回数据展现&&试题全部解析数据展现
        if (GlobalVariable.SELECT_PAGE != -1 ){
            mVpExam.setCurrentItem(GlobalVariable.SELECT_PAGE);
            GlobalVariable.SELECT_PAGE = -1;
        }else if (GlobalVariable.isShowErrorAnalyze){
            mFlTimerRoot.setVisibility(View.GONE);
            stopTime();
            //错题解析数据重设
            mExamDetailAdapter.setDoExamType(mDoExamType);
            mBrowseMode = ExamBrowseMode.BROWSER_ERROR_EXAM;
            mExamDetailAdapter.setBrowseMode(mBrowseMode);
            mExamDetailAdapter.setOrm(orm);
            //错题数据筛选出来刷新展示
            ArrayList<Exam> errorDatas = new ArrayList<>();
            for (Exam eData: GlobalVariable.EXAM_DATA){
                if (eData.getExamOptionVos() != null && eData.getExamOptionVos().size() > 0){
                    if (eData.getExamRecord() != null ){
                        if (eData.getExamRecord().getStatus() != ExamRecord.ExamRecordStatus.RIGHT){
                            errorDatas.add(eData);
                        }
                    }
                }
            }
            mExamDetailAdapter.setDatas(errorDatas);
            mVpExam.setCurrentItem(0);
            GlobalVariable.isShowErrorAnalyze = false;
            //设置收藏数据
            setCollectExamClickStatusAndView(mVpExam.getCurrentItem());
        }else if (GlobalVariable.isShowAllAnalyze){
            mFlTimerRoot.setVisibility(View.GONE);
            stopTime();
            //全部解析的数据重设
            mExamDetailAdapter.setDoExamType(mDoExamType);
            mBrowseMode = ExamBrowseMode.BROWSER_ALL_EXAM;
            mExamDetailAdapter.setBrowseMode(mBrowseMode);
            mExamDetailAdapter.setOrm(orm);
            // Full review shows the report's list, which onActivityResult set to the same list as
            // the questions.
            mExamDetailAdapter.setDatas(GlobalVariable.EXAM_DATA_REPORT);
            mVpExam.setCurrentItem(0);
            GlobalVariable.isShowAllAnalyze = false;
            //设置收藏数据
            setCollectExamClickStatusAndView(mVpExam.getCurrentItem());
        }else if (GlobalVariable.isRedo){
            //章节&&真题记录删除
            deleteExamRecord();
            deleteLastExamRecord();
            //清除暂存答案
            for (Exam examData : GlobalVariable.EXAM_DATA){
                examData.setExamRecord(null);
            }
            //重置数据
            mExamDetailAdapter.setDoExamType(mDoExamType);
            mBrowseMode = ExamBrowseMode.NORMAL;
            mExamDetailAdapter.setBrowseMode(mBrowseMode);
            mExamDetailAdapter.setDatas(GlobalVariable.EXAM_DATA);
            mExamDetailAdapter.setOrm(orm);
            mVpExam.setCurrentItem(0);
            GlobalVariable.isRedo = false;
            //设置收藏答案数据
            setCollectExamClickStatusAndView(mVpExam.getCurrentItem());
            mLastTimeDuration = 0;
            //重设时间
            showTime();
        }
    }
    private void setCollectExamClickStatusAndView(int position){
        // The collect button works only while the adapter has data; otherwise the no-exam view
        // covers the pager.
        if (mExamDetailAdapter.getDatas() != null && mExamDetailAdapter.getDatas().size() > 0){
            mIsCollectExamClickable = true;
            if (mNoExamView!=null)mNoExamView.setVisibility(View.GONE);
        }else {
            mIsCollectExamClickable = false;
            if (mNoExamView!=null)mNoExamView.setVisibility(View.VISIBLE);
        }
        setCollectExamButtonStyle(position);
    }
    private void setCollectExamButtonStyle(int position){
        //默认为没有收藏
        boolean favorite = false;
        // position must be a valid index into the adapter list whenever that list is non-empty;
        // with no data the button shows the not-favorited state.
        if (mExamDetailAdapter.getDatas() != null && mExamDetailAdapter.getDatas().size() > 0) {
            favorite = mExamDetailAdapter.getDatas().get(position).getAnalysisVO().getIsFavorite();
        }

        // Day and night skins use different icons and text colors; the label toggles between the
        // collect and cancel-collect strings.
        if (spUtil.isDefaultSkin()){
            if (favorite){
                Drawable drawable = getResources().getDrawable(R.drawable.cancel_collect_exam);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvExamCollect.setCompoundDrawables(null,drawable,null,null);
                mTvExamCollect.setText(getResources().getString(R.string.collect_exam_cancel));
            }else {
                Drawable drawable = getResources().getDrawable(R.drawable.collect_exam);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvExamCollect.setCompoundDrawables(null,drawable,null,null);
                mTvExamCollect.setText(getResources().getString(R.string.collect_exam));
            }
            mTvExamCollect.setTextColor(getResources().getColor(R.color.white));
        }else {
            if (favorite){
                Drawable drawable = getResources().getDrawable(R.drawable.cannel_collect_exam_night);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvExamCollect.setCompoundDrawables(null,drawable,null,null);
                mTvExamCollect.setText(getResources().getString(R.string.collect_exam_cancel));
            }else {
                Drawable drawable = getResources().getDrawable(R.drawable.collect_exam_night);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvExamCollect.setCompoundDrawables(null,drawable,null,null);
                mTvExamCollect.setText(getResources().getString(R.string.collect_exam));
            }
            mTvExamCollect.setTextColor(getResources().getColor(R.color.c_87ffffff));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle = false;
        // Back mirrors the title-bar left button: confirmation while practicing, the report while
        // reviewing, finish in any other mode. Back is always consumed here, so the default finish
        // never runs on it.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            switch (mBrowseMode){
                case ExamBrowseMode.NORMAL:
                    showExamExitDialog();
                    break;
                case ExamBrowseMode.BROWSER_ERROR_EXAM:
                    toReportActivity();
                    break;
                case ExamBrowseMode.BROWSER_ALL_EXAM:
                    toReportActivity();
                    break;
                default:
                    finish();
                    break;
            }
            isHandle = true;
        }else {
            isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }

    /**设置时间*/
    public void showTime() {
        // Starts counting from the restored duration or from zero; postDelayed with 0 runs the
        // first tick at once so the label is filled immediately.
        if (mLastTimeDuration != 0){
            mThisTimeDuration = mLastTimeDuration;
        }else {
            mThisTimeDuration = 0;
        }
        mHandler.postDelayed(runnable, 0);
    }
    @Override
    protected void onDestroy() {
        // The timer must stop before the base class releases the views it writes to.
        stopTime();
        super.onDestroy();
    }

    /**停止计时*/
    public void stopTime(){
        // Removes only pending timer posts; a queued next-question message stays.
        mHandler.removeCallbacks(runnable);
    }

    //每秒刷新一次计时显示
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Formats whole minutes and seconds, each padded to two digits. Example: 605 s gives
            // 10 and 5, shown as "10:05"; 3725 s shows "62:05" because minutes are not wrapped
            // into hours.
            if (mThisTimeDuration / 60 >= 10){
                mMinute = mThisTimeDuration/60 + "";
            }else {
                mMinute = "0" + mThisTimeDuration/60;
            }
            if (mThisTimeDuration % 60 >= 10){
                mSecond = mThisTimeDuration%60 + "";
            }else {
                mSecond = "0" + mThisTimeDuration%60;
            }
            mTvTime.setText(mMinute + ":" + mSecond);
            // Reschedules before incrementing, so each tick shows the count and then adds one;
            // stopTime cancels the next post.
            mHandler.postDelayed(this, 1000);
            mThisTimeDuration ++;
        }
    };

    /**删除所有记录*/
    private void deleteExamRecord(){
        // Past-paper sessions delete this paper's ExamRecord rows (isPaper 1) and resume row;
        // chapter sessions delete by outline. Other types store nothing here, so nothing is
        // deleted.
        if (mDoExamType == DoExamType.DO_TRUE_EXAM){
            WhereBuilder whereBuilder = new WhereBuilder(ExamRecord.class);
            whereBuilder.where("categoryId=? and subjectId=? and paperId=? and uid=? and isPaper=?",
                    Common.commonCategoryId,mSubjectId,mPaperId,spUtil.getUid(),1);
            orm.delete(whereBuilder);
            WhereBuilder builder = new WhereBuilder(UserRecordForLib.class);
            builder.where("subjectId=? and paperId=? and uid=?",mSubjectId,mPaperId,spUtil.getUid());
            orm.delete(builder);
        }else if (mDoExamType == DoExamType.DO_CHAPTER_EXAM){
            WhereBuilder whereBuilder = new WhereBuilder(ExamRecord.class);
            whereBuilder.where("categoryId=? and subjectId=? and outlineId=? and uid=?",
                    Common.commonCategoryId,mSubjectId,mOutlineId,spUtil.getUid());
            orm.delete(whereBuilder);
            WhereBuilder builder = new WhereBuilder(UserRecordForLib.class);
            builder.where("subjectId=? and outlineId=? and uid=?",mSubjectId,mOutlineId,spUtil.getUid());
            orm.delete(builder);
        }
    }

    /**补充保存未提交且有作答过得题目*/
    private void setExamRecordsForNotCreatedExams(){
        // For chapter (flag 0) and past-paper (flag 1) sessions, rebuilds each question's record
        // id, looks it up in the database and attaches the stored record only where the in-memory
        // question has none, so answers held in memory take priority. Other types pass through the
        // loop without change.
        for (int i=0;i<GlobalVariable.EXAM_DATA.size();i++){
            if (mDoExamType == DoExamType.DO_TRUE_EXAM || mDoExamType == DoExamType.DO_CHAPTER_EXAM){
                ExamRecord examRecord = null;
                if (mDoExamType == DoExamType.DO_CHAPTER_EXAM){
                    String id = ExamUtil.getRecordIdForLib(GlobalVariable.EXAM_DATA.get(i), this,
                            0, 0);
                    examRecord = ExamUtil.queryRecordForLib(orm, id);
                }else if (mDoExamType == DoExamType.DO_TRUE_EXAM){
                    String id = ExamUtil.getRecordIdForLib(GlobalVariable.EXAM_DATA.get(i), this,
                            1, 0);
                    examRecord = ExamUtil.queryRecordForLib(orm, id);
                }
                if (examRecord != null && GlobalVariable.EXAM_DATA.get(i).getExamRecord() == null){
                    GlobalVariable.EXAM_DATA.get(i).setExamRecord(examRecord);
                }
            }
        }
    }
}
