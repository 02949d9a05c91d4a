/*
 * Shows a two-level outline of wrong or bookmarked questions, picked by the is_collection extra,
 * for the subject in subject_id. Each onResume builds a fresh tree adapter and asks the matching
 * presenter for the list. Results arrive through success or failed, which fill the expandable list
 * or show the empty or weak-network views. A popup lets the user switch subject and reload, and
 * tapping a section opens ExamDetailActivity. When that screen returns result 1, the activity
 * opens the next section in adapter order.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.adapter.TwoLevelOutLineTreeAdapter;
import com.draremex.zhiyao.api.exam.CollectionListInterface;
import com.draremex.zhiyao.api.exam.CollectionListPresenter;
import com.draremex.zhiyao.api.exam.ErrorListInterface;
import com.draremex.zhiyao.api.exam.ErrorListPresenter;
import com.draremex.zhiyao.bean.exam.ExamSubject;
import com.draremex.zhiyao.bean.exam.OutLineTreeNode;
import com.draremex.zhiyao.bean.exam.OutLineTreeWrapper;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.common.Constants;
import com.draremex.zhiyao.common.ExamConstants.DoExamType;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.view.DayChangeExamPopWindow;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

/**
 * Description: 错题集,考试收藏为这个类.参数不一样区分
 */
