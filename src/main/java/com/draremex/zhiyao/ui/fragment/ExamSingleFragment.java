/*
 * Shows the practice page for one exam subject: a header with answer statistics, shortcut tiles
 * and a continue button sits above an expandable outline of chapters. Each onResume sends a
 * statistics request and an outline request through presenters, and reads this user's saved last
 * practice for the subject from the local database. The code handles either response arriving
 * first, using the shared fields mCorrectRate, mCanClick and mThreadIsStart to decide when the
 * progress ring animates. Clicks do nothing until the outline loads, and they send logged-out
 * users to login. Otherwise they open the matching exam activity with the subject id, and a
 * finished chapter can chain into the next one through onActivityResult.
 */
package com.draremex.zhiyao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.adapter.TwoLevelOutLineTreeAdapter;
import com.draremex.zhiyao.api.exam.ExamListInterface;
import com.draremex.zhiyao.api.exam.ExamListPresenter;
import com.draremex.zhiyao.api.exam.ExamStatisticInterface;
import com.draremex.zhiyao.api.exam.ExamStatisticPresenter;
import com.draremex.zhiyao.bean.exam.ExamLastPractice;
import com.draremex.zhiyao.bean.exam.ExamStatisticBean;
import com.draremex.zhiyao.bean.exam.OutLineTreeNode;
import com.draremex.zhiyao.bean.exam.OutLineTreeWrapper;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.common.Constants;
import com.draremex.zhiyao.common.ExamConstants.DoExamType;
import com.draremex.zhiyao.ui.activity.LoginActivity;
import com.draremex.zhiyao.ui.activity.exam.DayExamActivity;
import com.draremex.zhiyao.ui.activity.exam.ErrorExamActivity;
import com.draremex.zhiyao.ui.activity.exam.ExamDetailActivity;
import com.draremex.zhiyao.ui.activity.exam.TrueExamActivity;
import com.draremex.zhiyao.ui.base.BaseFragment;
import com.draremex.zhiyao.ui.view.MyRoundProgress;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.StringUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * 处理单科目界面
 *
 */
public class ExamSingleFragment extends BaseFragment implements View.OnClickListener, ExamListInterface, ExamStatisticInterface {

    /**
     * initHeadView calls addHeaderView on this list, so it must already be bound when afterCreate
     * runs.
     */
    @Bind(R.id.expandLv_exam)
    ExpandableListView mExpandLvExam;
    /**
     * Shown when the outline request fails or returns a non-success status, and hidden once a
     * non-empty outline arrives.
     */
    @Bind(R.id.rl_net_weak)
    View mNetWeakView;

    // 头布局中的控件
    TextView tvCorrectRate, tvCorrectNum, tvErrorNum, tvAllExamNum, tvContinueLastExam;
    /**
     * Shortcut tiles in the header; onClick tells them apart by view id.
     */
    LinearLayout examPastPaper, examDay, examIntelligent, examErrorBook, examCollection;
    /**
     * Filled from 1 up to mCorrectRate by the background loop in drawHeaderProgress.
     */
    private MyRoundProgress mRoundProgress;

    /**
     * Created once per fragment; it holds no data until updateOutlineUI passes it the outline's
     * children and attaches it to the list.
     */
    private TwoLevelOutLineTreeAdapter mTreeAdapter;
    /**
     * 标识第几个Fragment
     */
    private int mPosition;
    /**
     * True while a ring animation thread is running, so neither callback starts a second one over
     * it. It is volatile because the worker thread clears it.
     */
    private volatile boolean mThreadIsStart;
    /**
     * Correct rate as a whole percentage, truncated from the fraction the server sends (0.756
     * gives 75). It stays 0 until statistics arrive, so the ring loop ends at once before then.
     */
    private volatile int mCorrectRate = 0;
    /**
     * Set only when a non-empty outline arrives and cleared when the outline request fails; header
     * and node clicks are ignored while it is false.
     */
    private boolean mCanClick = false;

