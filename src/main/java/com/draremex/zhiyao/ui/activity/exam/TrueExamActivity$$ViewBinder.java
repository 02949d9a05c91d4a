/*
 * Binds ten views from a TrueExamActivity layout into the activity's fields, then clears them
 * again. bind looks up each view by id with findRequiredView, so a layout missing any of these ids
 * fails at bind time, and the quoted field description appears in the error. castView then casts
 * each view to its field's type. Only the back button and the subject switcher get click
 * listeners, and both forward to the activity's single onClick, which tells them apart by id.
 * unbind nulls the same ten fields so the activity stops holding the views.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draremex.zhiyao.R;

public class TrueExamActivity$$ViewBinder<T extends TrueExamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title_leftbtn, "field 'mTopTitleLeftbtn' and method 'onClick'");
    target.mTopTitleLeftbtn = finder.castView(view, R.id.top_title_leftbtn, "field 'mTopTitleLeftbtn'");
    // The listener is a DebouncingOnClickListener, so rapid repeat taps are debounced before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_exam_exchange, "field 'mIdExamExchange' and method 'onClick'");
    target.mIdExamExchange = finder.castView(view, R.id.id_exam_exchange, "field 'mIdExamExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.top_title_rightbtn, "field 'mTopTitleRightbtn'");
    target.mTopTitleRightbtn = finder.castView(view, R.id.top_title_rightbtn, "field 'mTopTitleRightbtn'");
    view = finder.findRequiredView(source, R.id.tv_day_exam_collect, "field 'mDayExamCollect'");
    target.mDayExamCollect = finder.castView(view, R.id.tv_day_exam_collect, "field 'mDayExamCollect'");
    view = finder.findRequiredView(source, R.id.id_top_line, "field 'mIdTopLine'");
    // mIdTopLine is declared as a plain View, so it is assigned without a cast.
    target.mIdTopLine = view;
    view = finder.findRequiredView(source, R.id.gv_exam_true, "field 'mGvExamTrue'");
    target.mGvExamTrue = finder.castView(view, R.id.gv_exam_true, "field 'mGvExamTrue'");
    view = finder.findRequiredView(source, R.id.rl_net_weak, "field 'mNetWeakView'");
    target.mNetWeakView = finder.castView(view, R.id.rl_net_weak, "field 'mNetWeakView'");
    view = finder.findRequiredView(source, R.id.include_no_exam_view, "field 'mNoExamView'");
    target.mNoExamView = finder.castView(view, R.id.include_no_exam_view, "field 'mNoExamView'");
    view = finder.findRequiredView(source, R.id.tv_no_exam, "field 'mTvNoExam'");
    target.mTvNoExam = finder.castView(view, R.id.tv_no_exam, "field 'mTvNoExam'");
    view = finder.findRequiredView(source, R.id.iv_no_exam, "field 'mIvNoExam'");
    target.mIvNoExam = finder.castView(view, R.id.iv_no_exam, "field 'mIvNoExam'");
  }

  /**
   * Sets every field that bind assigned back to null; the click listeners set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.mTopTitleLeftbtn = null;
    target.mIdExamExchange = null;
    target.mTopTitleRightbtn = null;
    target.mDayExamCollect = null;
    target.mIdTopLine = null;
    target.mGvExamTrue = null;
    target.mNetWeakView = null;
    target.mNoExamView = null;
    target.mTvNoExam = null;
    target.mIvNoExam = null;
  }
}
