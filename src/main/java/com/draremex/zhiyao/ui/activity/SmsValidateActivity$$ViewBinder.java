/*
 * Binds the views of the SMS validation screen to its fields by resource id, and clears them
 * again. bind looks up each required view in source through the finder and casts it to the field's
 * declared type. unbind sets the same eight fields back to null, so the activity keeps no view
 * references after teardown. The quoted text passed with each lookup names the target field for
 * the finder's error message.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class SmsValidateActivity$$ViewBinder<T extends SmsValidateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    target.rl_top_left_click_area = finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    view = finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
    target.iv_left_button = finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
    view = finder.findRequiredView(source, R.id.tv_sms_info, "field 'tv_sms_info'");
    target.tv_sms_info = finder.castView(view, R.id.tv_sms_info, "field 'tv_sms_info'");
    view = finder.findRequiredView(source, R.id.piv_enter_sms, "field 'piv_enter_sms'");
    target.piv_enter_sms = finder.castView(view, R.id.piv_enter_sms, "field 'piv_enter_sms'");
    // v_divide_line is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_divide_line, "field 'v_divide_line'");
    target.v_divide_line = view;
    view = finder.findRequiredView(source, R.id.tv_to_main, "field 'tv_to_main'");
    target.tv_to_main = finder.castView(view, R.id.tv_to_main, "field 'tv_to_main'");
    view = finder.findRequiredView(source, R.id.tv_again_sms, "field 'tv_again_sms'");
    target.tv_again_sms = finder.castView(view, R.id.tv_again_sms, "field 'tv_again_sms'");
    // The navigation_bar id fills the field mRlTitlebarRoot; the description string names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'mRlTitlebarRoot'");
    target.mRlTitlebarRoot = finder.castView(view, R.id.navigation_bar, "field 'mRlTitlebarRoot'");
  }

  /**
   * Every field that bind assigns must be nulled here as well, so a new binding needs a line in
   * both methods.
   */
  @Override public void unbind(T target) {
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.tv_sms_info = null;
    target.piv_enter_sms = null;
    target.v_divide_line = null;
    target.tv_to_main = null;
    target.tv_again_sms = null;
    target.mRlTitlebarRoot = null;
  }
}
