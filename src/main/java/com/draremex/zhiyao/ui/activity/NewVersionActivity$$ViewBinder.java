/*
 * Copies the back click area, the back arrow image and the title text that NewVersionActivity
 * marks with @Bind from the inflated layout into its fields. A lookup fails with an error naming
 * the field if an id is missing or its view has another type. unbind sets the three fields back to
 * null.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class NewVersionActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.NewVersionActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

      target.rl_top_left_click_area = finder.castView((View) finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'"), R.id.rl_top_left_click_area, "field" + " 'rl_top_left_click_area'");

      target.iv_left_button = finder.castView((View) finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'"), R.id.iv_left_button, "field" + " 'iv_left_button'");

      target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.tv_title = null;
  }
}