    @Override
    protected int getContentView() {
        return R.layout.fragment_exam_single;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Indexes the subject id lists in getSubjectId, so it must be a valid index for whichever
        // list the exam direction selects; it is 0 if the argument is absent.
        mPosition = getArguments().getInt("fragment_position");
        initHeadView();
        initDatas();
    }

    private void initHeadView() {
        // Inflated with no parent; passing false to addHeaderView keeps the header itself from
        // acting as a selectable row, while its children get their own listeners below.
        View headerView = View.inflate(getActivity(), R.layout.exam_header, null);
        tvCorrectRate = (TextView) headerView.findViewById(R.id.tv_header_rate);
        tvCorrectNum = (TextView) headerView.findViewById(R.id.tv_correct_num);
        tvErrorNum = (TextView) headerView.findViewById(R.id.tv_error_num);
        tvAllExamNum = (TextView) headerView.findViewById(R.id.all_exam_num);
        tvContinueLastExam = (TextView) headerView.findViewById(R.id.tv_continue_last_exam);
        examPastPaper = (LinearLayout) headerView.findViewById(R.id.exam_pastpaper);
        examDay = (LinearLayout) headerView.findViewById(R.id.exam_day);
        examIntelligent = (LinearLayout) headerView.findViewById(R.id.exam_intelligent);
        examErrorBook = (LinearLayout) headerView.findViewById(R.id.exam_errorbook);
        examCollection = (LinearLayout) headerView.findViewById(R.id.exam_collection);
        mRoundProgress = (MyRoundProgress) headerView.findViewById(R.id.rp_header_progress);
        // The header is added here, before updateOutlineUI sets the adapter; older platform
        // versions reject addHeaderView once an adapter is set.
        mExpandLvExam.addHeaderView(headerView, null, false);

        // 头布局点击事件
        examPastPaper.setOnClickListener(this);
        examDay.setOnClickListener(this);
        examIntelligent.setOnClickListener(this);
        examErrorBook.setOnClickListener(this);
        examCollection.setOnClickListener(this);
        tvContinueLastExam.setOnClickListener(this);
    }

    /**
     * Matches on the logged-in uid and the current subject. loadDatas uses the result to show or
     * hide the continue button, and onClick rebuilds the exam intent from its first row.
     */
    private List<ExamLastPractice> queryLastPractice() {
        QueryBuilder qb = new QueryBuilder(ExamLastPractice.class);
        qb.where("uid=? and subjectId=?", new Object[]{spUtils.getUid(), getSubjectId()});
        return orm.query(qb);
    }

