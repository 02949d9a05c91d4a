/*
 * Connects each view field of a DoExamFragment to the matching view in the layout, and later
 * releases them. bind looks up every id through the supplied Finder, casts the view to the field's
 * declared type and stores it on the target. The look-answer view also gets a click listener that
 * forwards to the fragment's look_answer. unbind sets each of those fields back to null, so bind
 * has to run before the fragment touches any view, and the fields are unusable after unbind.
 */
package com.draremex.zhiyao.ui.fragment.exam;

import android.view.View;

import com.draremex.zhiyao.R;

/**
 * The type parameter lets the same binder serve DoExamFragment or any subclass, since every
 * assignment goes through the fields declared on DoExamFragment itself.
 */
public class DoExamFragment$$ViewBinder<T extends com.draremex.zhiyao.ui.fragment.exam.DoExamFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * The source is whatever root the Finder searches, such as the fragment's inflated view. Every
     * lookup uses findRequiredView, so a layout missing any of these ids stops the bind at that id
     * with the quoted field description, and later fields stay unassigned.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each pair of statements overwrites it before use.
        View view;
        // The quoted string only names the field in a failure message; it plays no part in finding
        // the view.
        view = finder.findRequiredView(source, R.id.rl_title_header_bg, "field 'rl_title_header_bg'");
        // castView checks the found view against the field's type (RelativeLayout here) and fails
        // with the same description on a mismatch, rather than leaving a wrong type in the field.
        target.rl_title_header_bg =
                finder.castView(view, R.id.rl_title_header_bg, "field 'rl_title_header_bg'");
        view = finder.findRequiredView(source, R.id.tv_exam_pos, "field 'tvExamPos'");
        target.tvExamPos = finder.castView(view, R.id.tv_exam_pos, "field 'tvExamPos'");
        view = finder.findRequiredView(source, R.id.tv_exam_count, "field 'tvExamCount'");
        target.tvExamCount = finder.castView(view, R.id.tv_exam_count, "field 'tvExamCount'");
        view = finder.findRequiredView(source, R.id.ll_exam_header_box, "field 'll_exam_header_box'");
        target.ll_exam_header_box =
                finder.castView(view, R.id.ll_exam_header_box, "field 'll_exam_header_box'");
        view = finder.findRequiredView(source, R.id.ll_answer_exam_hint, "field 'll_answer_exam_hint'");
        target.ll_answer_exam_hint =
                finder.castView(view, R.id.ll_answer_exam_hint, "field 'll_answer_exam_hint'");
        view = finder.findRequiredView(source, R.id.ll_me_answer_box, "field 'll_me_answer_box'");
        target.ll_me_answer_box =
                finder.castView(view, R.id.ll_me_answer_box, "field 'll_me_answer_box'");
        view = finder.findRequiredView(source, R.id.ll_related_box, "field 'll_related_box'");
        target.ll_related_box =
                finder.castView(view, R.id.ll_related_box, "field 'll_related_box'");
        view = finder.findRequiredView(source, R.id.ll_analyze_box, "field 'll_analyze_box'");
        target.ll_analyze_box =
                finder.castView(view, R.id.ll_analyze_box, "field 'll_analyze_box'");
        view = finder.findRequiredView(source, R.id.tv_my_answer, "field 'tvMyAnswer'");
        target.tvMyAnswer = finder.castView(view, R.id.tv_my_answer, "field 'tvMyAnswer'");
        view = finder.findRequiredView(source, R.id.tv_method_type, "field 'tv_method_type'");
        target.tv_method_type =
                finder.castView(view, R.id.tv_method_type, "field 'tv_method_type'");
        view = finder.findRequiredView(source, R.id.tv_method_type1, "field 'tv_method_type1'");
        target.tv_method_type1 =
                finder.castView(view, R.id.tv_method_type1, "field 'tv_method_type1'");
        view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'tvRightAnswer'");
        target.tvRightAnswer =
                finder.castView(view, R.id.tv_right_answer, "field 'tvRightAnswer'");
        view = finder.findRequiredView(source, R.id.tv_exam_do_info, "field 'tvExamDoInfo'");
        target.tvExamDoInfo =
                finder.castView(view, R.id.tv_exam_do_info, "field 'tvExamDoInfo'");
        view = finder.findRequiredView(source, R.id.tv_exam_do_info_customer, "field 'tvExamDoInfoCustomer'");
        target.tvExamDoInfoCustomer =
                finder.castView(view, R.id.tv_exam_do_info_customer, "field 'tvExamDoInfoCustomer'");
        view = finder.findRequiredView(source, R.id.tv_exam_analyze, "field 'tvExamAnalyze'");
        target.tvExamAnalyze =
                finder.castView(view, R.id.tv_exam_analyze, "field 'tvExamAnalyze'");
        view = finder.findRequiredView(source, R.id.tv_exam_title, "field 'tvExamTitle'");
        target.tvExamTitle =
                finder.castView(view, R.id.tv_exam_title, "field 'tvExamTitle'");
        view = finder.findRequiredView(source, R.id.tv_exam_answer_content, "field 'tv_exam_answer_content'");
        target.tv_exam_answer_content =
                finder.castView(view, R.id.tv_exam_answer_content, "field 'tv_exam_answer_content'");
        view = finder.findRequiredView(source, R.id.ll_tiku, "field 'll_tiku'");
        target.ll_tiku =
                finder.castView(view, R.id.ll_tiku, "field 'll_tiku'");
        // The option list and the grid below are the fragment's custom view types, so the layout
        // must declare exactly those classes at these ids for the casts to succeed.
        view = finder.findRequiredView(source, R.id.ov_option, "field 'ov_option'");
        target.ov_option =
                finder.castView(view, R.id.ov_option, "field 'ov_option'");
        view = finder.findRequiredView(source, R.id.ll_tag_cloud_box, "field 'll_tag_cloud_box'");
        target.ll_tag_cloud_box =
                finder.castView(view, R.id.ll_tag_cloud_box, "field 'll_tag_cloud_box'");
        view = finder.findRequiredView(source, R.id.iv_topic, "field 'iv_topic'");
        target.iv_topic =
                finder.castView(view, R.id.iv_topic, "field 'iv_topic'");
        view = finder.findRequiredView(source, R.id.tv_topic_statistics, "field 'tv_topic_statistics'");
        target.tv_topic_statistics =
                finder.castView(view, R.id.tv_topic_statistics, "field 'tv_topic_statistics'");
        view = finder.findRequiredView(source, R.id.iv_analysis, "field 'iv_analysis'");
        target.iv_analysis =
                finder.castView(view, R.id.iv_analysis, "field 'iv_analysis'");
        view = finder.findRequiredView(source, R.id.tv_reference_resolution, "field 'tv_reference_resolution'");
        target.tv_reference_resolution =
                finder.castView(view, R.id.tv_reference_resolution, "field 'tv_reference_resolution'");
        view = finder.findRequiredView(source, R.id.iv_test, "field 'iv_test'");
        target.iv_test =
                finder.castView(view, R.id.iv_test, "field 'iv_test'");
        view = finder.findRequiredView(source, R.id.tv_answer_exam_hint, "field 'tv_answer_exam_hint'");
        target.tv_answer_exam_hint =
                finder.castView(view, R.id.tv_answer_exam_hint, "field 'tv_answer_exam_hint'");
        view = finder.findRequiredView(source, R.id.tv_test_center, "field 'tv_test_center'");
        target.tv_test_center =
                finder.castView(view, R.id.tv_test_center, "field 'tv_test_center'");
        // This description names both the field and the click handler, because the same view
        // serves as a bound field and as a click source.
        view = finder.findRequiredView(source, R.id.id_look_answer, "field 'lookAnswer' and method 'look_answer'");
        target.lookAnswer =
                finder.castView(view, R.id.id_look_answer, "field 'lookAnswer'");
        // The debouncing listener lets through only the first of rapid repeated clicks, so
        // look_answer is not triggered twice by a double tap. The listener holds the final target
        // reference and stays on the view after unbind.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // This passes the clicked view straight through; the fragment's handler
                        // ignores it and shows the analysis for its own question.
                        target.look_answer(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_chapter_name, "field 'tvChapterName'");
        target.tvChapterName =
                finder.castView(view, R.id.tv_chapter_name, "field 'tvChapterName'");
        view = finder.findRequiredView(source, R.id.rl_method_title_wrapper, "field 'rlMethodTitleWrapper'");
        target.rlMethodTitleWrapper =
                finder.castView(view, R.id.rl_method_title_wrapper, "field 'rlMethodTitleWrapper'");
        view = finder.findRequiredView(source, R.id.ll_look_answer, "field 'll_look_answer'");
        target.ll_look_answer =
                finder.castView(view, R.id.ll_look_answer, "field 'll_look_answer'");
        // Bound like the others; its declared type in the fragment decides what castView checks
        // for.
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv =
                finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.ll_analyze_statistics, "field 'mLlAnalyzeStatistics'");
        target.mLlAnalyzeStatistics =
                finder.castView(view, R.id.ll_analyze_statistics, "field 'mLlAnalyzeStatistics'");
        // The field is a plain View, so no cast is needed and the found view is stored as is.
        view = finder.findRequiredView(source, R.id.division_line, "field 'division_line'");
        target.division_line =
                view;
    }

    /**
     * This clears the same fields bind set, so views from a destroyed layout are not kept alive
     * through the fragment. It does not touch the click listener set in bind.
     */
    @Override
    public void unbind(final T target) {
        target.rl_title_header_bg =
                null;
        target.tvExamPos =
                null;
        target.tvExamCount =
                null;
        target.ll_exam_header_box =
                null;
        target.ll_answer_exam_hint =
                null;
        target.ll_me_answer_box =
                null;
        target.ll_related_box =
                null;
        target.ll_analyze_box =
                null;
        target.tvMyAnswer =
                null;
        target.tv_method_type =
                null;
        target.tv_method_type1 =
                null;
        target.tvRightAnswer =
                null;
        target.tvExamDoInfo =
                null;
        target.tvExamDoInfoCustomer =
                null;
        target.tvExamAnalyze =
                null;
        target.tvExamTitle =
                null;
        target.tv_exam_answer_content =
                null;
        target.ll_tiku =
                null;
        target.ov_option =
                null;
        target.ll_tag_cloud_box =
                null;
        target.iv_topic =
                null;
        target.tv_topic_statistics =
                null;
        target.iv_analysis =
                null;
        target.tv_reference_resolution =
                null;
        target.iv_test =
                null;
        target.tv_answer_exam_hint =
                null;
        target.tv_test_center =
                null;
        target.lookAnswer =
                null;
        target.tvChapterName =
                null;
        target.rlMethodTitleWrapper =
                null;
        target.ll_look_answer =
                null;
        target.sv =
                null;
        target.mLlAnalyzeStatistics =
                null;
        // The last field cleared matches the last one bound; a field added to bind also needs
        // clearing here.
        target.division_line =
                null;
    }
}
