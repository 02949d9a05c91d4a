/*
 * Shows one exam question with its type badge, title, optional material text, options, answers,
 * analysis, statistics and outline tags, and records whether the user answered right when the
 * analysis is revealed. afterCreate calls initDatas, which reads the question, its position, the
 * total, the practice type and the browse mode from the arguments, registers a local receiver for
 * skin changes, applies styles (initStyles) and then fills the content (setExamData). initStyles
 * runs again on every ACTION_CHANGE_SKIN broadcast, so it only re-derives colours, sizes and texts
 * from mExam and stored preferences. showAnalysis reveals the analysis area and saves the result.
 * It is reached from the look-answer button, from option clicks, or on its own in browse mode or
 * for an already answered question.
 */
package com.draremex.zhiyao.ui.fragment.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.adapter.TwoColumnTagAdapter;
import com.draremex.zhiyao.bean.CapsuleRecord;
import com.draremex.zhiyao.bean.exam.Exam;
import com.draremex.zhiyao.bean.exam.ExamRecord;
import com.draremex.zhiyao.bean.exam.QuestionAnalysisVO;
import com.draremex.zhiyao.common.ExamConstants.DoExamType;
import com.draremex.zhiyao.common.ExamConstants.ExamBrowseMode;
import com.draremex.zhiyao.ui.activity.exam.DayExamActivity;
import com.draremex.zhiyao.ui.activity.exam.ExamDetailActivity;
import com.draremex.zhiyao.ui.base.BaseFragment;
import com.draremex.zhiyao.ui.view.MyGridView;
import com.draremex.zhiyao.ui.view.OptionView;
import com.draremex.zhiyao.ui.view.TiikuDataView;
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.NumberUtil;
import com.draremex.zhiyao.utils.ScreenUtils;
import com.draremex.zhiyao.utils.TimeUtils;
import com.draremex.zhiyao.utils.exam.ExamUtil.ExamQuestionType;
import com.draremex.zhiyao.utils.exam.ExamUtil;

import java.util.List;

/**
 * 答题的Fragment
 **/
public class DoExamFragment extends BaseFragment implements OptionView.OnOptionClickListener {

    /**
     * The option list is given the whole question in setExamData and reports taps back through
     * onOptionClick, because this fragment registers itself as its listener.
     */
    @Bind(R.id.ov_option)
    OptionView               ov_option;

    @Bind(R.id.rl_title_header_bg)
    RelativeLayout           rl_title_header_bg;
    @Bind(R.id.tv_exam_pos)
    TextView                 tvExamPos;
    @Bind(R.id.tv_exam_count)
    TextView                 tvExamCount;
    @Bind(R.id.ll_exam_header_box)
    LinearLayout             ll_exam_header_box;

    @Bind(R.id.ll_answer_exam_hint)
    LinearLayout             ll_answer_exam_hint;
    @Bind(R.id.ll_me_answer_box)
    LinearLayout             ll_me_answer_box;
    @Bind(R.id.ll_related_box)
    LinearLayout             ll_related_box;
    @Bind(R.id.ll_analyze_box)
    LinearLayout             ll_analyze_box;
    @Bind(R.id.tv_my_answer)
    TextView                 tvMyAnswer;
    @Bind(R.id.tv_method_type)
    TextView                 tv_method_type;
    @Bind(R.id.tv_method_type1)
    TextView                 tv_method_type1;
    @Bind(R.id.tv_right_answer)
    TextView                 tvRightAnswer;
    @Bind(R.id.tv_exam_do_info)
    TextView                 tvExamDoInfo;
    @Bind(R.id.tv_exam_do_info_customer)
    TextView                 tvExamDoInfoCustomer;
    @Bind(R.id.tv_exam_analyze)
    TiikuDataView            tvExamAnalyze;
    @Bind(R.id.tv_exam_title)
    TiikuDataView            tvExamTitle;
    @Bind(R.id.tv_exam_answer_content)
    TiikuDataView            tv_exam_answer_content;
    @Bind(R.id.ll_tiku)
    LinearLayout             ll_tiku;

