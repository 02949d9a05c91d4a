/*
 * Copies the background layout, the guide ViewPager and the dot container that NavigationActivity
 * marks with @Bind out of the inflated layout into its fields. Each lookup fails with an error
 * naming the field if the id is missing or the view has another type. unbind sets all three fields
 * back to null.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class NavigationActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.NavigationActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

      target.rl_navigation_bg = finder.castView((View) finder.findRequiredView(source, R.id.rl_navigation_bg, "field 'rl_navigation_bg'"), R.id.rl_navigation_bg, "field 'rl_navigation_bg'");

      target.vp_navigation = finder.castView((View) finder.findRequiredView(source, R.id.vp_navigation, "field 'vp_navigation'"), R.id.vp_navigation, "field 'vp_navigation'");

      target.ll_point_group = finder.castView((View) finder.findRequiredView(source, R.id.ll_point_group, "field 'll_point_group'"), R.id.ll_point_group, "field 'll_point_group'");
  }

  @Override public void unbind(T target) {
    target.rl_navigation_bg = null;
    target.vp_navigation = null;
    target.ll_point_group = null;
  }
}