public class ErrorExamActivity extends BaseNotifyBarColorActivity implements
        CollectionListInterface, ErrorListInterface {

    @Bind(R.id.id_back)
    ImageView mIdBack;
    @Bind(R.id.tv_error_title)
    TextView mTvErrorTitle;
    @Bind(R.id.id_exam_exchange)
    TextView mIdExamExchange;
    @Bind(R.id.ev_exam)
    ExpandableListView mEvExam;
    @Bind(R.id.id_top_line)
    View mIdTopLine;
    @Bind(R.id.rl_net_weak)
    RelativeLayout mNetWeakView;
    @Bind(R.id.include_no_exam_view)
    LinearLayout mNoExamView;
    @Bind(R.id.tv_no_exam)
    TextView mTvNoExam;

    /**
     * Read once from the intent. When true it selects the collection presenter, outline type 3 and
     * DO_COLLECTION_EXAM; otherwise the error presenter, type 2 and DO_ERROR_EXAM.
     */
    private boolean mIsCollection;//是否是收藏
    /**
     * Holds -1 when the intent has no subject_id; the subject popup changes it later.
     */
    private long mSubjectId;//科目Id
    private TwoLevelOutLineTreeAdapter mTreeAdapter;
    private DayChangeExamPopWindow mExamPopWindow;

    private ErrorListPresenter mErrorListPresenter;
    private CollectionListPresenter mCollectionListPresenter;
    /**
     * Stays false until success receives a non-empty outline and is reset by failed; onNodeClick
     * ignores taps while it is false.
     */
    private boolean mCanClick;


    /**
     * Both presenters are built with this activity as their callback before any lifecycle method
     * runs.
     */
    public ErrorExamActivity() {
        mErrorListPresenter = new ErrorListPresenter(this);
        mCollectionListPresenter = new CollectionListPresenter(this);
        mCanClick = false;
    }

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_error_exam;
    }

    @Override
    protected void obtainParam(Intent intent) {
        mIsCollection = intent.getBooleanExtra("is_collection",false);
        mSubjectId = intent.getLongExtra("subject_id",-1);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
        int outlineType;
        if(mIsCollection) {//收藏
            outlineType = 3;
            mCollectionListPresenter.getlist();
        }else {//错题集
            outlineType = 2;
            mErrorListPresenter.getlist();
        }
        // A new adapter replaces the previous one on every resume, and updateOutlineUI attaches it
        // to the list when a result arrives.
        mTreeAdapter = new TwoLevelOutLineTreeAdapter(this,orm,outlineType);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initListener() {
        // mExamPopWindow is only created in initView, so this listener setup needs initView to
        // have run first.
        mExamPopWindow.setListener(new DayChangeExamPopWindow.EveryDayExamChangeListener() {
            @Override
            public void selected(ExamSubject examSubject) {
                //选了同一科目时不重新加载
                if(mSubjectId != examSubject.getEid()) {
                    // Label and mSubjectId are updated before the reload so getSubjectId reports
                    // the new subject for the request.
                    mIdExamExchange.setText(examSubject.getEname());
                    mSubjectId = examSubject.getEid();
                    if(mIsCollection) {
                        mCollectionListPresenter.getlist();
                    }else {
                        mErrorListPresenter.getlist();
                    }
                }
            }

            @Override
            public void dismiss() {
                // Restores the down arrow when the popup closes; setCompoundDrawables draws
                // nothing without bounds, hence setBounds with the drawable's minimum size.
                Drawable dropDown = getResources().getDrawable(R.drawable.everyday_down);
                dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
                mIdExamExchange.setCompoundDrawables(null, null, dropDown, null);
            }
        });
    }

    @Override
    protected void initData() {
        // Direction 1 picks the western medicine tables and 2 the Chinese medicine ones. The name
        // array and id list are parallel, so index i of one matches index i of the other.
        int direction = spUtil.getExamDirection();
        String[]subjectName = null;
        ArrayList<Integer>subjectId = null;
        if (direction == 1) {//西药方向
            subjectName = Common.westernMedicineSubjectName;
            subjectId = Common.westernMedicineSubjectID;
        } else if (direction == 2) {//中药方向
            subjectName = Common.chineseMedicineSubjectName;
            subjectId = Common.chineseMedicineSubjectID;
        }
        // Linear search for mSubjectId: if it equals the id at index 2, the label shows the name
        // at index 2. If no id matches, the label keeps its layout text.
        for (int i = 0; i < subjectName.length; i++) {
            if (mSubjectId == subjectId.get(i)) {
                mIdExamExchange.setText(subjectName[i]);
                break;
            }
        }

    }

    @Override
    protected void initView() {
        if(mIsCollection) {
            mTvNoExam.setText("您还没有收藏题哦!");
            mTvErrorTitle.setText("试题收藏");
        }else {
            mTvNoExam.setText("恭喜您,还没有错题哦!");
            mTvErrorTitle.setText("错题本");
        }
        //只在第一次时创建
        if(mExamPopWindow == null) {
            // The popup is anchored to the top line and starts on the current subject id.
            mExamPopWindow = new DayChangeExamPopWindow(this, mIdTopLine,
                    mSubjectId, false);
        }
    }


    @OnClick({R.id.id_exam_exchange, R.id.id_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_exam_exchange:
                // Opens the popup and flips the arrow up; dismiss in initListener flips it back
                // down.
                mExamPopWindow.show();
                Drawable dropUp = getResources().getDrawable(R.drawable.everyday_up);
                dropUp.setBounds(0, 0, dropUp.getMinimumWidth(), dropUp.getMinimumHeight());
                mIdExamExchange.setCompoundDrawables(null, null, dropUp, null);
                break;
            case R.id.id_back:
                finish();
                break;
        }

    }

    @Override
    public long getSubjectId() {
        return mSubjectId;
    }

    @Override
    public long getCategoryId() {
        // The category is one shared constant for every subject.
        return Common.commonCategoryId;
    }

    @Override
    public void success(OutLineTreeWrapper outlineTreeInfo) {
        OutLineTreeNode outLineTree = outlineTreeInfo.getData();
        // Only status 1 with non-null data counts as a result. Any other status leaves the list
        // and empty view unchanged but still hides the weak-network banner below.
        int code = outlineTreeInfo.getS();
        if (code == 1 && outLineTree != null) {
            // A root with zero or null children shows the empty view instead of the list, and
            // mCanClick stays as it was.
            if(outLineTree.getChildren() != null &&
                    outLineTree.getChildren().size() > 0) {
                mCanClick = true;
                updateOutlineUI(outLineTree);
                if(mNoExamView != null) {
                    mNoExamView.setVisibility(View.GONE);
                }
            }else {//没有收藏或者错题
                if(mNoExamView != null) {
                    mNoExamView.setVisibility(View.VISIBLE);
                }
            }
        }
        if(mNetWeakView != null) {
            mNetWeakView.setVisibility(View.GONE);
        }
    }

    @Override
    public void failed() {
        // Blocks section taps until a later success loads a non-empty list.
        mCanClick = false;
        if(mNetWeakView != null) {
            mNetWeakView.setVisibility(View.VISIBLE);
        }
    }

    private void updateOutlineUI(OutLineTreeNode outLineTree) {
        // Only the root's children are handed to the adapter.
        mTreeAdapter.setDatas(outLineTree.getChildren());
        mTreeAdapter.setOnNodeClickListener(new TwoLevelOutLineTreeAdapter.OnNodeClickListener() {
            @Override
            public void onNodeClick(OutLineTreeNode node, boolean isLastChapter, boolean isNextEmpty) {
                if (mCanClick) {
                    int examCount = node.getExamCount();
                    // A node with zero or fewer questions shows a toast instead of opening the
                    // exam screen.
                    if (examCount <= 0) {
                        ToastUtil.show(ErrorExamActivity.this, "老师还未上传试题");
                    } else {
                        //跳转答题界面
                        Intent intent = new Intent(ErrorExamActivity.this, ExamDetailActivity.class);
                        //是收藏还是错题的区别
                        if(mIsCollection) {
                            intent.putExtra("exam_type", DoExamType.DO_COLLECTION_EXAM);
                        }else {
                            intent.putExtra("exam_type", DoExamType.DO_ERROR_EXAM);
                        }
                        // The exam screen receives the subject, the section id and title, and the
                        // last-chapter and next-empty flags the adapter reported for the tapped
                        // node.
                        intent.putExtra("subject_id", mSubjectId);
                        intent.putExtra("outline_id", node.getId());
                        intent.putExtra("doExamTitle",node.getName());
                        intent.putExtra("is_last_chapter", isLastChapter);
                        intent.putExtra("is_next_chapter_empty", isNextEmpty);
                        // Started for a result so onActivityResult can chain straight to the next
                        // section.
                        startActivityForResult(intent, Constants.START_EXAM_DETAIL_ACT);
                        if(mIsCollection) {
                            AnalyzeUtils.event("我的收藏-节做题","我的收藏-节做题","我的收藏-节做题");
                        } else {
                            AnalyzeUtils.event("错题本-节做题","错题本-节做题","错题本-节做题");
                        }
                    }
                }
            }
        });
        if(mEvExam != null) {
            mEvExam.setAdapter(mTreeAdapter);
        }
        mTreeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.START_EXAM_DETAIL_ACT:
                // Result code 1 from the exam screen triggers opening the following section.
                if (resultCode == 1) {
                    long outlineId = data.getLongExtra("outline_id",-1);
                    String  outlineTitle = "";
                    //自动跳到下一节
                    if (outlineId != -1) {
                        // Finds the returned section in the adapter's id list and takes the next
                        // entry. For ids [5, 8, 13] and a returned 8, the index is 1, so section
                        // 13 and the title at index 2 open next. When outlineId is -1, the intent
                        // carries -1 and an empty title.
                        int result = mTreeAdapter.getIdList().indexOf(outlineId);
                        outlineId = mTreeAdapter.getIdList().get(result + 1);
                        outlineTitle = mTreeAdapter.getTitleList().get(result + 1);
                    }
                    Intent intent = new Intent(this, ExamDetailActivity.class);
                    //是收藏还是错题的区别
                    if(mIsCollection) {
                        intent.putExtra("exam_type", DoExamType.DO_COLLECTION_EXAM);
                    }else {
                        intent.putExtra("exam_type", DoExamType.DO_ERROR_EXAM);
                    }
                    intent.putExtra("subject_id", getSubjectId());
                    intent.putExtra("outline_id", outlineId);
                    intent.putExtra("doExamTitle",outlineTitle);
                    // Both flags are recomputed from the adapter for the new section, matching
                    // what onNodeClick passes for a tapped node.
                    intent.putExtra("is_last_chapter", mTreeAdapter.getIsLastChapter(outlineId));
                    intent.putExtra("is_next_chapter_empty", mTreeAdapter.getIsNextChapterEmpty(outlineId));
                    startActivityForResult(intent, Constants.START_EXAM_DETAIL_ACT);
                }
                break;
        }
    }
}
