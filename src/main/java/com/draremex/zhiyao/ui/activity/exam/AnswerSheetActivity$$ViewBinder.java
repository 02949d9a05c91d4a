/*
 * Wires the answer sheet screen's views to the fields of its target activity, and sends clicks on
 * the back button and on the commit text to the target's onClick; unbind clears those fields
 * again. bind looks up each view by id in the source through the finder, casts it to the field's
 * type and stores it. unbind nulls the same nine fields, so it belongs after bind, once the views
 * should no longer be held.
 */
package com.draremex.zhiyao.ui.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draremex.zhiyao.R;

public class AnswerSheetActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.exam.AnswerSheetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTopTitle = finder.castView((View) finder.findRequiredView(source, R.id.top_title, "field 'mTopTitle'"), R.id.top_title, "field 'mTopTitle'");
    View view;
    // The back button view is kept in a local so that one instance gets both the cast field and
    // the click listener. The description string names both uses for the error raised when the
    // view is missing.
    view = (View) finder.findRequiredView(source, R.id.top_title_leftbtn, "field 'mTopTitleLeftbtn' and method 'onClick'");
    target.mTopTitleLeftbtn = (ImageView) finder.castView(view, R.id.top_title_leftbtn, "field 'mTopTitleLeftbtn'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlContent = finder.castView((View) finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'"), R.id.ll_content, "field 'mLlContent'");
    target.mTopTitleRightbtn = finder.castView((View) finder.findRequiredView(source, R.id.top_title_rightbtn, "field 'mTopTitleRightbtn'"), R.id.top_title_rightbtn, "field 'mTopTitleRightbtn'");
    target.mTitlebar = finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'"), R.id.titlebar, "field 'mTitlebar'");
    target.mRlAnswerSheet = finder.castView((View) finder.findRequiredView(source, R.id.rl_answer_sheet, "field 'mRlAnswerSheet'"), R.id.rl_answer_sheet, "field 'mRlAnswerSheet'");
    target.mSvBox = finder.castView((View) finder.findRequiredView(source, R.id.sv_box, "field 'mSvBox'"), R.id.sv_box, "field 'mSvBox'");
    target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.sv_root, "field 'mScrollView'"), R.id.sv_root, "field 'mScrollView'");
    view = (View) finder.findRequiredView(source, R.id.tv_commit_answer, "field 'mTvCommitAnswer' and method 'onClick'");
    target.mTvCommitAnswer = (TextView) finder.castView(view, R.id.tv_commit_answer, "field 'mTvCommitAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field lets the activity's views be released; these fields must not be
    // used again until bind runs.
    target.mTopTitle = null;
    target.mTopTitleLeftbtn = null;
    target.mLlContent = null;
    target.mTopTitleRightbtn = null;
    target.mTitlebar = null;
    target.mRlAnswerSheet = null;
    target.mSvBox = null;
    target.mScrollView = null;
    target.mTvCommitAnswer = null;
  }
}
