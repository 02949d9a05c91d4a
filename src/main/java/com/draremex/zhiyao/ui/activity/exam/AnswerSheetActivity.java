/*
 * Shows the answer sheet for the exam held in a shared global list, with one grid of question
 * cells for each run of consecutive questions that share a question type, headed by that type's
 * name. obtainParam reads the start flags from the intent and initData takes the list. initView
 * then applies the skin colours and builds the grids, and it reads the list that initData stored,
 * so initData must be called first. Tapping a cell writes that question's index in the whole list
 * to GlobalVariable.SELECT_PAGE and closes the screen. The commit button counts answered questions
 * and either finishes with result 1 or first asks for confirmation in a dialog, logging an
 * analytics event keyed to the exam type.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.adapter.AnswerSheetAdapter;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.common.ExamConstants.DoExamType;
import com.draremex.zhiyao.common.ExamConstants.ExamBrowseMode;
import com.draremex.zhiyao.common.GlobalVariable;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.view.CancelAndSureDialog;
import com.draremex.zhiyao.ui.view.MyGridView;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.exam.ExamUtil;

import java.util.List;

/**
 * 答题卡
 */
public class AnswerSheetActivity extends BaseNotifyBarColorActivity {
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
    @Bind(R.id.rl_answer_sheet)
    RelativeLayout mRlAnswerSheet;
    @Bind(R.id.sv_box)
    LinearLayout mSvBox;
    @Bind(R.id.sv_root)
    ScrollView mScrollView;
    @Bind(R.id.tv_commit_answer)
    TextView mTvCommitAnswer;
    /**
     * Same list object as GlobalVariable.EXAM_DATA_ANSWERSHEET, not a copy, so isSelect flags set
     * on those Exam objects elsewhere are seen when counting.
     */
    private List<Exam> mAnswerSheetExamList;
    /**
     * Recounted from zero on every commit click and read only inside that click.
     */
    private int mFinishCount = 0;
    /**
     * 答卷模式
     * 0：做题状态
     * 非0：不显示"交卷"按钮
     */
    private int mBrowseMode;
    /**
     * 当前要做的试题类别
     * 0:章节练习
     * 1:历年真题
     * 2:智能练习
     * 3:错题本
     * 4:收藏
     */
    private int mDoExamType;
    /**
     * 继续上次练习
     */
    private boolean mIsContinueLastExam;

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void obtainParam(Intent intent) {
        // A missing exam_type or browse_mode extra defaults to 0, and a missing continue flag
        // defaults to false.
        mDoExamType = intent.getIntExtra("exam_type", 0);
        mBrowseMode = intent.getIntExtra("browse_mode", 0);
        mIsContinueLastExam = intent.getBooleanExtra("is_continue_last_exam", false);
    }

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected void initData() {
        // Only the reference is taken; a null or empty list makes initView stop after styling, so
        // no grids appear.
        mAnswerSheetExamList = GlobalVariable.EXAM_DATA_ANSWERSHEET;

    }

