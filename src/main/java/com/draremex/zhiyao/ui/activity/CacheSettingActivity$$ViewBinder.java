/*
 * Copies the twelve views of CacheSettingActivity's layout into the activity's matching fields,
 * and later clears them. bind looks up each view by resource id in the given source and casts it
 * to the field's type. unbind sets the same fields back to null, so the activity's view fields
 * must not be used after it until bind runs again.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class CacheSettingActivity$$ViewBinder<T extends CacheSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: ButterKnife's findRequiredView throws if the id is missing from source,
   * and the quoted text names the field in that error. A layout that lacks any of these ids
   * therefore fails here, rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    // castView casts the found view to the field's declared type, so a layout whose tv_title is
    // not a TextView fails at this point.
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    target.rl_top_left_click_area = finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    view = finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
    target.iv_left_button = finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
    view = finder.findRequiredView(source, R.id.rl_set_download_path, "field 'rl_set_download_path'");
    target.rl_set_download_path = finder.castView(view, R.id.rl_set_download_path, "field 'rl_set_download_path'");
    view = finder.findRequiredView(source, R.id.tv_cache_patch, "field 'tv_cache_patch'");
    target.tv_cache_patch = finder.castView(view, R.id.tv_cache_patch, "field 'tv_cache_patch'");
    view = finder.findRequiredView(source, R.id.ll_cache_selected_path, "field 'll_cache_selected_path'");
    target.ll_cache_selected_path = finder.castView(view, R.id.ll_cache_selected_path, "field 'll_cache_selected_path'");
    view = finder.findRequiredView(source, R.id.rl_set_inner, "field 'rl_set_inner'");
    target.rl_set_inner = finder.castView(view, R.id.rl_set_inner, "field 'rl_set_inner'");
    view = finder.findRequiredView(source, R.id.iv_cache_inner, "field 'iv_cache_inner'");
    target.iv_cache_inner = finder.castView(view, R.id.iv_cache_inner, "field 'iv_cache_inner'");
    view = finder.findRequiredView(source, R.id.rl_set_outer, "field 'rl_set_outer'");
    target.rl_set_outer = finder.castView(view, R.id.rl_set_outer, "field 'rl_set_outer'");
    view = finder.findRequiredView(source, R.id.iv_cache_outer, "field 'iv_cache_outer'");
    target.iv_cache_outer = finder.castView(view, R.id.iv_cache_outer, "field 'iv_cache_outer'");
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rl_clear_cache'");
    target.rl_clear_cache = finder.castView(view, R.id.rl_clear_cache, "field 'rl_clear_cache'");
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tv_clear_cache'");
    target.tv_clear_cache = finder.castView(view, R.id.tv_clear_cache, "field 'tv_clear_cache'");
  }

  /**
   * Releases exactly the fields that bind filled. A field added to bind must also be cleared here,
   * or the activity keeps holding that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.rl_set_download_path = null;
    target.tv_cache_patch = null;
    target.ll_cache_selected_path = null;
    target.rl_set_inner = null;
    target.iv_cache_inner = null;
    target.rl_set_outer = null;
    target.iv_cache_outer = null;
    target.rl_clear_cache = null;
    target.tv_clear_cache = null;
  }
}
