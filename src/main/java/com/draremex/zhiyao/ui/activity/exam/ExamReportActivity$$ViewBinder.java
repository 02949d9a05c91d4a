/*
 * Binds the report activity's view fields and click handling to its inflated layout. bind looks up
 * each view by resource id under the given source, casts it to the field's declared type and
 * stores it on the target. Four of those views also get a click listener that forwards to the
 * target's single onClick method. unbind clears every field that bind set, so the two are called
 * in that order, once per layout. The binder writes the target's fields directly, so those fields
 * cannot be private and this class has to stay in the activity's package.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draremex.zhiyao.R;

/**
 * The type bound lets the same binder serve the activity or any subclass of it, since every
 * assignment goes through fields that T inherits.
 */
public class ExamReportActivity$$ViewBinder<T extends ExamReportActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each step reuses the local view. findRequiredView fetches the view by id and throws an
   * exception naming the quoted field if the id is absent, so a layout missing any of these ids
   * stops binding at that point. castView then checks the type against the field and names the
   * field again on failure.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_exam_report_root, "field 'mRlReportRoot'");
    // The cast target comes from the field's declared type through generic inference, so changing
    // a field's type in the activity changes the check made here.
    target.mRlReportRoot = finder.castView(view, R.id.rl_exam_report_root, "field 'mRlReportRoot'");
    view = finder.findRequiredView(source, R.id.rl_report_header, "field 'mRlReportHeader'");
    target.mRlReportHeader = finder.castView(view, R.id.rl_report_header, "field 'mRlReportHeader'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTopTitle'");
    target.mTopTitle = finder.castView(view, R.id.top_title, "field 'mTopTitle'");
    // The description names both the field and the method because this one view feeds the field
    // and the click binding; the cast below uses the field-only text.
    view = finder.findRequiredView(source, R.id.top_title_leftbtn, "field 'mTopTitleLeftbtn' and method 'onClick'");
    target.mTopTitleLeftbtn = finder.castView(view, R.id.top_title_leftbtn, "field 'mTopTitleLeftbtn'");
    // The listener goes on the view found above, and it is a debouncing one: after a click on any
    // debounced view, further clicks are ignored until the main thread re-enables them.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // All four listeners call the same target method, which tells the buttons apart by view
          // id, so changing an id here means changing the switch in onClick as well.
          target.onClick(v);
        }
      });
    // Views are looked up in this fixed order, so if several ids are missing, the exception names
    // the first one in this order.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.top_title_rightbtn, "field 'mTopTitleRightbtn'");
    target.mTopTitleRightbtn = finder.castView(view, R.id.top_title_rightbtn, "field 'mTopTitleRightbtn'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_header_calculate_score, "field 'mTvHeaderCalculateScore'");
    target.mTvHeaderCalculateScore = finder.castView(view, R.id.tv_header_calculate_score, "field 'mTvHeaderCalculateScore'");
    view = finder.findRequiredView(source, R.id.tv_header_rightnum, "field 'mTvHeaderRightnum'");
    target.mTvHeaderRightnum = finder.castView(view, R.id.tv_header_rightnum, "field 'mTvHeaderRightnum'");
    view = finder.findRequiredView(source, R.id.tv_dao_or_fen, "field 'mTvDaoOrFen'");
    target.mTvDaoOrFen = finder.castView(view, R.id.tv_dao_or_fen, "field 'mTvDaoOrFen'");
    view = finder.findRequiredView(source, R.id.ll_score_box, "field 'mLlScoreBox'");
    target.mLlScoreBox = finder.castView(view, R.id.ll_score_box, "field 'mLlScoreBox'");
    view = finder.findRequiredView(source, R.id.tv_right_rate_title, "field 'mTvAverageScoreOrRightRate'");
    target.mTvAverageScoreOrRightRate = finder.castView(view, R.id.tv_right_rate_title, "field 'mTvAverageScoreOrRightRate'");
    view = finder.findRequiredView(source, R.id.tv_header_right_rate, "field 'mTvHeaderRightRate'");
    target.mTvHeaderRightRate = finder.castView(view, R.id.tv_header_right_rate, "field 'mTvHeaderRightRate'");
    view = finder.findRequiredView(source, R.id.report_center_time_root, "field 'mReportCenterTimeRoot'");
    target.mReportCenterTimeRoot = finder.castView(view, R.id.report_center_time_root, "field 'mReportCenterTimeRoot'");
    view = finder.findRequiredView(source, R.id.tv_suggest_time_title, "field 'mTvSuggestTimeTitle'");
    target.mTvSuggestTimeTitle = finder.castView(view, R.id.tv_suggest_time_title, "field 'mTvSuggestTimeTitle'");
    view = finder.findRequiredView(source, R.id.tv_suggest_time, "field 'mTvSuggestTime'");
    target.mTvSuggestTime = finder.castView(view, R.id.tv_suggest_time, "field 'mTvSuggestTime'");
    view = finder.findRequiredView(source, R.id.tv_real_time_title, "field 'mTvRealTimeTitle'");
    target.mTvRealTimeTitle = finder.castView(view, R.id.tv_real_time_title, "field 'mTvRealTimeTitle'");
    view = finder.findRequiredView(source, R.id.tv_header_time, "field 'mTvHeaderTime'");
    target.mTvHeaderTime = finder.castView(view, R.id.tv_header_time, "field 'mTvHeaderTime'");
    view = finder.findRequiredView(source, R.id.tv_test_result, "field 'mTvTestResult'");
    target.mTvTestResult = finder.castView(view, R.id.tv_test_result, "field 'mTvTestResult'");
    view = finder.findRequiredView(source, R.id.ll_exam_text_result, "field 'mLlExamTextResult'");
    target.mLlExamTextResult = finder.castView(view, R.id.ll_exam_text_result, "field 'mLlExamTextResult'");
    view = finder.findRequiredView(source, R.id.ll_exam_answer, "field 'mLlExamAnswer'");
    target.mLlExamAnswer = finder.castView(view, R.id.ll_exam_answer, "field 'mLlExamAnswer'");
    view = finder.findRequiredView(source, R.id.ll_exam_sheet_tag_box, "field 'mLlExamSheetTagBox'");
    target.mLlExamSheetTagBox = finder.castView(view, R.id.ll_exam_sheet_tag_box, "field 'mLlExamSheetTagBox'");
    view = finder.findRequiredView(source, R.id.ll_konw, "field 'mLlKonw'");
    target.mLlKonw = finder.castView(view, R.id.ll_konw, "field 'mLlKonw'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.ll_box, "field 'mLlBox'");
    target.mLlBox = finder.castView(view, R.id.ll_box, "field 'mLlBox'");
    // Same pattern as the title's left button: the field is stored and the click is forwarded.
    view = finder.findRequiredView(source, R.id.tv_error_exam_analyze, "field 'mTvErrorExamAnalyze' and method 'onClick'");
    target.mTvErrorExamAnalyze = finder.castView(view, R.id.tv_error_exam_analyze, "field 'mTvErrorExamAnalyze'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_all_analyze, "field 'mTvAllAnalyze' and method 'onClick'");
    target.mTvAllAnalyze = finder.castView(view, R.id.tv_all_analyze, "field 'mTvAllAnalyze'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_re_do, "field 'mTvReDo' and method 'onClick'");
    target.mTvReDo = finder.castView(view, R.id.tv_re_do, "field 'mTvReDo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // A plain lookup with no listener; only views named in the activity's OnClick annotation
    // receive one.
    view = finder.findRequiredView(source, R.id.ll_exam_bottom_box, "field 'mLlExamBottomBox'");
    target.mLlExamBottomBox = finder.castView(view, R.id.ll_exam_bottom_box, "field 'mLlExamBottomBox'");
    view = finder.findRequiredView(source, R.id.iv_exam_text_result, "field 'mIvExamTextResult'");
    target.mIvExamTextResult = finder.castView(view, R.id.iv_exam_text_result, "field 'mIvExamTextResult'");
    view = finder.findRequiredView(source, R.id.iv_exam_answer, "field 'mIvExamAnswer'");
    target.mIvExamAnswer = finder.castView(view, R.id.iv_exam_answer, "field 'mIvExamAnswer'");
    view = finder.findRequiredView(source, R.id.iv_exam_knowlege_point, "field 'mIvExamKnowlegePoint'");
    target.mIvExamKnowlegePoint = finder.castView(view, R.id.iv_exam_knowlege_point, "field 'mIvExamKnowlegePoint'");
    view = finder.findRequiredView(source, R.id.tv_exam_text_result, "field 'mTvExamTextResult'");
    target.mTvExamTextResult = finder.castView(view, R.id.tv_exam_text_result, "field 'mTvExamTextResult'");
    view = finder.findRequiredView(source, R.id.tv_exam_answer, "field 'mTvExamAnswer'");
    target.mTvExamAnswer = finder.castView(view, R.id.tv_exam_answer, "field 'mTvExamAnswer'");
    view = finder.findRequiredView(source, R.id.tv_exam_knowlege_point, "field 'mTvExamKnowlegePoint'");
    target.mTvExamKnowlegePoint = finder.castView(view, R.id.tv_exam_knowlege_point, "field 'mTvExamKnowlegePoint'");
    view = finder.findRequiredView(source, R.id.sv_report_root, "field 'mSvReportRoot'");
    target.mSvReportRoot = finder.castView(view, R.id.sv_report_root, "field 'mSvReportRoot'");
    // The four divider fields are typed as plain View, so no cast is needed and the found view is
    // stored as it is.
    view = finder.findRequiredView(source, R.id.view_line_1, "field 'view_line_1'");
    target.view_line_1 = view;
    view = finder.findRequiredView(source, R.id.view_line_2, "field 'view_line_2'");
    target.view_line_2 = view;
    view = finder.findRequiredView(source, R.id.view_line_3, "field 'view_line_3'");
    target.view_line_3 = view;
    view = finder.findRequiredView(source, R.id.view_line_4, "field 'view_line_4'");
    target.view_line_4 = view;
  }

  /**
   * Nulls every field set in bind so the target stops referencing its views. The click listeners
   * stay attached to the views themselves, and any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mRlReportRoot = null;
    target.mRlReportHeader = null;
    target.mTopTitle = null;
    target.mTopTitleLeftbtn = null;
    target.mLlContent = null;
    target.mTopTitleRightbtn = null;
    target.mTitlebar = null;
    target.mTvHeaderCalculateScore = null;
    target.mTvHeaderRightnum = null;
    target.mTvDaoOrFen = null;
    target.mLlScoreBox = null;
    target.mTvAverageScoreOrRightRate = null;
    target.mTvHeaderRightRate = null;
    target.mReportCenterTimeRoot = null;
    target.mTvSuggestTimeTitle = null;
    target.mTvSuggestTime = null;
    target.mTvRealTimeTitle = null;
    target.mTvHeaderTime = null;
    target.mTvTestResult = null;
    target.mLlExamTextResult = null;
    target.mLlExamAnswer = null;
    target.mLlExamSheetTagBox = null;
    target.mLlKonw = null;
    target.mGridView = null;
    target.mLlBox = null;
    target.mTvErrorExamAnalyze = null;
    target.mTvAllAnalyze = null;
    target.mTvReDo = null;
    target.mLlExamBottomBox = null;
    target.mIvExamTextResult = null;
    target.mIvExamAnswer = null;
    target.mIvExamKnowlegePoint = null;
    target.mTvExamTextResult = null;
    target.mTvExamAnswer = null;
    target.mTvExamKnowlegePoint = null;
    target.mSvReportRoot = null;
    target.view_line_1 = null;
    target.view_line_2 = null;
    target.view_line_3 = null;
    target.view_line_4 = null;
  }
}
