/*
 * Wires ExamDetailActivity's layout views into its fields and routes taps on six of them to the
 * activity's single onClick method. bind finds each id inside source through the Finder, casts the
 * view to the field's declared type and assigns it. For clickable views it also installs a
 * debouncing listener. unbind sets the same 21 fields back to null, so the activity stops holding
 * views after teardown. bind must run after the activity's layout exists, because every lookup is
 * a required one.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draremex.zhiyao.R;

/**
 * Typed on T so one binder serves ExamDetailActivity and any subclass, writing straight into its
 * package-visible fields.
 */
public class ExamDetailActivity$$ViewBinder<T extends ExamDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view, then casts it into
    // its field.
    View view;
    // The quoted description only feeds the error message that findRequiredView raises when the id
    // is absent from the inflated layout, so a missing view fails here rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.exam_detail_root, "field 'mExamDetailRoot'");
    target.mExamDetailRoot = finder.castView(view, R.id.exam_detail_root, "field 'mExamDetailRoot'");
    view = finder.findRequiredView(source, R.id.ll_exam_root_box, "field 'mLlExamRootBox'");
    target.mLlExamRootBox = finder.castView(view, R.id.ll_exam_root_box, "field 'mLlExamRootBox'");
    view = finder.findRequiredView(source, R.id.top_title, "field 'mTopTitle'");
    target.mTopTitle = finder.castView(view, R.id.top_title, "field 'mTopTitle'");
    // The description names both the field and the onClick method because this one view backs both
    // bindings.
    view = finder.findRequiredView(source, R.id.top_title_leftbtn, "field 'mTopTitleLeftbtn' and method 'onClick'");
    target.mTopTitleLeftbtn = finder.castView(view, R.id.top_title_leftbtn, "field 'mTopTitleLeftbtn'");
    // DebouncingOnClickListener ignores further taps until the main thread has handled the first,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click bindings call the same target.onClick, which tells them apart by the view
        // id of p0.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_titlebar_timebg, "field 'iv_titlebar_timebg'");
    target.iv_titlebar_timebg = finder.castView(view, R.id.iv_titlebar_timebg, "field 'iv_titlebar_timebg'");
    view = finder.findRequiredView(source, R.id.tv_answer_sheet, "field 'mTvAnswerSheet' and method 'onClick'");
    target.mTvAnswerSheet = finder.castView(view, R.id.tv_answer_sheet, "field 'mTvAnswerSheet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exam_collect, "field 'mTvExamCollect' and method 'onClick'");
    target.mTvExamCollect = finder.castView(view, R.id.tv_exam_collect, "field 'mTvExamCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.top_title_rightbtn, "field 'mTopTitleRightbtn' and method 'onClick'");
    target.mTopTitleRightbtn = finder.castView(view, R.id.top_title_rightbtn, "field 'mTopTitleRightbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ViewPager is only bound here; the activity attaches its adapter and page listener
    // itself.
    view = finder.findRequiredView(source, R.id.vp_exam, "field 'mVpExam'");
    target.mVpExam = finder.castView(view, R.id.vp_exam, "field 'mVpExam'");
    // The two swipe-hint overlays get click bindings like the buttons; the activity also gives
    // them touch listeners of its own.
    view = finder.findRequiredView(source, R.id.id_to_left, "field 'mIdToLeft' and method 'onClick'");
    target.mIdToLeft = finder.castView(view, R.id.id_to_left, "field 'mIdToLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_to_right, "field 'mIdToRight' and method 'onClick'");
    target.mIdToRight = finder.castView(view, R.id.id_to_right, "field 'mIdToRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.include_no_exam_view, "field 'mNoExamView'");
    target.mNoExamView = finder.castView(view, R.id.include_no_exam_view, "field 'mNoExamView'");
    view = finder.findRequiredView(source, R.id.rl_net_weak, "field 'mNetWeakView'");
    target.mNetWeakView = finder.castView(view, R.id.rl_net_weak, "field 'mNetWeakView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.iv_no_exam, "field 'mIvNoExam'");
    target.mIvNoExam = finder.castView(view, R.id.iv_no_exam, "field 'mIvNoExam'");
    view = finder.findRequiredView(source, R.id.tv_no_exam, "field 'mTvNoExam'");
    target.mTvNoExam = finder.castView(view, R.id.tv_no_exam, "field 'mTvNoExam'");
    view = finder.findRequiredView(source, R.id.iv_net_weak, "field 'mIvNetWeak'");
    target.mIvNetWeak = finder.castView(view, R.id.iv_net_weak, "field 'mIvNetWeak'");
    view = finder.findRequiredView(source, R.id.tv_net_weak, "field 'mTvNetWeak'");
    target.mTvNetWeak = finder.castView(view, R.id.tv_net_weak, "field 'mTvNetWeak'");
    view = finder.findRequiredView(source, R.id.fl_titlebar_time, "field 'mFlTimerRoot'");
    target.mFlTimerRoot = finder.castView(view, R.id.fl_titlebar_time, "field 'mFlTimerRoot'");
  }

  @Override
  public void unbind(T target) {
    target.mExamDetailRoot = null;
    target.mLlExamRootBox = null;
    target.mTopTitle = null;
    target.mTopTitleLeftbtn = null;
    target.mTvTime = null;
    target.iv_titlebar_timebg = null;
    target.mTvAnswerSheet = null;
    target.mTvExamCollect = null;
    target.mLlContent = null;
    target.mTopTitleRightbtn = null;
    target.mVpExam = null;
    target.mIdToLeft = null;
    target.mIdToRight = null;
    target.mNoExamView = null;
    target.mNetWeakView = null;
    target.mTitlebar = null;
    target.mIvNoExam = null;
    target.mTvNoExam = null;
    target.mIvNetWeak = null;
    target.mTvNetWeak = null;
    target.mFlTimerRoot = null;
  }
}