    private void initDatas() {
        // 初始化适配器
        mTreeAdapter = new TwoLevelOutLineTreeAdapter(getActivity(), orm, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the statistics, the outline and the continue button
        // after returning from an exam screen.
        loadDatas();
    }

    /**
     * Both requests start before the local query; their results come back later through the
     * success and failed callbacks.
     */
    private void loadDatas() {
        // 服务端数据
        // 考试统计
        new ExamStatisticPresenter(this).getExamStatistic();
        // 章节练习列表
        new ExamListPresenter(this).getExamList();
        //最后一次练习
        List<ExamLastPractice> queryLast = queryLastPractice();
        // Any saved row shows the continue button and logs an impression event; a null or empty
        // result hides it.
        if (null != queryLast && queryLast.size() > 0) {
            tvContinueLastExam.setVisibility(View.VISIBLE);
            AnalyzeUtils.event("继续练习-展现", "继续练习-展现", "继续练习-展现");
        } else {
            tvContinueLastExam.setVisibility(View.GONE);
        }

    }

    @Override
    public long getSubjectId() {
        long subjectId;
        // Direction 1 selects the western medicine list and any other value selects the Chinese
        // medicine list; mPosition then picks the entry, e.g. direction 1 and position 2 give
        // westernMedicineSubjectID.get(2).
        if (spUtils.getExamDirection() == 1) {
            subjectId = Common.westernMedicineSubjectID.get(mPosition);
        } else {
            subjectId = Common.chineseMedicineSubjectID.get(mPosition);
        }
        return subjectId;
    }

    @Override
    public long getCategoryId() {
        return Common.commonCategoryId;//固定
    }

    @Override
    public void getExamStatisticSuccess(ExamStatisticBean examStatisticBean) {
        // The response can arrive after the fragment is detached, and updateHeadUI calls
        // getResources, which needs an attached fragment.
        if (!isAdded()) return;
        // Only status 1 with a data body updates the header; anything else leaves the previous
        // values shown.
        if (examStatisticBean.getS() == 1 && null != examStatisticBean.data) {
            // UI更新
            updateHeadUI(examStatisticBean);
        }
    }

    private void updateHeadUI(ExamStatisticBean examStatisticBean) {
        // The same format string is used for all three counts.
        String allExam = String.format(getResources().getString(R.string.exam_header_number), examStatisticBean.data.totalCount);
        String correctExam = String.format(getResources().getString(R.string.exam_header_number), examStatisticBean.data.correctCount);
        String errorExam = String.format(getResources().getString(R.string.exam_header_number), examStatisticBean.data.errorCount);
        // 更新UI
        tvAllExamNum.setText(allExam);
        tvCorrectNum.setText(correctExam);
        tvErrorNum.setText(errorExam);
        // The rate arrives as a fraction and is shown as a percentage with no decimals, while
        // mCorrectRate below truncates it.
        tvCorrectRate.setText(StringUtils.formatDecimal(examStatisticBean.data.correctRate * 100, 0));

        mCorrectRate = (int) (examStatisticBean.data.correctRate * 100);
        // The outline may have loaded first and animated a stale rate.
        if (mCanClick && !mThreadIsStart) {
            // If the outline has not arrived yet, getExamListSuccess starts the animation instead,
            // reading the rate stored just above.
            drawHeaderProgress();
        }

        // 刷新适配器
        if (mTreeAdapter != null) {
            mTreeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getExamStatisticFailed() {
        // A failed statistics request only logs; the header values and clickability stay as they
        // were.
        Log.e("TAG", "请求分析数据失败");
    }

    @Override
    public void getExamListSuccess(OutLineTreeWrapper outlineTree) {
        if (!isAdded()) return;
        OutLineTreeNode data = outlineTree.getData();
        // 判断返回状态是否为成功，如果没有成功，使显示网络状态布局
        if (outlineTree.getS() == 1 && data != null) {
            // A success with no children changes nothing: clicks stay disabled and the
            // weak-network view keeps its previous visibility.
            if (data.getChildren() != null && data.getChildren().size() > 0) {
                mCanClick = true;
                // Animates with whatever rate is known. If statistics have not arrived,
                // mCorrectRate is 0 and the loop ends at once; updateHeadUI then redraws later,
                // because mCanClick is now true.
                if (!mThreadIsStart) {
                    drawHeaderProgress();
                }

                updateOutlineUI(data);

                // Null-checked because the field is null after unbind.
                if (mNetWeakView != null) mNetWeakView.setVisibility(View.GONE);
            }
        } else {
            if (mNetWeakView != null) mNetWeakView.setVisibility(View.VISIBLE);
        }
    }

    private void drawHeaderProgress() {
        // Set before the thread starts, so a callback on the main thread cannot launch a second
        // animation in between.
        mThreadIsStart = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                mRoundProgress.setMax(100);

                // Steps one percent every 50 ms, so a rate of 75 takes about 3.75 seconds.
                // mCorrectRate is reread on each pass, so a new value arriving mid-loop changes
                // where the loop stops.
                for (int i = 0; i < mCorrectRate; i++) {
                    mRoundProgress.setProgress(i + 1);
                    SystemClock.sleep(50);
                    // postInvalidate asks for a redraw from off the main thread.
                    mRoundProgress.postInvalidate();
                }

                // Cleared when done, so later callbacks can animate again.
                mThreadIsStart = false;
            }
        }).start();
    }

