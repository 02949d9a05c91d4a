/*
 * Connects the error/collection exam screen's views to its fields. bind finds each required view
 * by id in the source, casts it to the field's type and stores it on the target. It also gives the
 * back and subject-switch views debounced click listeners that forward to the target's onClick.
 * unbind clears the same fields.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draremex.zhiyao.R;

public class ErrorExamActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.exam.ErrorExamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id bound here must exist in the content view.
    view = finder.findRequiredView(source, R.id.id_back, "field 'mIdBack' and method 'onClick'");
    target.mIdBack = finder.castView(view, R.id.id_back, "field 'mIdBack'");
    // The debouncing listener ignores further taps until the current one has been dispatched, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mTvErrorTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_error_title, "field 'mTvErrorTitle'"), R.id.tv_error_title, "field 'mTvErrorTitle'");
    view = finder.findRequiredView(source, R.id.id_exam_exchange, "field 'mIdExamExchange' and method 'onClick'");
    target.mIdExamExchange = finder.castView(view, R.id.id_exam_exchange, "field 'mIdExamExchange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mEvExam = finder.castView((View) finder.findRequiredView(source, R.id.ev_exam, "field 'mEvExam'"), R.id.ev_exam, "field 'mEvExam'");
    // No cast is needed because the field is a plain View.
    target.mIdTopLine = (View) finder.findRequiredView(source, R.id.id_top_line, "field 'mIdTopLine'");
    target.mNetWeakView = finder.castView((View) finder.findRequiredView(source, R.id.rl_net_weak, "field 'mNetWeakView'"), R.id.rl_net_weak, "field 'mNetWeakView'");
    target.mNoExamView = finder.castView((View) finder.findRequiredView(source, R.id.include_no_exam_view, "field 'mNoExamView'"), R.id.include_no_exam_view, "field 'mNoExamView'");
    target.mTvNoExam = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_exam, "field 'mTvNoExam'"), R.id.tv_no_exam, "field 'mTvNoExam'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared here, so a field added to bind needs a matching line.
    target.mIdBack = null;
    target.mTvErrorTitle = null;
    target.mIdExamExchange = null;
    target.mEvExam = null;
    target.mIdTopLine = null;
    target.mNetWeakView = null;
    target.mNoExamView = null;
    target.mTvNoExam = null;
  }
}
