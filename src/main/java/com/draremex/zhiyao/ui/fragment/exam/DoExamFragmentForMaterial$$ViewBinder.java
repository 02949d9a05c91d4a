/*
 * Connects each view field of the material-question fragment to its view in the inflated layout,
 * and later releases them. bind looks up every ID with ButterKnife's Finder through
 * findRequiredView, casts the result to the field's declared type with castView, and assigns it to
 * the target. The look-answer view also gets a click listener that calls the target's look_answer.
 * unbind sets the same fields back to null, so after it runs, any fragment code that touches these
 * views meets null references until bind runs again.
 */
package com.draremex.zhiyao.ui.fragment.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ui.view.MyGridView;
import com.draremex.zhiyao.ui.view.OptionView;
import com.draremex.zhiyao.ui.view.TiikuDataView;

/**
 * T is bounded by the fragment type so the binder can assign its fields directly; those fields
 * have package access, which is why this class sits in the fragment's package.
 */
public class DoExamFragmentForMaterial$$ViewBinder<T extends com.draremex.zhiyao.ui.fragment.exam.DoExamFragmentForMaterial> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views. Every field here is required, so the first missing ID
   * stops binding with an error, and the fields after it stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup and holds only the most recent result between the find and
    // cast steps.
    View view;
    // The description string passed to both calls only names the field (and, where relevant, the
    // method) in the error raised when the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.rl_title_header_bg, "field 'rl_title_header_bg'");
    target.rl_title_header_bg = (RelativeLayout) finder.castView(view, R.id.rl_title_header_bg, "field 'rl_title_header_bg'");
    view = finder.findRequiredView(source, R.id.tv_exam_pos, "field 'tvExamPos'");
    target.tvExamPos = (TextView) finder.castView(view, R.id.tv_exam_pos, "field 'tvExamPos'");
    view = finder.findRequiredView(source, R.id.tv_exam_count, "field 'tvExamCount'");
    target.tvExamCount = (TextView) finder.castView(view, R.id.tv_exam_count, "field 'tvExamCount'");
    view = finder.findRequiredView(source, R.id.ll_exam_header_box, "field 'll_exam_header_box'");
    target.ll_exam_header_box = (LinearLayout) finder.castView(view, R.id.ll_exam_header_box, "field 'll_exam_header_box'");
    view = finder.findRequiredView(source, R.id.ll_answer_exam_hint, "field 'll_answer_exam_hint'");
    target.ll_answer_exam_hint = (LinearLayout) finder.castView(view, R.id.ll_answer_exam_hint, "field 'll_answer_exam_hint'");
    view = finder.findRequiredView(source, R.id.ll_me_answer_box, "field 'll_me_answer_box'");
    target.ll_me_answer_box = (LinearLayout) finder.castView(view, R.id.ll_me_answer_box, "field 'll_me_answer_box'");
    view = finder.findRequiredView(source, R.id.ll_related_box, "field 'll_related_box'");
    target.ll_related_box = (LinearLayout) finder.castView(view, R.id.ll_related_box, "field 'll_related_box'");
    view = finder.findRequiredView(source, R.id.ll_analyze_box, "field 'll_analyze_box'");
    target.ll_analyze_box = (LinearLayout) finder.castView(view, R.id.ll_analyze_box, "field 'll_analyze_box'");
    view = finder.findRequiredView(source, R.id.tv_my_answer, "field 'tvMyAnswer'");
    target.tvMyAnswer = (TextView) finder.castView(view, R.id.tv_my_answer, "field 'tvMyAnswer'");
    view = finder.findRequiredView(source, R.id.tv_method_type, "field 'tv_method_type'");
    target.tv_method_type = (TextView) finder.castView(view, R.id.tv_method_type, "field 'tv_method_type'");
    view = finder.findRequiredView(source, R.id.tv_method_type1, "field 'tv_method_type1'");
    target.tv_method_type1 = (TextView) finder.castView(view, R.id.tv_method_type1, "field 'tv_method_type1'");
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'tvRightAnswer'");
    target.tvRightAnswer = (TextView) finder.castView(view, R.id.tv_right_answer, "field 'tvRightAnswer'");
    view = finder.findRequiredView(source, R.id.tv_exam_do_info, "field 'tvExamDoInfo'");
    target.tvExamDoInfo = (TextView) finder.castView(view, R.id.tv_exam_do_info, "field 'tvExamDoInfo'");
    view = finder.findRequiredView(source, R.id.tv_exam_do_info_customer, "field 'tvExamDoInfoCustomer'");
    target.tvExamDoInfoCustomer = (TextView) finder.castView(view, R.id.tv_exam_do_info_customer, "field 'tvExamDoInfoCustomer'");
    view = finder.findRequiredView(source, R.id.tv_exam_analyze, "field 'tvExamAnalyze'");
    // castView fails if the layout declares a different view class at this ID, so the layout must
    // place a TiikuDataView here and at the next two IDs.
    target.tvExamAnalyze = (TiikuDataView) finder.castView(view, R.id.tv_exam_analyze, "field 'tvExamAnalyze'");
    view = finder.findRequiredView(source, R.id.tv_exam_title, "field 'tvExamTitle'");
    target.tvExamTitle = (TiikuDataView) finder.castView(view, R.id.tv_exam_title, "field 'tvExamTitle'");
    view = finder.findRequiredView(source, R.id.tv_exam_answer_content, "field 'tv_exam_answer_content'");
    target.tv_exam_answer_content = (TiikuDataView) finder.castView(view, R.id.tv_exam_answer_content, "field 'tv_exam_answer_content'");
    view = finder.findRequiredView(source, R.id.ll_tiku, "field 'll_tiku'");
    target.ll_tiku = (LinearLayout) finder.castView(view, R.id.ll_tiku, "field 'll_tiku'");
    view = finder.findRequiredView(source, R.id.ov_option, "field 'ov_option'");
    target.ov_option = (OptionView) finder.castView(view, R.id.ov_option, "field 'ov_option'");
    view = finder.findRequiredView(source, R.id.ll_tag_cloud_box, "field 'll_tag_cloud_box'");
    // The tag grid must be a MyGridView in the layout; the fragment gives it a TwoColumnTagAdapter
    // only when the question has outline tags.
    target.ll_tag_cloud_box = (MyGridView) finder.castView(view, R.id.ll_tag_cloud_box, "field 'll_tag_cloud_box'");
    view = finder.findRequiredView(source, R.id.iv_topic, "field 'iv_topic'");
    target.iv_topic = (ImageView) finder.castView(view, R.id.iv_topic, "field 'iv_topic'");
    view = finder.findRequiredView(source, R.id.tv_topic_statistics, "field 'tv_topic_statistics'");
    target.tv_topic_statistics = (TextView) finder.castView(view, R.id.tv_topic_statistics, "field 'tv_topic_statistics'");
    view = finder.findRequiredView(source, R.id.iv_analysis, "field 'iv_analysis'");
    target.iv_analysis = (ImageView) finder.castView(view, R.id.iv_analysis, "field 'iv_analysis'");
    view = finder.findRequiredView(source, R.id.tv_reference_resolution, "field 'tv_reference_resolution'");
    target.tv_reference_resolution = (TextView) finder.castView(view, R.id.tv_reference_resolution, "field 'tv_reference_resolution'");
    view = finder.findRequiredView(source, R.id.iv_test, "field 'iv_test'");
    target.iv_test = (ImageView) finder.castView(view, R.id.iv_test, "field 'iv_test'");
    view = finder.findRequiredView(source, R.id.tv_answer_exam_hint, "field 'tv_answer_exam_hint'");
    target.tv_answer_exam_hint = (TextView) finder.castView(view, R.id.tv_answer_exam_hint, "field 'tv_answer_exam_hint'");
    view = finder.findRequiredView(source, R.id.tv_test_center, "field 'tv_test_center'");
    target.tv_test_center = (TextView) finder.castView(view, R.id.tv_test_center, "field 'tv_test_center'");
    // This view feeds both a field and a click handler, so its description names both and appears
    // in the error if the ID is absent.
    view = finder.findRequiredView(source, R.id.id_look_answer, "field 'lookAnswer' and method 'look_answer'");
    target.lookAnswer = (TextView) finder.castView(view, R.id.id_look_answer, "field 'lookAnswer'");
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it is re-enabled
    // after an accepted click, so rapid taps on the look-answer view do not run look_answer
    // several times in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          // target is captured from the bind call, so the listener keeps calling look_answer on
          // this fragment instance for as long as the view holds the listener.
          target.look_answer(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_chapter_name, "field 'tvChapterName'");
    target.tvChapterName = (TextView) finder.castView(view, R.id.tv_chapter_name, "field 'tvChapterName'");
    view = finder.findRequiredView(source, R.id.rl_method_title_wrapper, "field 'rlMethodTitleWrapper'");
    target.rlMethodTitleWrapper = (LinearLayout) finder.castView(view, R.id.rl_method_title_wrapper, "field 'rlMethodTitleWrapper'");
    view = finder.findRequiredView(source, R.id.ll_look_answer, "field 'll_look_answer'");
    target.ll_look_answer = (LinearLayout) finder.castView(view, R.id.ll_look_answer, "field 'll_look_answer'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (ScrollView) finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.ll_analyze_statistics, "field 'mLlAnalyzeStatistics'");
    target.mLlAnalyzeStatistics = (LinearLayout) finder.castView(view, R.id.ll_analyze_statistics, "field 'mLlAnalyzeStatistics'");
    // division_line is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.division_line, "field 'division_line'");
    target.division_line = view;
    // rl_pull_bt is the handle the fragment attaches its drag listener to; rl_pull_bt_area, bound
    // two lookups later, is the view whose window position limits that drag.
    view = finder.findRequiredView(source, R.id.rl_pull_bt, "field 'rl_pull_bt'");
    target.rl_pull_bt = (RelativeLayout) finder.castView(view, R.id.rl_pull_bt, "field 'rl_pull_bt'");
    view = finder.findRequiredView(source, R.id.sv_analyze_box, "field 'sv_analyze_box'");
    target.sv_analyze_box = (ScrollView) finder.castView(view, R.id.sv_analyze_box, "field 'sv_analyze_box'");
    view = finder.findRequiredView(source, R.id.rl_pull_bt_area, "field 'rl_pull_bt_area'");
    target.rl_pull_bt_area = (RelativeLayout) finder.castView(view, R.id.rl_pull_bt_area, "field 'rl_pull_bt_area'");
    // The fragment casts this panel's layout params to FrameLayout.LayoutParams when dragging, so
    // its parent must be a FrameLayout; castView here only checks the view's own class.
    view = finder.findRequiredView(source, R.id.ll_bottom_analyze, "field 'll_bottom_analyze'");
    target.ll_bottom_analyze = (LinearLayout) finder.castView(view, R.id.ll_bottom_analyze, "field 'll_bottom_analyze'");
    view = finder.findRequiredView(source, R.id.iv_touying, "field 'ivTouYing'");
    target.ivTouYing = (ImageView) finder.castView(view, R.id.iv_touying, "field 'ivTouYing'");
    view = finder.findRequiredView(source, R.id.ll_svdown_child_root, "field 'll_svdown_child_root'");
    target.ll_svdown_child_root = (LinearLayout) finder.castView(view, R.id.ll_svdown_child_root, "field 'll_svdown_child_root'");
  }

  /**
   * unbind clears the fields bind set, in the same order; it leaves the click listener on the
   * look-answer view and only drops the fragment's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.rl_title_header_bg = null;
    target.tvExamPos = null;
    target.tvExamCount = null;
    target.ll_exam_header_box = null;
    target.ll_answer_exam_hint = null;
    target.ll_me_answer_box = null;
    target.ll_related_box = null;
    target.ll_analyze_box = null;
    target.tvMyAnswer = null;
    target.tv_method_type = null;
    target.tv_method_type1 = null;
    target.tvRightAnswer = null;
    target.tvExamDoInfo = null;
    target.tvExamDoInfoCustomer = null;
    target.tvExamAnalyze = null;
    target.tvExamTitle = null;
    target.tv_exam_answer_content = null;
    target.ll_tiku = null;
    target.ov_option = null;
    target.ll_tag_cloud_box = null;
    target.iv_topic = null;
    target.tv_topic_statistics = null;
    target.iv_analysis = null;
    target.tv_reference_resolution = null;
    target.iv_test = null;
    target.tv_answer_exam_hint = null;
    target.tv_test_center = null;
    target.lookAnswer = null;
    target.tvChapterName = null;
    target.rlMethodTitleWrapper = null;
    target.ll_look_answer = null;
    target.sv = null;
    target.mLlAnalyzeStatistics = null;
    target.division_line = null;
    target.rl_pull_bt = null;
    target.sv_analyze_box = null;
    target.rl_pull_bt_area = null;
    target.ll_bottom_analyze = null;
    target.ivTouYing = null;
    target.ll_svdown_child_root = null;
  }
}