    @Bind(R.id.ll_tag_cloud_box)
    MyGridView               ll_tag_cloud_box;
    @Bind(R.id.iv_topic)
    ImageView                iv_topic;
    @Bind(R.id.tv_topic_statistics)
    TextView                 tv_topic_statistics;
    @Bind(R.id.iv_analysis)
    ImageView                iv_analysis;
    @Bind(R.id.tv_reference_resolution)
    TextView                 tv_reference_resolution;
    @Bind(R.id.iv_test)
    ImageView                iv_test;
    @Bind(R.id.tv_answer_exam_hint)
    TextView                 tv_answer_exam_hint;
    @Bind(R.id.tv_test_center)
    TextView                 tv_test_center;
    @Bind(R.id.id_look_answer)
    TextView                 lookAnswer;
    @Bind(R.id.tv_chapter_name)
    TextView                 tvChapterName;
    @Bind(R.id.rl_method_title_wrapper)
    LinearLayout             rlMethodTitleWrapper;
    /**
     * Only its background colour changes, between the day and night skins.
     */
    @Bind(R.id.division_line)
    View                     division_line;
    @Bind(R.id.ll_look_answer)
    LinearLayout             ll_look_answer;
    @Bind(R.id.sv)
    ScrollView               sv;

    /**
     * Hidden together with the my-answer box when the question has no options, because there are
     * no choices to report statistics for.
     */
    @Bind(R.id.ll_analyze_statistics)
    LinearLayout             mLlAnalyzeStatistics;

    /**
     * Read once from the "exam" argument. Every text, style and record decision in this class
     * reads from it, and showAnalysis writes the user's choice and status back into it.
     */
    private Exam             mExam;
    // 当前的题目索引
    private int              mRealPos;
    /**
     * Total number of questions, shown as "/count" beside the 1-based position.
     */
    private int              mCount;


    /**
     * Right answer text, refreshed from mExam on each setAnswerStyle call and compared by exact
     * string equality with the user's choice.
     */
    private String           mExamResult;

    /**
     * The user's chosen options as a single string from the stored record, shown in the my-answer
     * line.
     */
    private String           userChoiceOptionString;
    /**
     * Percentage of correct answers as a whole number, e.g. "35%" becomes 35. It stays 0 when the
     * statistics give no rate, and the daily-question popup receives 100 minus it.
     */
    private int              mCorrectRate;
    /**
     * The count fields below keep their last values, 0 at first, when the question has no
     * statistics object.
     */
    private int              mCustomerHasdoneNum;
    private String           easyErrorAnswer;
    private int              mUserHasdoneNum;
    private int              mUserHasdoneErrorNum;


    /**
     * Kept so onDestroy can unregister the same receiver that initDatas registered.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver     mReceiver;

    /**
     * Statistics for the question. It may be null, in which case the texts use the current count
     * fields and a fixed literal.
     */
    private QuestionAnalysisVO    analysisVO;

    /**
     * Practice type from the "STATUS" argument. It picks the chapter heading, whether the header
     * background shows, how daily-question results are saved, and which analytics event fires.
     */
    private int mDoExamType;

    /**
     * Created only in setExamData when the question has outline tags. It is still null during the
     * first initStyles call, which therefore skips the refresh.
     */
    private TwoColumnTagAdapter mAdapter;
    /**
     * 浏览模式, 非0为仅仅浏览解析, 0为正在考试
     */
    protected int mBrowseMode;

    /**
     * Layout inflated by the base class; its ids must match every field bound above.
     */
    @Override
    protected int getContentView() {
        return R.layout.fragment_do_exam;
    }

    /**
     * All setup goes through initDatas. savedInstanceState is not used, so the state is rebuilt
     * from the arguments each time.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initDatas();

    }

    /**
     * Protected so a subclass can extend setup. The order matters: the arguments must be read
     * before initStyles and setExamData, which both dereference mExam.
     */
    protected void initDatas() {

        // The receiver is registered on the local broadcast manager, so only broadcasts sent
        // inside this app through the same manager reach it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CHANGE_SKIN");
        // On a skin change only the styles are reapplied. Content such as the option data and tags
        // set in setExamData is not rebuilt.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                //切换模式
                initStyles();
            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);

        // getArguments is used without a null check, so the fragment must be created with a bundle
        // holding these keys. Missing int keys read as 0.
        Bundle bundle = getArguments();
        // The question arrives as a Serializable, so changes made to mExam affect this fragment's
        // copy unless the caller shares the same instance.
        mExam = (Exam) bundle.getSerializable("exam");
        //当前的题目索引
        mRealPos = bundle.getInt("position");

        // 题目总数
        mCount = bundle.getInt("count");

        //练习方式
        mDoExamType = bundle.getInt("STATUS");

        //解析模式
        mBrowseMode = bundle.getInt("BROWSER_MODE");

