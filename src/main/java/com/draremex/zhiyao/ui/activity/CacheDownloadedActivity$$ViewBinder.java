/*
 * Binds the 24 views that CacheDownloadedActivity declares to the matching IDs in its layout, and
 * clears them again. bind looks up each view in source by resource ID, casts it to the type of the
 * target field and assigns it, reusing one local View for every lookup. unbind sets the same 24
 * fields back to null. Both methods visit the fields in the same order, so a view added to or
 * removed from the activity has to be added or removed in both places.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

/**
 * T is bounded by CacheDownloadedActivity so the binder can assign that class's package-visible
 * view fields directly.
 */
public class CacheDownloadedActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.CacheDownloadedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each looked-up view just long enough to cast it into its field; every following lookup
    // overwrites it.
    View view;
    // Every view here is required: findRequiredView fails with an error carrying the quoted
    // description when the ID is not found in source, so a layout missing any of these IDs stops
    // bind at that point. The description names the field, not the ID.
    view = finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    target.rl_top_left_click_area = finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    view = finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
    target.iv_left_button = finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rl_top_right_click_area, "field 'rl_top_right_click_area'");
    target.rl_top_right_click_area = finder.castView(view, R.id.rl_top_right_click_area, "field 'rl_top_right_click_area'");
    view = finder.findRequiredView(source, R.id.tv_right_button, "field 'tv_right_button'");
    target.tv_right_button = finder.castView(view, R.id.tv_right_button, "field 'tv_right_button'");
    view = finder.findRequiredView(source, R.id.rl_video_mode, "field 'rl_video_mode'");
    target.rl_video_mode = finder.castView(view, R.id.rl_video_mode, "field 'rl_video_mode'");
    // Here the field name differs from the ID: the layout's tv_video_model fills the field
    // id_video_model, and the error text uses the field name.
    view = finder.findRequiredView(source, R.id.tv_video_model, "field 'id_video_model'");
    target.id_video_model = finder.castView(view, R.id.tv_video_model, "field 'id_video_model'");
    view = finder.findRequiredView(source, R.id.iv_video_mode_line, "field 'iv_video_mode_line'");
    target.iv_video_mode_line = finder.castView(view, R.id.iv_video_mode_line, "field 'iv_video_mode_line'");
    view = finder.findRequiredView(source, R.id.rl_audio_mode, "field 'rl_audio_mode'");
    target.rl_audio_mode = finder.castView(view, R.id.rl_audio_mode, "field 'rl_audio_mode'");
    view = finder.findRequiredView(source, R.id.tv_audio_model, "field 'id_audio_model'");
    target.id_audio_model = finder.castView(view, R.id.tv_audio_model, "field 'id_audio_model'");
    view = finder.findRequiredView(source, R.id.iv_audio_mode_line, "field 'iv_audio_mode_line'");
    target.iv_audio_mode_line = finder.castView(view, R.id.iv_audio_mode_line, "field 'iv_audio_mode_line'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    // The ID starts with ll_ while the field is rl_edit_menu. castView casts to the field's
    // declared type, so the layout element must be compatible with that type whatever the names
    // suggest.
    view = finder.findRequiredView(source, R.id.ll_edit_menu, "field 'rl_edit_menu'");
    target.rl_edit_menu = finder.castView(view, R.id.ll_edit_menu, "field 'rl_edit_menu'");
    view = finder.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select'");
    target.tv_all_select = finder.castView(view, R.id.tv_all_select, "field 'tv_all_select'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view = finder.findRequiredView(source, R.id.id_none_linearlayout, "field 'id_none_linearlayout'");
    target.id_none_linearlayout = finder.castView(view, R.id.id_none_linearlayout, "field 'id_none_linearlayout'");
    view = finder.findRequiredView(source, R.id.id_audio_linearlayout, "field 'id_audio_linearlayout'");
    target.id_audio_linearlayout = finder.castView(view, R.id.id_audio_linearlayout, "field 'id_audio_linearlayout'");
    // From here down the audio player controls are bound. Each ID (sk_bar_audio,
    // iv_audio_backward, iv_audio_forward and so on) maps to an id_audio_ field whose name does
    // not match the ID.
    view = finder.findRequiredView(source, R.id.sk_bar_audio, "field 'id_audio_sk'");
    target.id_audio_sk = finder.castView(view, R.id.sk_bar_audio, "field 'id_audio_sk'");
    view = finder.findRequiredView(source, R.id.tv_audio_current_time, "field 'id_audio_current_time'");
    target.id_audio_current_time = finder.castView(view, R.id.tv_audio_current_time, "field 'id_audio_current_time'");
    view = finder.findRequiredView(source, R.id.tv_audio_time, "field 'id_audio_time'");
    target.id_audio_time = finder.castView(view, R.id.tv_audio_time, "field 'id_audio_time'");
    view = finder.findRequiredView(source, R.id.iv_audio_backward, "field 'id_audio_preview'");
    target.id_audio_preview = finder.castView(view, R.id.iv_audio_backward, "field 'id_audio_preview'");
    view = finder.findRequiredView(source, R.id.iv_audio_play, "field 'id_audio_play'");
    target.id_audio_play = finder.castView(view, R.id.iv_audio_play, "field 'id_audio_play'");
    view = finder.findRequiredView(source, R.id.iv_audio_forward, "field 'id_audio_next'");
    target.id_audio_next = finder.castView(view, R.id.iv_audio_forward, "field 'id_audio_next'");
    view = finder.findRequiredView(source, R.id.tv_audio_speed, "field 'id_audio_speed'");
    target.id_audio_speed = finder.castView(view, R.id.tv_audio_speed, "field 'id_audio_speed'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, in the same order, so the target holds no views after
    // unbinding; any field added to bind belongs here too.
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.tv_title = null;
    target.rl_top_right_click_area = null;
    target.tv_right_button = null;
    target.rl_video_mode = null;
    target.id_video_model = null;
    target.iv_video_mode_line = null;
    target.rl_audio_mode = null;
    target.id_audio_model = null;
    target.iv_audio_mode_line = null;
    target.recycler_view = null;
    target.rl_edit_menu = null;
    target.tv_all_select = null;
    target.tv_delete = null;
    target.id_none_linearlayout = null;
    target.id_audio_linearlayout = null;
    target.id_audio_sk = null;
    target.id_audio_current_time = null;
    target.id_audio_time = null;
    target.id_audio_preview = null;
    target.id_audio_play = null;
    target.id_audio_next = null;
    target.id_audio_speed = null;
  }
}
