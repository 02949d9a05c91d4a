/*
 * Binds the thirteen views of a TrueExamAdapter row holder by id (six TextViews, three ImageViews
 * and four RelativeLayouts) and nulls them on unbind.
 */
package com.draremex.zhiyao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class TrueExamAdapter$ViewHolder$$ViewBinder<T extends TrueExamAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast in turn. A missing id fails in findRequiredView, and a
   * view whose class does not match the field's declared type fails in castView, each with an
   * error that names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each id is used only in those error messages, so it should stay in
    // step with the field being assigned.
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
    target.mTvScore = finder.castView(view, R.id.tv_score, "field 'mTvScore'");
    view = finder.findRequiredView(source, R.id.iv_score_line, "field 'mIvScoreLine'");
    target.mIvScoreLine = finder.castView(view, R.id.iv_score_line, "field 'mIvScoreLine'");
    view = finder.findRequiredView(source, R.id.score_root, "field 'mScoreRoot'");
    target.mScoreRoot = finder.castView(view, R.id.score_root, "field 'mScoreRoot'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'mTvYear'");
    target.mTvYear = finder.castView(view, R.id.tv_year, "field 'mTvYear'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_avg_score, "field 'mIvAvgScore'");
    target.mIvAvgScore = finder.castView(view, R.id.iv_avg_score, "field 'mIvAvgScore'");
    view = finder.findRequiredView(source, R.id.tv_avg_score, "field 'mTvAvgScore'");
    target.mTvAvgScore = finder.castView(view, R.id.tv_avg_score, "field 'mTvAvgScore'");
    view = finder.findRequiredView(source, R.id.avg_score_root, "field 'mAvgScoreRoot'");
    target.mAvgScoreRoot = finder.castView(view, R.id.avg_score_root, "field 'mAvgScoreRoot'");
    view = finder.findRequiredView(source, R.id.iv_done_count, "field 'mIvDoneCount'");
    target.mIvDoneCount = finder.castView(view, R.id.iv_done_count, "field 'mIvDoneCount'");
    view = finder.findRequiredView(source, R.id.tv_done_count, "field 'mTvDoneCount'");
    target.mTvDoneCount = finder.castView(view, R.id.tv_done_count, "field 'mTvDoneCount'");
    view = finder.findRequiredView(source, R.id.done_count_root, "field 'mDoneCountRoot'");
    target.mDoneCountRoot = finder.castView(view, R.id.done_count_root, "field 'mDoneCountRoot'");
    // This is the row's root container, whose background setData switches between the complete and
    // not-complete drawables.
    view = finder.findRequiredView(source, R.id.rl_pastpaper_root, "field 'mRlPastpaperRoot'");
    target.mRlPastpaperRoot = finder.castView(view, R.id.rl_pastpaper_root, "field 'mRlPastpaperRoot'");
  }

  /**
   * Every field assigned in bind is cleared here, so the holder keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvScore = null;
    target.mIvScoreLine = null;
    target.mScoreRoot = null;
    target.mTvYear = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mIvAvgScore = null;
    target.mTvAvgScore = null;
    target.mAvgScoreRoot = null;
    target.mIvDoneCount = null;
    target.mTvDoneCount = null;
    target.mDoneCountRoot = null;
    target.mRlPastpaperRoot = null;
  }
}
