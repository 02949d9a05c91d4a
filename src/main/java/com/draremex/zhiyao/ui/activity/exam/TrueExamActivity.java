/*
 * Shows a grid of past exam papers for one subject and opens the chosen paper. The subject id
 * arrives in the intent; initData resolves its display name from the exam direction's parallel
 * name and id lists and builds the subject picker popup, and initListener wires the grid and that
 * popup. A TrueExamPresenter created with this activity fetches the list on every onResume and
 * whenever the picker selects a different subject. It reads the subject through getSubjectId and
 * getCategoryId and reports back through success or failed, which switch between the grid, an
 * empty-state view and a weak-network view. Tapping a paper starts ExamDetailActivity with that
 * paper's ids.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.adapter.TrueExamAdapter;
import com.draremex.zhiyao.api.exam.TrueExamInterface;
import com.draremex.zhiyao.api.exam.TrueExamPresenter;
import com.draremex.zhiyao.bean.exam.ExamSubject;
import com.draremex.zhiyao.bean.exam.TrueSubjectInfo;
import com.draremex.zhiyao.common.Common;
import com.draremex.zhiyao.common.ExamConstants.DoExamType;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.view.DayChangeExamPopWindow;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class TrueExamActivity extends BaseNotifyBarColorActivity implements AdapterView.OnItemClickListener, TrueExamInterface {

    @Bind(R.id.top_title_leftbtn)
    ImageView mTopTitleLeftbtn;
    @Bind(R.id.id_exam_exchange)
    TextView mIdExamExchange;
    @Bind(R.id.top_title_rightbtn)
    ImageView mTopTitleRightbtn;
    @Bind(R.id.tv_day_exam_collect)
    TextView mDayExamCollect;
    @Bind(R.id.gv_exam_true)
    GridView mGvExamTrue;
    @Bind(R.id.id_top_line)
    View mIdTopLine;
    @Bind(R.id.rl_net_weak)
    RelativeLayout mNetWeakView;
    @Bind(R.id.include_no_exam_view)
    LinearLayout mNoExamView;
    @Bind(R.id.tv_no_exam)
    TextView mTvNoExam;
    @Bind(R.id.iv_no_exam)
    ImageView mIvNoExam;

    /**
     * Display name of the current subject; it stays null if initData finds no matching id, and it
     * is passed to the adapter and built into the detail title.
     */
    private String mSubjectName;
    private TrueExamAdapter mTrueExamAdapter;
    private DayChangeExamPopWindow mExamPopWindow;

    /**
     * Current subject id, -1 when the intent carried none; replaced when the picker selects
     * another subject.
     */
    private long mSubjectId;

    /**
     * Built with this activity as its callback interface when the activity object is constructed,
     * before any view is bound.
     */
    TrueExamPresenter mTrueExamPresenter = new TrueExamPresenter(this);

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_true_exam;
    }

    @Override
    protected void obtainParam(Intent intent) {
        // A missing extra yields -1.
        mSubjectId = intent.getLongExtra("subject_id", -1);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        mGvExamTrue.setOnItemClickListener(this);
        // Relies on initData having already created mExamPopWindow; calling setListener on a null
        // popup would throw.
        mExamPopWindow.setListener(new DayChangeExamPopWindow.EveryDayExamChangeListener() {
            @Override
            public void selected(ExamSubject exam) {
                // Re-selecting the current subject does nothing, so no reload happens. mSubjectId
                // is updated before getTrueList so getSubjectId already reports the new subject.
                if (mSubjectId != exam.getEid()) {
                    mIdExamExchange.setText(exam.getEname());
                    mSubjectName = exam.getEname();
                    mSubjectId = exam.getEid();
                    mTrueExamPresenter.getTrueList();
                }
            }

            @Override
            public void dismiss() {
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // from its minimum size first; this restores the down arrow once the picker
                // closes.
                Drawable drawable = getResources().getDrawable(R.drawable.everyday_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mIdExamExchange.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    @Override
    protected void initData() {

        String[] subjectNames = null;
        ArrayList<Integer> subjectIds = null;
        // Direction 1 uses Common's western-medicine name and id lists, and 2 uses the
        // Chinese-medicine ones.
        int direction = spUtil.getExamDirection();
        if (direction == 1) {
            subjectNames = Common.westernMedicineSubjectName;
            subjectIds = Common.westernMedicineSubjectID;
        } else if (direction == 2) {
            subjectNames = Common.chineseMedicineSubjectName;
            subjectIds = Common.chineseMedicineSubjectID;
        }

        // Names and ids are parallel lists: if mSubjectId equals subjectIds.get(2),
        // subjectNames[2] becomes both the name and the label. The Integer from the list is
        // unboxed and widened to long for the comparison, and only the first match is used.
        for (int i = 0; i < subjectNames.length; i++) {
            if (mSubjectId == subjectIds.get(i)) {
                mSubjectName = subjectNames[i];
                mIdExamExchange.setText(subjectNames[i]);
                break;
            }
        }

        // The popup is made once per activity, anchored at mIdTopLine and given the starting
        // subject.
        if (null == mExamPopWindow) {
            mExamPopWindow = new DayChangeExamPopWindow(this, mIdTopLine, mSubjectId, false);
        }

    }

    @Override
    protected void initView() {
        mDayExamCollect.setVisibility(View.GONE);
        mTopTitleRightbtn.setVisibility(View.GONE);
        // Sets this screen's picture and text on the empty-state view.
        mIvNoExam.setImageResource(R.drawable.pastpaper_empty);
        mTvNoExam.setText("暂无真题试卷,老师们正在加紧制作");
    }

    @OnClick({R.id.top_title_leftbtn, R.id.id_exam_exchange})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening the picker flips the label's arrow up; the popup's dismiss callback flips it
            // back down.
            case R.id.id_exam_exchange:
                mExamPopWindow.show();
                Drawable drawable = getResources().getDrawable(R.drawable.everyday_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mIdExamExchange.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.top_title_leftbtn:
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
        // Reports the same shared category id whatever subject is selected.
        return Common.commonCategoryId;
    }

    @Override
    public void success(TrueSubjectInfo trueSubjectInfo) {
        // Responses whose status is not 1 leave the screen as it was.
        if (trueSubjectInfo.getS() == 1) {
            List<TrueSubjectInfo.DataEntity> subjectList = trueSubjectInfo.getData();
            // A null or empty list shows the empty view and detaches any adapter from an earlier
            // load.
            if (subjectList != null && subjectList.size() > 0) {
                // A fresh adapter is built on each successful load and carries the current subject
                // name.
                mTrueExamAdapter = new TrueExamAdapter(this, subjectList, mSubjectName);
                mGvExamTrue.setAdapter(mTrueExamAdapter);

                // A successful, non-empty load hides both the weak-network view and the
                // empty-state view.
                if (null != mNetWeakView) {
                    mNetWeakView.setVisibility(View.GONE);
                }

                if (null != mNoExamView) {
                    mNoExamView.setVisibility(View.GONE);
                }

            } else {
                mTrueExamAdapter = null;
                mGvExamTrue.setAdapter(null);
                if (null != mNoExamView) {
                    mNoExamView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void failed() {
        // Only the weak-network view is shown; the grid keeps whatever adapter a previous load
        // left on it.
        if (null != mNetWeakView) {
            mNetWeakView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AnalyzeUtils.event("历年真题试卷-点击", "历年真题试卷-点击", "历年真题试卷-点击");

        Intent intent = new Intent(this, ExamDetailActivity.class);
        intent.putExtra("exam_type", DoExamType.DO_TRUE_EXAM);

        // The grid's adapter is always mTrueExamAdapter or null, since both are set together, so a
        // click position indexes this adapter's list.
        TrueSubjectInfo.DataEntity info = mTrueExamAdapter.getItem(position);
        intent.putExtra("paper_id", info.getPaperId());
        intent.putExtra("subject_id", info.getSubjectId());
        intent.putExtra("suggest_time", info.getAdviseAnswerTime());
        // The title joins the paper's year, a fixed label, the subject name and a fixed suffix.
        intent.putExtra("doExamTitle", info.getYear() + "执业药师" + mSubjectName + "真题");
        startActivity(intent);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext());
        // Fetching here loads the papers on first show and reloads them each time the user
        // returns, for example from ExamDetailActivity.
        mTrueExamPresenter.getTrueList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the MobclickAgent.onResume call, so the analytics session covers only the
        // time in the foreground.
        MobclickAgent.onPause(this);
    }

}