    private void updateOutlineUI(OutLineTreeNode outlineTreeNode) {
        mTreeAdapter.setDatas(outlineTreeNode.getChildren());

        // 设置节点点击（做题）事件监听器
        mTreeAdapter.setOnNodeClickListener(new TwoLevelOutLineTreeAdapter.OnNodeClickListener() {
            @Override
            public void onNodeClick(OutLineTreeNode node, boolean isLastChapter, boolean isNextChapterEmpty) {
                if (mCanClick) {
                    // A node with no questions shows a toast instead of opening an exam.
                    if (node.getExamCount() <= 0) {
                        ToastUtil.show(getActivity(), "老师还未上传试题");
                    } else {
                        // If no user is stored, the login screen has already been opened and
                        // nothing else happens.
                        if (toLogin()) return;
                        // 章节练习
                        Intent intent = new Intent(getActivity(), ExamDetailActivity.class);
                        intent.putExtra("exam_type", DoExamType.DO_CHAPTER_EXAM);
                        intent.putExtra("subject_id", getSubjectId());
                        intent.putExtra("outline_id", node.getId());
                        intent.putExtra("doExamTitle", node.getName());
                        intent.putExtra("is_last_chapter", isLastChapter);
                        intent.putExtra("is_next_chapter_empty", isNextChapterEmpty);
                        // Started for result, so onActivityResult can open the next chapter when
                        // the exam screen returns result code 1.
                        startActivityForResult(intent, Constants.START_EXAM_DETAIL_ACT);

                        AnalyzeUtils.event("章节练习-节做题", "章节练习-节做题", "章节练习-节做题");
                    }
                }
            }
        });

        // The same adapter instance is set again on each load.
        if (mExpandLvExam != null) mExpandLvExam.setAdapter(mTreeAdapter);

        mTreeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getExamListFailed() {
        // Disables header and node clicks until a later successful outline load.
        mCanClick = false;
        if (mNetWeakView != null) mNetWeakView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // This guard applies to every header tile and to the continue button.
        if (!mCanClick) return;
        if (toLogin()) return;
        // 头布局点击事件
        switch (v.getId()) {
            case R.id.exam_pastpaper:
                // 历年真题
                AnalyzeUtils.event("历年真题-icon点击", "历年真题-icon点击", "历年真题-icon点击");
                Intent pastPaperIntent = new Intent(getActivity(), TrueExamActivity.class);
                pastPaperIntent.putExtra("subject_id", getSubjectId());
                startActivity(pastPaperIntent);
                break;
            case R.id.exam_day:
                // 每日一题
                AnalyzeUtils.event("每日一题-icon点击", "每日一题-icon点击", "每日一题-icon点击");
                Intent dayExamIntent = new Intent(getActivity(), DayExamActivity.class);
                dayExamIntent.putExtra("subject_id", getSubjectId());
                startActivity(dayExamIntent);
                break;
            // Opens the same exam screen as chapter practice, but with the intelligent type, no
            // outline id and a title taken from resources.
            case R.id.exam_intelligent:
                // 智能练习
                AnalyzeUtils.event("智能练习-icon点击", "智能练习-icon点击", "智能练习-icon点击");
                Intent intelligentIntent = new Intent(getActivity(), ExamDetailActivity.class);
                intelligentIntent.putExtra("subject_id", getSubjectId());
                intelligentIntent.putExtra("exam_type", DoExamType.DO_INTELLIGENT_EXAM);
                intelligentIntent.putExtra("doExamTitle", getResources().getString(R.string.exam_intelligent));
                startActivity(intelligentIntent);
                break;
            // The error book and the collection open the same activity and are told apart only by
            // is_collection.
            case R.id.exam_errorbook:
                // 错题本
                AnalyzeUtils.event("错题本-icon点击", "错题本-icon点击", "错题本-icon点击");
                Intent errorBookIntent = new Intent(getActivity(), ErrorExamActivity.class);
                errorBookIntent.putExtra("is_collection", false);
                errorBookIntent.putExtra("subject_id", getSubjectId());
                startActivity(errorBookIntent);
                break;
            case R.id.exam_collection:
                // 收藏
                AnalyzeUtils.event("我的收藏-icon点击", "我的收藏-icon点击", "我的收藏-icon点击");
                Intent collectionIntent = new Intent(getActivity(), ErrorExamActivity.class);
                collectionIntent.putExtra("is_collection", true);
                collectionIntent.putExtra("subject_id", getSubjectId());
                startActivity(collectionIntent);
                break;
            case R.id.tv_continue_last_exam:
                AnalyzeUtils.event("继续练习-点击", "继续练习-点击", "继续练习-点击");
                // The query runs again at click time rather than relying on the visibility set in
                // loadDatas; only the first row is used.
                List<ExamLastPractice> queryLast = queryLastPractice();
                if (null == queryLast || queryLast.size() <= 0) return;
                ExamLastPractice last = queryLast.get(0);
                // Chapter practice resumes with outline and chapter-position extras and is started
                // for result, so it can chain to the next chapter. Any other type is identified by
                // paper id and started without a result.
                if (queryLast.get(0).getDoExamType() == DoExamType.DO_CHAPTER_EXAM) {//章节练习
                    Intent intent = new Intent(getActivity(), ExamDetailActivity.class);
                    intent.putExtra("is_continue_last_exam", true);
                    intent.putExtra("exam_type", last.getDoExamType());
                    intent.putExtra("subject_id", last.getSubjectId());
                    intent.putExtra("outline_id", last.getOutlineId());
                    intent.putExtra("doExamTitle", last.getTitle());
                    intent.putExtra("is_last_chapter", last.isLastChapter());
                    intent.putExtra("is_next_chapter_empty", last.isNextChapterEmpty());
                    startActivityForResult(intent, Constants.START_EXAM_DETAIL_ACT);
                } else {
                    Intent intent = new Intent(getActivity(), ExamDetailActivity.class);
                    intent.putExtra("is_continue_last_exam", true);
                    intent.putExtra("exam_type", last.getDoExamType());
                    intent.putExtra("paper_id", last.getPaperId());
                    intent.putExtra("subject_id", last.getSubjectId());
                    intent.putExtra("doExamTitle", last.getTitle());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns true after opening the login screen when no user is stored; every caller returns at
     * once in that case.
     */
    private boolean toLogin() {
        if (spUtils.getUser() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.START_EXAM_DETAIL_ACT:
                // Result code 1 asks to open the next chapter. The returned outline id is looked
                // up in the adapter's flat id list and the following entry is used: ids [11, 12,
                // 13] with 12 returned open 13 with its matching title.
                if (resultCode == 1) {
                    long outlineId = data.getLongExtra("outline_id", -1);
                    String title = "";
                    if (outlineId != -1) {
                        int position = mTreeAdapter.getIdList().indexOf(outlineId);
                        outlineId = mTreeAdapter.getIdList().get(position + 1);
                        title = mTreeAdapter.getTitleList().get(position + 1);
                    }
                    // 开启章节练习
                    Intent intent = new Intent(getActivity(), ExamDetailActivity.class);
                    intent.putExtra("exam_type", DoExamType.DO_CHAPTER_EXAM);
                    intent.putExtra("subject_id", getSubjectId());
                    intent.putExtra("outline_id", outlineId);
                    intent.putExtra("doExamTitle", title);
                    // Both flags are looked up for the new outline id, not the finished one.
                    intent.putExtra("is_last_chapter", mTreeAdapter.getIsLastChapter(outlineId));
                    intent.putExtra("is_next_chapter_empty", mTreeAdapter.getIsNextChapterEmpty(outlineId));
                    startActivityForResult(intent, Constants.START_EXAM_DETAIL_ACT);
                }
                // 刷新数据
                loadDatas();
                break;
        }
    }
}
