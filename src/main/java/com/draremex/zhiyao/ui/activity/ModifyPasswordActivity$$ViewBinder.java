/*
 * Connects ModifyPasswordActivity's eight annotated view fields to the inflated layout and
 * releases them afterwards. bind finds each required view by resource id through the Finder and
 * casts it to the field's type before assigning it. unbind sets those eight fields back to null,
 * so the activity stops referencing its views.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class ModifyPasswordActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    target.rl_top_left_click_area = finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    view = finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
    target.iv_left_button = finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.et_enter_code, "field 'et_enter_code'");
    target.et_enter_code = finder.castView(view, R.id.et_enter_code, "field 'et_enter_code'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code'");
    target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
    view = finder.findRequiredView(source, R.id.et_new_pwd_1, "field 'et_new_pwd_1'");
    target.et_new_pwd_1 = finder.castView(view, R.id.et_new_pwd_1, "field 'et_new_pwd_1'");
    view = finder.findRequiredView(source, R.id.et_new_pwd_2, "field 'et_new_pwd_2'");
    target.et_new_pwd_2 = finder.castView(view, R.id.et_new_pwd_2, "field 'et_new_pwd_2'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same fields bind filled. After this, TimerCount's null checks stop it from
    // touching tv_get_code.
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.tv_title = null;
    target.et_enter_code = null;
    target.tv_get_code = null;
    target.et_new_pwd_1 = null;
    target.et_new_pwd_2 = null;
    target.tv_confirm = null;
  }
}