    @Override
    protected void initView() {
        mTopTitle.setVisibility(View.VISIBLE);
        mTopTitle.setText(getResources().getString(R.string.answer_sheet));
        mLlContent.setVisibility(View.GONE);
        // Any mode other than NORMAL hides the commit button, so the sheet can then only be used
        // to jump to a question.
        if (mBrowseMode != ExamBrowseMode.NORMAL)
            mTvCommitAnswer.setVisibility(View.GONE);
        // The default skin gets the light palette; any other skin gets the darker colours and the
        // night back icon.
        if (spUtil.isDefaultSkin()) {
            mTitlebar.setBackgroundColor(getResources().getColor(R.color.c_17b988));
            mTopTitle.setTextColor(getResources().getColor(R.color.white));
            mTvCommitAnswer.setTextColor(getResources().getColor(R.color.white));
            mTvCommitAnswer.setBackgroundColor(getResources().getColor(R.color.c_17b988));
            mTopTitleLeftbtn.setImageResource(R.drawable.commit_answer_back);
            mSvBox.setBackgroundColor(getResources().getColor(R.color.white));
            mScrollView.setBackgroundColor(getResources().getColor(R.color.white));
            mRlAnswerSheet.setBackgroundColor(getResources().getColor(R.color.c_17b988));
        } else {
            mTitlebar.setBackgroundColor(getResources().getColor(R.color.c_0f805e));
            mTopTitle.setTextColor(getResources().getColor(R.color.d4d4d4));
            mTvCommitAnswer.setTextColor(getResources().getColor(R.color.d4d4d4));
            mTvCommitAnswer.setBackgroundColor(getResources().getColor(R.color.c_0f805e));
            mTopTitleLeftbtn.setImageResource(R.drawable.commit_answer_back_night);
            mSvBox.setBackgroundColor(getResources().getColor(R.color.c_262f37));
            mScrollView.setBackgroundColor(getResources().getColor(R.color.c_262f37));
            mRlAnswerSheet.setBackgroundColor(getResources().getColor(R.color.c_0f805e));
        }

        // Returning here leaves the title bar styled but the body empty, and it keeps get(0) below
        // from failing on an empty list.
        if (mAnswerSheetExamList == null || mAnswerSheetExamList.size() <= 0) return;

        // one grid per run of consecutive questions sharing the same question type
        int startIndex = 0;
        // pageIndex is the current exam's index in the whole list, and startIndex is where the
        // current type run began.
        int currentTypeId = mAnswerSheetExamList.get(0).getQuestionTypeId();
        int pageIndex = 0;
        for (Exam exam : mAnswerSheetExamList) {
            // On a type change the run from startIndex up to, but not including, pageIndex is
            // flushed before pageIndex advances. For types A,A,B,B,B, reaching index 2 emits a
            // grid for indices 0 and 1, and startIndex becomes 2.
            if (exam.getQuestionTypeId() != currentTypeId) {
                View view = getLayout(mAnswerSheetExamList.subList(startIndex, pageIndex),
                        startIndex, ExamUtil.parseTypeIdToStr(currentTypeId),
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                int currentTag = 0;
                                try {
                                    // The grid's tag holds the run's start index, set in
                                    // getLayout, so tag plus cell position gives the index in the
                                    // whole list. With tag 2 and position 1, question index 3 is
                                    // selected.
                                    currentTag = (int) parent.getTag();
                                } catch (ClassCastException e) {
                                    // offset stays 0
                                }
                                setSelectPage(currentTag + position);
                            }
                        }
                );
                mSvBox.addView(view);
                startIndex = pageIndex;
                currentTypeId = exam.getQuestionTypeId();
            }
            pageIndex++;
        }

        // No type change follows the last run, so the loop never flushes it and it is emitted
        // here. For A,A,B,B,B this adds the grid for indices 2 to 4.
        if (startIndex < mAnswerSheetExamList.size()) {
            View v = getLayout(mAnswerSheetExamList.subList(startIndex,
                    mAnswerSheetExamList.size()), startIndex,
                    ExamUtil.parseTypeIdToStr(currentTypeId),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int currentTag = 0;
                            try {
                                currentTag = (int) parent.getTag();
                            } catch (ClassCastException e) {
                                // offset stays 0
                            }
                            setSelectPage(currentTag + position);
                        }
                    }
            );
            mSvBox.addView(v);
        }
    }

    /**
     * 根据答题卡页面规则设置显示内容
     *
     * @param datas 该题型下的试题
     * @param tag   该组第一题在整套试题中的位置
     * @return 题型分组视图
     */
    private View getLayout(List<Exam> datas, int tag, String topName,
                           AdapterView.OnItemClickListener onItemClickListener) {
        // Each call inflates a fresh header-and-grid view, so every type run gets its own
        // independent grid and adapter.
        View view = View.inflate(this, R.layout.item_answer_box, null);
        MyGridView gridView = (MyGridView) view.findViewById(R.id.gv_answer_sheet);
        TextView textView = (TextView) view.findViewById(R.id.tv_exam_type);
        textView.setText(topName);
        // The tag carries the run's start index to the click listener, which reads it back through
        // parent.getTag().
        gridView.setTag(tag);
        // The adapter also receives the start index, along with the skin, this run's questions and
        // the report and paper flags.
        AnswerSheetAdapter adapter = new AnswerSheetAdapter(this, tag);
        adapter.setSkin(spUtil.isDefaultSkin());
        adapter.setDatas(datas);
        adapter.setReport(false);
        // Paper mode is on only when the exam type is DO_TRUE_EXAM.
        adapter.setPaperMode(mDoExamType == DoExamType.DO_TRUE_EXAM);
        // The grid's view id is overwritten with the number of questions in this run, replacing
        // its layout id.
        gridView.setId(datas.size());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);
        return view;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_answer_sheet;
    }

    @OnClick({R.id.top_title_leftbtn, R.id.tv_commit_answer})
    public void onClick(View v) {
        // The back button only closes the screen and sets no result.
        switch (v.getId()) {
            case R.id.tv_commit_answer:
                switch (mDoExamType) {
                    case DoExamType.DO_CHAPTER_EXAM:
                        AnalyzeUtils.event("章节练习-交卷并查看结果-点击", "章节练习-交卷并查看结果-点击", "章节练习-交卷并查看结果-点击");
                        break;
                    case DoExamType.DO_TRUE_EXAM:
                        AnalyzeUtils.event("历年真题-交卷并查看结果-点击", "历年真题-交卷并查看结果-点击", "历年真题-交卷并查看结果-点击");
                        break;
                    case DoExamType.DO_INTELLIGENT_EXAM:
                        AnalyzeUtils.event("智能练习-交卷并查看结果-点击", "智能练习-交卷并查看结果-点击", "智能练习-交卷并查看结果-点击");
                        break;
                    case DoExamType.DO_ERROR_EXAM:
                        AnalyzeUtils.event("错题本-交卷并查看结果-点击", "错题本-交卷并查看结果-点击", "错题本-交卷并查看结果-点击");
                        break;
                    case DoExamType.DO_COLLECTION_EXAM:
                        AnalyzeUtils.event("我的收藏-交卷并查看结果-点击", "我的收藏-交卷并查看结果-点击", "我的收藏-交卷并查看结果-点击");
                        break;
                }

                // Counting restarts at zero on each click, so repeated taps do not accumulate.
                mFinishCount = 0;
                // With a null or empty list only the analytics event fires: no dialog, no result,
                // and the screen stays open.
                if (mAnswerSheetExamList != null && mAnswerSheetExamList.size() > 0) {
                    for (int i = 0; i < mAnswerSheetExamList.size(); i++) {
                        if (mAnswerSheetExamList.get(i).isSelect()) {
                            mFinishCount++;
                        }
                    }
                    // With 10 questions and 8 selected, 8 < 10, so the dialog asks first; with 10
                    // of 10 selected the exam is submitted at once.
                    if (mFinishCount < mAnswerSheetExamList.size()) {
                        showCommitDialog();
                    } else {
                        if(mIsContinueLastExam){
                            AnalyzeUtils.event("继续上次练习-交卷", "继续上次练习-交卷", "继续上次练习-交卷");
                        }
                        // Result code 1 is the same code that the dialog's confirm path sets, so
                        // both ways of submitting look the same to the caller.
                        setResult(1);
                        finish();
                    }
                }
                break;
            case R.id.top_title_leftbtn:
                finish();
                break;
        }
    }

    /**
     * 提示弹出框
     */
    private void showCommitDialog() {
        // Per the strings set below, the right button submits and the left button goes back to
        // answering.
        final CancelAndSureDialog submitDialog = new CancelAndSureDialog(this);
        submitDialog.setTitleAndContent("", getResources().getString(R.string.exam_exit));
        submitDialog.setRightButtonName(getResources().getString(R.string.commit_answer));
        submitDialog.setLeftButtonName(getResources().getString(R.string.continue_do));
        submitDialog.setDialogSureListener(new CancelAndSureDialog.DialogSureListener() {
            @Override
            public void setSure() {
                if (mIsContinueLastExam) {
                    AnalyzeUtils.event("继续上次练习-交卷", "继续上次练习-交卷", "继续上次练习-交卷");
                }
                switch (mDoExamType) {
                    case DoExamType.DO_CHAPTER_EXAM:
                        AnalyzeUtils.event("章节练习-未完成弹窗-交卷", "章节练习-未完成弹窗-交卷", "章节练习-未完成弹窗-交卷");
                        break;
                    case DoExamType.DO_TRUE_EXAM:
                        AnalyzeUtils.event("历年真题-未完成弹窗-交卷", "历年真题-未完成弹窗-交卷", "历年真题-未完成弹窗-交卷");
                        break;
                    case DoExamType.DO_INTELLIGENT_EXAM:
                        AnalyzeUtils.event("智能练习-未完成弹窗-交卷", "智能练习-未完成弹窗-交卷", "智能练习-未完成弹窗-交卷");
                        break;
                    case DoExamType.DO_ERROR_EXAM:
                        AnalyzeUtils.event("错题本-未完成弹窗-交卷", "错题本-未完成弹窗-交卷", "错题本-未完成弹窗-交卷");
                        break;
                    case DoExamType.DO_COLLECTION_EXAM:
                        AnalyzeUtils.event("我的收藏-未完成弹窗-交卷", "我的收藏-未完成弹窗-交卷", "我的收藏-未完成弹窗-交卷");
                        break;
                }
                // Confirming submits with the same result 1 and finishes the activity before
                // dismissing the dialog.
                setResult(1);
                finish();
                submitDialog.dismiss();
            }
        });
        submitDialog.setDialogCancelListener(new CancelAndSureDialog.DialogCancelListener() {
            @Override
            public void setCancel() {
                // The continue path only logs an event; it neither sets a result nor finishes, so
                // the user stays on the sheet.
                switch (mDoExamType) {
                    case DoExamType.DO_CHAPTER_EXAM:
                        AnalyzeUtils.event("章节练习-未完成弹窗-继续做题", "章节练习-未完成弹窗-继续做题", "章节练习-未完成弹窗-继续做题");
                        break;
                    case DoExamType.DO_TRUE_EXAM:
                        AnalyzeUtils.event("历年真题-未完成弹窗-继续做题", "历年真题-未完成弹窗-继续做题", "历年真题-未完成弹窗-继续做题");
                        break;
                    case DoExamType.DO_INTELLIGENT_EXAM:
                        AnalyzeUtils.event("智能练习-未完成弹窗-继续做题", "智能练习-未完成弹窗-继续做题", "智能练习-未完成弹窗-继续做题");
                        break;
                    case DoExamType.DO_ERROR_EXAM:
                        AnalyzeUtils.event("错题本-未完成弹窗-继续做题", "错题本-未完成弹窗-继续做题", "错题本-未完成弹窗-继续做题");
                        break;
                    case DoExamType.DO_COLLECTION_EXAM:
                        AnalyzeUtils.event("我的收藏-未完成弹窗-继续做题", "我的收藏-未完成弹窗-继续做题", "我的收藏-未完成弹窗-继续做题");
                        break;
                }
            }
        });
        submitDialog.show();
        // This switch has no collection case, so showing the dialog in collection mode logs no
        // shown event.
        switch (mDoExamType) {
            case DoExamType.DO_CHAPTER_EXAM:
                AnalyzeUtils.event("章节练习-未完成弹窗-展现", "章节练习-未完成弹窗-展现", "章节练习-未完成弹窗-展现");
                break;
            case DoExamType.DO_TRUE_EXAM:
                AnalyzeUtils.event("历年真题-未完成弹窗-展现", "历年真题-未完成弹窗-展现", "历年真题-未完成弹窗-展现");
                break;
            case DoExamType.DO_INTELLIGENT_EXAM:
                AnalyzeUtils.event("智能练习-未完成弹窗-展现", "智能练习-未完成弹窗-展现", "智能练习-未完成弹窗-展现");
                break;
            case DoExamType.DO_ERROR_EXAM:
                AnalyzeUtils.event("错题本-未完成弹窗-展现", "错题本-未完成弹窗-展现", "错题本-未完成弹窗-展现");
                break;
        }
    }

    /**
     * Records the chosen question index globally, then finishes without setting a result, unlike a
     * commit.
     */
    private void setSelectPage(int i) {
        GlobalVariable.SELECT_PAGE = i;
        finish();
    }
}
