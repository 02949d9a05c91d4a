/*
 * Looks up each widget of the user-info screen by resource id and stores it in the matching field
 * of the target activity, and later clears those fields again. bind resolves fifteen views in a
 * fixed order, and unbind nulls the same fifteen fields, so the two lists must change together
 * when a field is added or removed.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first requires the view inside source and then casts it to the field's
   * declared type. The quoted "field '…'" text is only used to name the field when the id is
   * missing from the layout or the view has the wrong type, so a missing view stops binding at
   * that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view variable is reused for every lookup, so each cast must happen before the next
    // lookup overwrites it.
    view = (View) finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    target.rl_top_left_click_area = finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    view = (View) finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
    target.iv_left_button = finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.rl_top_right_click_area, "field 'rl_top_right_click_area'");
    target.rl_top_right_click_area = finder.castView(view, R.id.rl_top_right_click_area, "field 'rl_top_right_click_area'");
    view = (View) finder.findRequiredView(source, R.id.tv_right_button, "field 'tv_right_button'");
    target.tv_right_button = finder.castView(view, R.id.tv_right_button, "field 'tv_right_button'");
    view = (View) finder.findRequiredView(source, R.id.rl_photo_area, "field 'rl_photo_area'");
    target.rl_photo_area = finder.castView(view, R.id.rl_photo_area, "field 'rl_photo_area'");
    view = (View) finder.findRequiredView(source, R.id.civ_photo, "field 'civ_photo'");
    target.civ_photo = finder.castView(view, R.id.civ_photo, "field 'civ_photo'");
    view = (View) finder.findRequiredView(source, R.id.iv_camera, "field 'iv_camera'");
    target.iv_camera = finder.castView(view, R.id.iv_camera, "field 'iv_camera'");
    view = (View) finder.findRequiredView(source, R.id.et_nike_name, "field 'et_nike_name'");
    target.et_nike_name = finder.castView(view, R.id.et_nike_name, "field 'et_nike_name'");
    view = (View) finder.findRequiredView(source, R.id.rg_sexual, "field 'rg_sexual'");
    target.rg_sexual = finder.castView(view, R.id.rg_sexual, "field 'rg_sexual'");
    view = (View) finder.findRequiredView(source, R.id.rb_male, "field 'rb_male'");
    target.rb_male = finder.castView(view, R.id.rb_male, "field 'rb_male'");
    view = (View) finder.findRequiredView(source, R.id.rb_female, "field 'rb_female'");
    target.rb_female = finder.castView(view, R.id.rb_female, "field 'rb_female'");
    view = (View) finder.findRequiredView(source, R.id.ll_area, "field 'll_area'");
    target.ll_area = finder.castView(view, R.id.ll_area, "field 'll_area'");
    view = (View) finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'");
    target.tv_area = finder.castView(view, R.id.tv_area, "field 'tv_area'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_account, "field 'tv_user_account'");
    target.tv_user_account = finder.castView(view, R.id.tv_user_account, "field 'tv_user_account'");
  }

  /**
   * After this runs, the activity holds no view references, and any later use of these fields sees
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.tv_title = null;
    target.rl_top_right_click_area = null;
    target.tv_right_button = null;
    target.rl_photo_area = null;
    target.civ_photo = null;
    target.iv_camera = null;
    target.et_nike_name = null;
    target.rg_sexual = null;
    target.rb_male = null;
    target.rb_female = null;
    target.ll_area = null;
    target.tv_area = null;
    target.tv_user_account = null;
  }
}
