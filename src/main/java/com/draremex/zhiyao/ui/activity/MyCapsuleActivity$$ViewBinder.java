/*
 * Copies the seven views that MyCapsuleActivity marks with @Bind out of the inflated layout into
 * its fields, and sets them back to null on unbind. Each lookup goes through the ButterKnife
 * Finder against the source object. bind therefore has to finish before the activity uses any of
 * these fields, for example before its listener setup reads rl_top_left_click_area.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class MyCapsuleActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.MyCapsuleActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

      // findRequiredView fails when the id is absent, and castView fails when the view is not of
      // the field's type. The quoted field text is what appears in that error.
      target.rl_top_left_click_area = finder.castView((View) finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'"), R.id.rl_top_left_click_area, "field" + " 'rl_top_left_click_area'");

      target.iv_left_button = finder.castView((View) finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'"), R.id.iv_left_button, "field" + " 'iv_left_button'");

      target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");

      target.ll_fragment_switch_title = finder.castView((View) finder.findRequiredView(source, R.id.ll_fragment_switch_title, "field 'll_fragment_switch_title'"), R.id.ll_fragment_switch_title, "field" + " 'll_fragment_switch_title'");

      target.tv_capsule_statistics = finder.castView((View) finder.findRequiredView(source, R.id.tv_capsule_statistics, "field 'tv_capsule_statistics'"), R.id.tv_capsule_statistics, "field" + " 'tv_capsule_statistics'");

      target.exchange_video = finder.castView((View) finder.findRequiredView(source, R.id.exchange_video, "field 'exchange_video'"), R.id.exchange_video, "field 'exchange_video'");

      target.view_pager = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'"), R.id.view_pager, "field 'view_pager'");
  }

  /**
   * After unbind every field is null, so any later use of these views in the activity throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.tv_title = null;
    target.ll_fragment_switch_title = null;
    target.tv_capsule_statistics = null;
    target.exchange_video = null;
    target.view_pager = null;
  }
}
