/*
 * Connects LoginActivity's seven annotated view fields to the views in the bound layout, and
 * releases them again. bind looks up each view by resource id through the Finder, casts it to the
 * field's declared type and assigns it. unbind sets the same fields back to null so the activity
 * no longer holds the views.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class LoginActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes the finder fail; the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    target.rl_top_left_click_area = finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    view = finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
    target.iv_left_button = finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
    view = finder.findRequiredView(source, R.id.tv_alert_info, "field 'tv_alert_info'");
    target.tv_alert_info = finder.castView(view, R.id.tv_alert_info, "field 'tv_alert_info'");
    view = finder.findRequiredView(source, R.id.et_enter_phone_num, "field 'et_enter_phone_num'");
    target.et_enter_phone_num = finder.castView(view, R.id.et_enter_phone_num, "field 'et_enter_phone_num'");
    view = finder.findRequiredView(source, R.id.iv_go_login, "field 'iv_go_login'");
    target.iv_go_login = finder.castView(view, R.id.iv_go_login, "field 'iv_go_login'");
    // The field is named v_line although the id is v_divide_line, and it is assigned without a
    // cast because the field is a plain View.
    view = finder.findRequiredView(source, R.id.v_divide_line, "field 'v_line'");
    target.v_line = view;
    // The id of the included title bar binds to the root layout of that include.
    view = finder.findRequiredView(source, R.id.include_title, "field 'mRlTitlebarRoot'");
    target.mRlTitlebarRoot = finder.castView(view, R.id.include_title, "field 'mRlTitlebarRoot'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, in the same order.
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.tv_alert_info = null;
    target.et_enter_phone_num = null;
    target.iv_go_login = null;
    target.v_line = null;
    target.mRlTitlebarRoot = null;
  }
}
