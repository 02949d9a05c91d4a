/*
 * Binds the home activity's two views: bind looks up the content frame and the tab host by id,
 * casts each to its declared type and stores it on the target's public fields. Unbind sets both
 * fields back to null so the activity stops holding the views.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ui.view.FragmentTabHost;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.frame_content, "field 'frame_content'");
    target.frame_content = (FrameLayout) finder.castView(view, R.id.frame_content, "field 'frame_content'");
    view = (View) finder.findRequiredView(source, android.R.id.tabhost, "field 'tabHost'");
    target.tabHost = (FragmentTabHost) finder.castView(view, android.R.id.tabhost, "field 'tabHost'");
  }

  @Override
  public void unbind(T target) {
    target.frame_content = null;
    target.tabHost = null;
  }
}
