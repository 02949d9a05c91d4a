/*
 * Binds SettingActivity's eight view fields to the views in its inflated layout, and clears them
 * again. bind looks up each id in source through the ButterKnife finder, casts the view to the
 * field's declared type and assigns it directly into the target's package-visible field. unbind
 * sets the same fields back to null, so the activity stops referencing the views.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and castView fails when the view is
   * not of the field's type. The quoted field text names the culprit in that error, so a layout
   * missing any of these ids stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    target.rl_top_left_click_area = finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    view = finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
    target.iv_left_button = finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
    view = finder.findRequiredView(source, R.id.iv_if_use_mobile_network, "field 'iv_if_use_mobile_network'");
    target.iv_if_use_mobile_network = finder.castView(view, R.id.iv_if_use_mobile_network, "field 'iv_if_use_mobile_network'");
    view = finder.findRequiredView(source, R.id.ll_cache_setting, "field 'll_cache_setting'");
    target.ll_cache_setting = finder.castView(view, R.id.ll_cache_setting, "field 'll_cache_setting'");
    view = finder.findRequiredView(source, R.id.ll_switch_subject, "field 'll_switch_subject'");
    target.ll_switch_subject = finder.castView(view, R.id.ll_switch_subject, "field 'll_switch_subject'");
    view = finder.findRequiredView(source, R.id.ll_change_password, "field 'll_change_password'");
    target.ll_change_password = finder.castView(view, R.id.ll_change_password, "field 'll_change_password'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tv_logout'");
    target.tv_logout = finder.castView(view, R.id.tv_logout, "field 'tv_logout'");
  }

  /**
   * Must list the same fields as bind; a field left out keeps its view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.iv_if_use_mobile_network = null;
    target.ll_cache_setting = null;
    target.ll_switch_subject = null;
    target.ll_change_password = null;
    target.tv_logout = null;
  }
}
