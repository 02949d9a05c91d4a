/*
 * Binds ExamLibFragment's tab strip, view pager and capsule icon to their layout views by ID. Each
 * lookup is required, so a missing ID throws. unbind sets all three fields back to null.
 */
package com.draremex.zhiyao.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ExamLibFragment$$ViewBinder<T extends ExamLibFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_tab_indicator, "field 'pager_tab_indicator'");
    target.pager_tab_indicator = finder.castView(view, R.id.pager_tab_indicator, "field 'pager_tab_indicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    view = finder.findRequiredView(source, R.id.iv_capsule, "field 'iv_capsule'");
    target.iv_capsule = finder.castView(view, R.id.iv_capsule, "field 'iv_capsule'");
  }

  /**
   * After this runs, the fragment keeps no views, and reading these fields yields null.
   */
  @Override public void unbind(T target) {
    target.pager_tab_indicator = null;
    target.view_pager = null;
    target.iv_capsule = null;
  }
}
