/*
 * Connects the fields of PasswordActivity to views in its layout and clears them again. bind looks
 * up each view by id on the given source through the Finder, casts it to the field's type where
 * needed and stores it on the target; unbind sets the same nine fields back to null.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

/**
 * The type bound T means this binder can fill any PasswordActivity subclass that inherits these
 * fields.
 */
public class PasswordActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.PasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with an error naming the quoted field when the id is
    // absent from the source, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    target.rl_top_left_click_area = finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    view = finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
    target.iv_left_button = finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
    view = finder.findRequiredView(source, R.id.tv_already_register, "field 'tv_already_register'");
    target.tv_already_register = finder.castView(view, R.id.tv_already_register, "field 'tv_already_register'");
    view = finder.findRequiredView(source, R.id.et_enter_pwd, "field 'et_enter_pwd'");
    target.et_enter_pwd = finder.castView(view, R.id.et_enter_pwd, "field 'et_enter_pwd'");
    // The id and the field name differ here; the quoted text names the field, so an error message
    // points at v_line.
    view = finder.findRequiredView(source, R.id.v_divide_line, "field 'v_line'");
    // No cast is needed because v_line is declared as a plain View.
    target.v_line = view;
    view = finder.findRequiredView(source, R.id.iv_login, "field 'iv_login'");
    target.iv_login = finder.castView(view, R.id.iv_login, "field 'iv_login'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd'");
    target.tv_forget_pwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    // The navigation_bar id feeds the title bar root field that initView recolours.
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'mRlTitlebarRoot'");
    target.mRlTitlebarRoot = finder.castView(view, R.id.navigation_bar, "field 'mRlTitlebarRoot'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any code that still touches these fields will throw a NullPointerException, so
    // listeners must not outlive this call.
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.tv_already_register = null;
    target.et_enter_pwd = null;
    target.v_line = null;
    target.iv_login = null;
    target.tv_forget_pwd = null;
    target.tv_tips = null;
    target.mRlTitlebarRoot = null;
  }
}