        // Styles come first so the texts and colours are in place before content and the optional
        // auto-reveal of the analysis run in setExamData.
        initStyles();
        // Fills the views and, through showAnalysisByState at its end, may reveal the analysis at
        // once.
        setExamData();
    }


    /**
     * 设置数据给控件
     */
    private void setExamData() {

        // 查找该题的题型
        String typeName = ExamUtil.parseTypeIdToStr(mExam.getQuestionTypeId());
        tv_method_type.setText(typeName);

        // Images inside the rich text views are capped at half the screen width, e.g. 540 px on a
        // 1080 px wide screen. They are clickable, and the link movement method lets taps on spans
        // inside the text be handled.
        tvExamAnalyze.setMaxImageWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);
        tvExamAnalyze.setImageClickable(true);
        tvExamAnalyze.setMovementMethod(LinkMovementMethod.getInstance());

        tvExamTitle.setMaxImageWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);
        tvExamTitle.setImageClickable(true);
        tvExamTitle.setMovementMethod(LinkMovementMethod.getInstance());

        tv_exam_answer_content.setMaxImageWidth(ScreenUtils.getScreenWidth(getActivity()) / 2);
        tv_exam_answer_content.setImageClickable(true);
        tv_exam_answer_content.setMovementMethod(LinkMovementMethod.getInstance());

        // Material text is shown only for material questions. The comparison ignores case, and it
        // would fail if the flag were null.
        if (mExam.getIsMaterial().equalsIgnoreCase("Yes")) {
            tv_exam_answer_content.setText(mExam.getMaterialName());
        }

        tvExamTitle.setText(mExam.getTitle());

        // The heading over the question is a fixed string for intelligent and daily practice, the
        // paper title for real exams, and the part title for every other type.
        if (mDoExamType == DoExamType.DO_INTELLIGENT_EXAM) {
            tvChapterName.setText(R.string.exam_intelligent);
        } else if (mDoExamType == DoExamType.DO_DAY_EXAM) {
            tvChapterName.setText(R.string.exam_day);
        } else if (mDoExamType == DoExamType.DO_TRUE_EXAM) {
            tvChapterName.setText(mExam.getPaperNameTitle());
        } else {
            tvChapterName.setText(mExam.getPartTitle());
        }

        //题目位置
        tvExamPos.setText("" + (mRealPos + 1));
        tvExamCount.setText("/" + mCount);
        // When the question has no separate analysis, the analysis area falls back to showing the
        // right answer text.
        if (TextUtils.isEmpty(mExam.getAnalysis())) {
            tvExamAnalyze.setText(mExam.getExamResult());
        } else {
            tvExamAnalyze.setText(mExam.getAnalysis());
        }

        // The option font size is chosen the same way as in setCommonFontSize: small maps to
        // sp_13, middle to sp_14, large to sp_16. Any other stored value keeps the sp_13 default.
        String fontSize = spUtils.getFontSize();
        int fontSizeOption = (int) getFontSize(R.dimen.sp_13);
        if ("small".equals(fontSize)) {
            fontSizeOption = (int) getFontSize(R.dimen.sp_13);
        } else if ("middle".equals(fontSize)) {
            fontSizeOption = (int) getFontSize(R.dimen.sp_14);
        } else if ("large".equals(fontSize)) {
            fontSizeOption = (int) getFontSize(R.dimen.sp_16);
        }

        List<Exam.ExamOptionVosEntity> options = mExam.getExamOptionVos();
        // Options are set up when there are any, and also for material questions even with an
        // empty list, since the option view handles the material case too.
        if ((options != null && options.size() > 0) || "Yes".equalsIgnoreCase(mExam.getIsMaterial())) {

            // Choosing is always allowed in a real exam. Otherwise it is allowed only when not
            // browsing, so browse mode shows a read-only option list.
            ov_option.setOnOptionClickListener(this);
            //isCanChoose 是否可以选择题目
            ov_option.setData(mExam, mRealPos, isDoTrueExam() ? true : (isBrowseAnalysis() ? false : true),
                    isDoTrueExam(), isBrowseAnalysis(), fontSizeOption);
        }

        //设置答题目提示
        if (ExamUtil.isAnswerExam(mExam.getQuestionTypeName())
                && (options == null || options.size() == 0)) {
            // A hint row is shown only for answer-type questions that have no options to pick
            // from. Real exams use their own hint text.
            ll_answer_exam_hint.setVisibility(View.VISIBLE);
            if (isDoTrueExam()) {
                tv_answer_exam_hint.setText(getString(R.string.answer_exam_hint_paper));
            } else {
                tv_answer_exam_hint.setText(getString(R.string.answer_exam_hint));
            }
        } else {
            ll_answer_exam_hint.setVisibility(View.GONE);
        }

        //标签
        if (mExam.getOutlineVos() != null && mExam.getOutlineVos().size() > 0) {
            // The tag grid is filled only when there are outline entries. Otherwise the whole
            // related section is hidden rather than left empty.
            mAdapter = new TwoColumnTagAdapter(getActivity(), mExam.getOutlineVos());
            ll_tag_cloud_box.setAdapter(mAdapter);
        } else {
            ll_related_box.setVisibility(View.GONE);
        }


        // In a real exam the look-answer button is left as the layout defines it. Otherwise it
        // follows whether an option is currently selected.
        if (!isDoTrueExam()) {
            enableAnalyzeButton(mExam.isSelect());
        }
        /**
         * 自动判断是否要显示答案内容
         */
        showAnalysisByState();
    }

    /**
     * Protected and rerun by the skin receiver. Each step reads only mExam and preferences, so
     * running it repeatedly gives the same views for the same skin and font setting.
     */
    protected void initStyles() {
        // This also decides whether the material block is visible and sets its title, so the block
        // follows mExam.
        setMethodTypeStyle();
        setCommonStyle();
        // Statistics must be set before setAnswerStyle, because that method's day-exam branch
        // reads mCorrectRate.
        setExamStatistics();

        //判断答案的对错
        setAnswerStyle(false);

        // Font sizes are applied last so they override any size the earlier steps left on the same
        // views.
        setCommonFontSize();

        //每日一题不需要头部背景颜色
        if (mDoExamType == DoExamType.DO_DAY_EXAM) {
            rl_title_header_bg.setVisibility(View.GONE);
        }

        // Redraws existing tag cells so the adapter can restyle them for the new skin. Nothing
        // happens on the first pass, before setExamData creates it.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置字体大小
     */
    private void setCommonFontSize() {

        // Sizes are read from dimension resources in pixels and applied with COMPLEX_UNIT_PX, so
        // no second scaling happens. An unknown value leaves every size unchanged.
        String fontSize = spUtils.getFontSize();

        // Each level uses one body size for the question texts, a larger size for the position
        // number and a smaller size for the count and statistics lines. For example, middle gives
        // 14, 20 and 13 sp.
        if ("small".equals(fontSize)) {
            tvExamTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));
            tvRightAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));
            tvMyAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));
            tv_exam_answer_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));
            tvExamAnalyze.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));
            tvExamPos.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_18));
            tvExamCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_12));
            tvExamDoInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_12));
            tvExamDoInfoCustomer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_12));
            // The option view gets the body size, and this same call is what re-skins it on each
            // pass.
            if (ov_option != null) {
                ov_option.changeSkin((int) getFontSize(R.dimen.sp_13));
            }
        } else if ("middle".equals(fontSize)) {
            tvExamTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_14));
            tvRightAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_14));
            tvMyAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_14));
            tv_exam_answer_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_14));
            tvExamAnalyze.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_14));
            tvExamPos.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_20));
            tvExamCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));
            tvExamDoInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));
            tvExamDoInfoCustomer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_13));
            if (ov_option != null) {
                ov_option.changeSkin((int) getFontSize(R.dimen.sp_14));
            }
        } else if ("large".equals(fontSize)) {
            tvExamTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_16));
            tvRightAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_16));
            tvMyAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_16));
            tv_exam_answer_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_16));
            tvExamAnalyze.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_16));
            tvExamPos.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_21));
            tvExamCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_15));
            tvExamDoInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_15));
            tvExamDoInfoCustomer.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize(R.dimen.sp_15));
            if (ov_option != null) {
                ov_option.changeSkin((int) getFontSize(R.dimen.sp_16));
            }
        }
    }

    /**
     * Fills the two statistics lines: one with the count of people who answered, the correct rate
     * and the easy-error answer, the other with the user's own done and wrong counts. Night skin
     * uses separate string resources.
     */
    private void setExamStatistics() {
        analysisVO = mExam.getAnalysisVO();
        int qkey = R.string.q_m_exam_statistics;
        int ukey = R.string.user_exam_statistics;
        if (!spUtils.isDefaultSkin()) {
            qkey = R.string.q_m_exam_statistics_night;
            ukey = R.string.user_exam_statistics_night;
        }

        if (analysisVO != null) {

            // The rate comes as text with a percent sign and is stripped before parsing, e.g.
            // "72%" becomes 72. The second check resets the field to 0 when the rate is empty, so
            // a value left over from an earlier call is not shown.
            String correctRate = analysisVO.getDoneCorrectRate();
            if (!TextUtils.isEmpty(correctRate)) {
                mCorrectRate = Integer.parseInt(correctRate.replace("%", ""));
            }

            if (TextUtils.isEmpty(correctRate)) {
                mCorrectRate = 0;
            }

            mCustomerHasdoneNum = analysisVO.getDoneCustomerCount();
            mUserHasdoneNum = analysisVO.getIdoneCount();
            mUserHasdoneErrorNum = analysisVO.getIdoneErrorCount();

            easyErrorAnswer = analysisVO.getEasyErrorAnswer();

            // The format strings contain markup, so the formatted result goes through
            // Html.fromHtml to render styled numbers.
            this.tvExamDoInfo.setText(Html.fromHtml(getString(qkey, mCustomerHasdoneNum, mCorrectRate, easyErrorAnswer)));
            this.tvExamDoInfoCustomer.setText(Html.fromHtml(getString(ukey, mUserHasdoneNum, mUserHasdoneErrorNum)));

        } else {

            // Without statistics the lines still render, using the current field values and a
            // fixed literal for the easy-error answer.
            this.tvExamDoInfo.setText(Html.fromHtml(getString(qkey, mCustomerHasdoneNum, mCorrectRate, "未知")));
            this.tvExamDoInfoCustomer.setText(Html.fromHtml(getString(ukey, mUserHasdoneNum, mUserHasdoneErrorNum)));

        }

    }

    /**
     * 判断答案的对错
     */
    private void setAnswerStyle(boolean save) {
        // Refreshes the my-answer and right-answer lines. With save set to true it also stores
        // RIGHT or ERROR on the record, and for daily practice it persists the result once.
        // initStyles calls it with false, so restyling never changes the saved status.
        mExamResult = mExam.getExamResult();//当前题目的正确答案
        ExamRecord record = mExam.getExamRecord();
        // With no record the user has not answered, so only the right answer is shown and the
        // my-answer line is hidden.
        if (record != null) {
            tvMyAnswer.setVisibility(View.VISIBLE);
            userChoiceOptionString = record.getUserChoiceOptionString();
            // Right or wrong is decided by exact string equality of the whole option string, e.g.
            // "AC" against "AC". Order and case must match.
            if (mExamResult.equals(userChoiceOptionString)) {
                if (spUtils.isDefaultSkin()) {
                    tvMyAnswer.setText(Html.fromHtml(getString(R.string.q_m_my_answer_is_right, userChoiceOptionString)));
                } else {
                    tvMyAnswer.setText(Html.fromHtml(getString(R.string.q_m_my_answer_is_right_night, userChoiceOptionString)));
                }
                if (save) {
                    record.setStatus(ExamRecord.ExamRecordStatus.RIGHT);
                }
            } else {
                if (spUtils.isDefaultSkin()) {
                    tvMyAnswer.setText(Html.fromHtml(getString(R.string.q_m_my_answer_is, userChoiceOptionString)));
                } else {
                    tvMyAnswer.setText(Html.fromHtml(getString(R.string.q_m_my_answer_is_night, userChoiceOptionString)));
                }

                if (save) {
                    record.setStatus(ExamRecord.ExamRecordStatus.ERROR);
                }
            }
            //每日一题的记录处理
            if (mDoExamType == DoExamType.DO_DAY_EXAM && save) {

                // A daily question is saved only if no record for it exists yet under the id built
                // from this question. A second reveal of the same question therefore does not save
                // again or show the popup again.
                ExamRecord recordForDay = ExamUtil.queryRecordForLib(orm, ExamUtil.getRecordIdForLib(mExam, getActivity(), 0, 1));
                if (recordForDay == null) {
                    // The popup receives whether the answer was right and the share of wrong
                    // answers, e.g. a 72 percent correct rate gives 28. This requires the host to
                    // be a DayExamActivity whenever the type is the daily one.
                    orm.save(record);
                    ((DayExamActivity) getActivity()).showBottomPopup(record.getStatus() == ExamRecord.ExamRecordStatus.RIGHT, 100 - mCorrectRate);
                    //数据埋点
                    saveCapsuleRecord(1);
                }
            }
        } else {

            tvMyAnswer.setVisibility(View.GONE);
        }

        if(spUtils.isDefaultSkin()) {
            tvRightAnswer.setText(Html.fromHtml(getString(R.string.q_m_right_answer_is, mExamResult)));
        } else {
            tvRightAnswer.setText(Html.fromHtml(getString(R.string.q_m_right_answer_is_night, mExamResult)));
        }

    }

    /**
     * 数据埋点,每日一题的刷题记录
     */
    private void saveCapsuleRecord(int type) {
        // Stores a record stamped with the current day, the type and the user id. The
        // daily-question path passes type 1.
        CapsuleRecord capsuleRecord = new CapsuleRecord(TimeUtils.getFormatDateForDay(), type,
                spUtils.getUid());
        orm.save(capsuleRecord);
    }

    private void setCommonStyle() {
        Resources resources = getResources();
        // Both skins colour the same set of views. Only the palette and the drawable variants
        // differ, so a view added to one branch also belongs in the other.
        if (spUtils.isDefaultSkin()) {
            int headingColor = resources.getColor(R.color.c333333);
            int textColor = resources.getColor(R.color.c666666);
            int pageColor = resources.getColor(R.color.f5f5f5);
            int cardColor = resources.getColor(R.color.white);

            sv.setBackgroundColor(pageColor);
            rl_title_header_bg.setBackgroundColor(pageColor);
            ll_exam_header_box.setBackgroundColor(pageColor);
            ll_tiku.setBackgroundColor(cardColor);
            rlMethodTitleWrapper.setBackgroundColor(cardColor);
            lookAnswer.setTextColor(cardColor);
            lookAnswer.setBackgroundResource(R.drawable.bg_look_answer);

            ll_analyze_box.setBackgroundColor(cardColor);

            tvChapterName.setTextColor(textColor);
            tvExamPos.setTextColor(textColor);
            tvExamCount.setTextColor(textColor);
            tvExamTitle.setTextColor(textColor);
            tv_method_type1.setTextColor(textColor);
            tv_exam_answer_content.setTextColor(textColor);

            tv_topic_statistics.setTextColor(headingColor);
            tv_reference_resolution.setTextColor(headingColor);
            tv_test_center.setTextColor(headingColor);
            tvRightAnswer.setTextColor(headingColor);
            tvMyAnswer.setTextColor(headingColor);

            tvExamDoInfo.setTextColor(textColor);
            tvExamDoInfoCustomer.setTextColor(textColor);

            tvExamAnalyze.setTextColor(textColor);

            iv_topic.setImageResource(R.drawable.exam_statistisc);
            iv_analysis.setImageResource(R.drawable.exam_analysis);
            iv_test.setImageResource(R.drawable.exam_knowlege_point);
            division_line.setBackgroundColor(getResources().getColor(R.color.f5f5f5));
        } else {

            int pageColor = getResources().getColor(R.color.c_20282f);
            int cardColor = getResources().getColor(R.color.c262f37);
            int headingColor = getResources().getColor(R.color.c_6a7374);
            int textColor = getResources().getColor(R.color.c_87ffffff);

            sv.setBackgroundColor(pageColor);
            rl_title_header_bg.setBackgroundColor(pageColor);
            // In the night skin the header box takes the card colour, where the day skin uses the
            // page colour.
            ll_exam_header_box.setBackgroundColor(cardColor);
            ll_tiku.setBackgroundColor(cardColor);
            rlMethodTitleWrapper.setBackgroundColor(cardColor);
            lookAnswer.setTextColor(cardColor);
            lookAnswer.setBackgroundResource(R.drawable.bg_look_answer_night);

            ll_analyze_box.setBackgroundColor(cardColor);

            tvChapterName.setTextColor(textColor);
            tvExamPos.setTextColor(textColor);
            tvExamCount.setTextColor(textColor);
            tvExamTitle.setTextColor(textColor);
            tv_method_type1.setTextColor(textColor);
            tv_exam_answer_content.setTextColor(textColor);

            tv_topic_statistics.setTextColor(headingColor);
            tv_reference_resolution.setTextColor(headingColor);
            tv_test_center.setTextColor(headingColor);
            tvRightAnswer.setTextColor(headingColor);
            tvMyAnswer.setTextColor(headingColor);

            tvExamDoInfo.setTextColor(textColor);
            tvExamDoInfoCustomer.setTextColor(textColor);

            tvExamAnalyze.setTextColor(textColor);

            iv_topic.setImageResource(R.drawable.exam_statistisc_night);
            iv_analysis.setImageResource(R.drawable.exam_analysis_night);
            iv_test.setImageResource(R.drawable.exam_knowlege_point_night);
            division_line.setBackgroundColor(getResources().getColor(R.color.c7c7c7c)); // 7C7C7C
        }
    }

    private void setMethodTypeStyle() {
        //有可能有材料的时候，需要显示材料


        if ("No".equalsIgnoreCase(mExam.getIsMaterial())) {
            // Material questions show the material block with its range title. A flag of null
            // falls to the visible branch here.
            ll_tiku.setVisibility(View.GONE);
        } else {
            ll_tiku.setVisibility(View.VISIBLE);
            setExamTitle();
        }
        // 试题类型,单选多选填空等等
        switch (this.mExam.getQuestionTypeId()) {
            case ExamQuestionType.SINGLE_CHOICE: {
                if (spUtils.isDefaultSkin()) {
                    tv_method_type.setBackgroundResource(R.drawable.bg_question_type_single);
                    tv_method_type.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_method_type.setBackgroundResource(R.drawable.bg_question_type_single_night);
                    tv_method_type.setTextColor(getResources().getColor(R.color.d4d4d4));
                }

                break;
            }
            case ExamQuestionType.MULTI_CHOICE: {

                if (spUtils.isDefaultSkin()) {
                    tv_method_type.setBackgroundResource(R.drawable.bg_question_type_multi);
                    tv_method_type.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_method_type.setBackgroundResource(R.drawable.bg_question_type_multi_night);
                    tv_method_type.setTextColor(getResources().getColor(R.color.d4d4d4));
                }
                break;
            }
            case ExamQuestionType.PEI_WU_CHOICE: {

                if (spUtils.isDefaultSkin()) {
                    tv_method_type.setBackgroundResource(R.drawable.bg_question_type_peiwu);
                    tv_method_type.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_method_type.setBackgroundResource(R.drawable.bg_question_type_peiwu_night);
                    tv_method_type.setTextColor(getResources().getColor(R.color.d4d4d4));
                }
                break;
            }
            // Question types other than single, multi and matching choice share one badge style.
            default: {

                if (spUtils.isDefaultSkin()) {
                    tv_method_type.setBackgroundResource(R.drawable.bg_question_type_other);
                    tv_method_type.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_method_type.setBackgroundResource(R.drawable.bg_question_type_other_night);
                    tv_method_type.setTextColor(getResources().getColor(R.color.d4d4d4));
                }
                break;
            }
        }

    }

    /**
     * Builds the material heading from the question's position in the paper and its place within
     * the material. For example, position 5, question index 2 and count 3 give start 5+1-2=4 and
     * end 5+3-2=6, a heading for questions 4 to 6.
     */
    private void setExamTitle() {
        // 获取当前材料题在材料中的起始索引
        int startMaterialIndex = mRealPos + 1 - mExam.getQuestionIndex();
        // 获取当前材料题在材料中的终止索引
        int endMaterialIndex = mRealPos + mExam.getQuestionCount() - mExam.getQuestionIndex();

        // Start equals end exactly when the material holds one question, since start minus end is
        // 1 minus the question count. That case uses the single-question wording.
        if (startMaterialIndex == endMaterialIndex) {
            tv_method_type1.setText(NumberUtil.formatNumber(mExam.getMaterialIndexInPaper()) + "、" +
                    String.format(getResources().getString(R.string.material_title_count_one), startMaterialIndex));
        } else {
            tv_method_type1.setText(NumberUtil.formatNumber(mExam.getMaterialIndexInPaper()) + "、" +
                    String.format(getResources().getString(R.string.material_title_count), startMaterialIndex, endMaterialIndex));
        }

        // Daily practice overrides the computed heading with a fixed numbering of 1 and its own
        // wording.
        if (mDoExamType == DoExamType.DO_DAY_EXAM) {
            tv_method_type1.setText(NumberUtil.formatNumber(1) + "、" +
                    getResources().getString(R.string.material_title_day));
        }
    }

    /**
     * For single-answer types, one tap completes the answer. Outside a paper, the analysis shows
     * at once; inside a paper (isPaper equal to 1), the host ExamDetailActivity moves on after a
     * delay. For multi choice outside a paper, the tap only shows or hides the look-answer button
     * according to whether anything is selected.
     */
    @Override
    public void onOptionClick(View option) {
        //非多选题
        if(mExam.getQuestionTypeId() != ExamQuestionType.MULTI_CHOICE) {
            if(mExam.getIsPaper() != 1) {
                showAnalysis();
            } else {
                ((ExamDetailActivity) getActivity()).delayShowNextQuestion();
            }
        } else if (mExam.getIsPaper() != 1) {
            //多选的情况下，需要点击查看解析
            enableAnalyzeButton(mExam.isSelect());
        }
    }

    /**
     * Shows the analysis, then logs an analytics event named after the practice type. The
     * intelligent and real-exam types log nothing.
     */
    @OnClick(R.id.id_look_answer)
    public void look_answer(View v) {
        // 显示
        showAnalysis();

        // 数据统计
        switch (mDoExamType) {
            case DoExamType.DO_CHAPTER_EXAM:
                AnalyzeUtils.event(
                        "章节练习-查看解析",
                        "章节练习-查看解析",
                        "章节练习-查看解析");
                break;
            case DoExamType.DO_ERROR_EXAM:
                AnalyzeUtils.event(
                        "错题本-查看解析",
                        "错题本-查看解析",
                        "错题本-查看解析");
                break;
            case DoExamType.DO_COLLECTION_EXAM:
                AnalyzeUtils.event(
                        "我的收藏-查看解析",
                        "我的收藏-查看解析",
                        "我的收藏-查看解析");
                break;
            case DoExamType.DO_DAY_EXAM:
                AnalyzeUtils.event(
                        "每日一题-查看解析",
                        "每日一题-查看解析",
                        "每日一题-查看解析");
                break;
            default:
                break;
        }
    }

    /**
     * The button is disabled and hidden together, so a hidden button cannot be triggered.
     */
    public void enableAnalyzeButton(boolean enable) {
        lookAnswer.setEnabled(enable);
        if (enable) {
            lookAnswer.setVisibility(View.VISIBLE);
        } else {
            lookAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the dimension in pixels. It is used both for setTextSize in pixel units and,
     * truncated to int, for the option view.
     */
    private float getFontSize(int resId) {
        return getResources().getDimension(resId);
    }

    /**
     * Browse mode always reveals the analysis. In practice, a question whose record is already
     * RIGHT or ERROR is revealed again, while a real exam is never revealed here.
     */
    private void showAnalysisByState() {
        if (isBrowseAnalysis()) {
            showAnalysis();
        } else if (!isDoTrueExam()) {
            ExamRecord examRecord = mExam.getExamRecord();
            if (examRecord != null && (examRecord.getStatus() == ExamRecord.ExamRecordStatus.RIGHT || examRecord.getStatus() == ExamRecord.ExamRecordStatus.ERROR)) {
                showAnalysis();
            }
        }
    }

    /**
     * Real-exam mode keeps options choosable and suppresses both the look-answer button logic and
     * the automatic reveal.
     */
    private boolean isDoTrueExam() {
        return mDoExamType == DoExamType.DO_TRUE_EXAM;
    }

    /**
     * Any browse mode other than NORMAL counts as reviewing analysis.
     */
    private boolean isBrowseAnalysis() {
        return mBrowseMode != ExamBrowseMode.NORMAL;
    }

    /**
     * Public so the host can reveal the analysis. Each call repeats the save through
     * setAnswerStyle(true), and for daily practice the stored-record check stops a second save.
     */
    public void showAnalysis() {

        lookAnswer.setVisibility(View.GONE);
        // Lets the option view mark the options against the answer before the analysis box becomes
        // visible.
        ov_option.computerExam();
        ll_analyze_box.setVisibility(View.VISIBLE);

        // Statistics are refreshed first so setAnswerStyle's daily popup uses the current correct
        // rate.
        setExamStatistics();
        setAnswerStyle(true);

        // Questions without options have no choices to report, so the my-answer box and statistics
        // are hidden.
        if (mExam.getExamOptionVos() == null || mExam.getExamOptionVos().size() == 0) {
            ll_me_answer_box.setVisibility(View.GONE);
            mLlAnalyzeStatistics.setVisibility(View.GONE);
            // In normal mode such a question is recorded with an empty choice and counted as RIGHT
            // once its analysis is viewed. This assumes addUserChoice leaves a record to set the
            // status on.
            if (mBrowseMode == ExamBrowseMode.NORMAL) {
                mExam.addUserChoice("");
                mExam.getExamRecord().setStatus(ExamRecord.ExamRecordStatus.RIGHT);
            }
        } else {
            ll_me_answer_box.setVisibility(View.VISIBLE);
            mLlAnalyzeStatistics.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before initDatas ran. Unregistering stops
        // skin broadcasts from restyling views of a fragment that no longer exists.
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mReceiver);
        }
    }


}
