/*
 * Binds the activity's views by id and later releases them. bind looks up each required view in
 * source through the finder, casts it to the type of the matching field and stores it on the
 * target, so the activity can use those fields only after bind has run. unbind sets the same
 * eleven fields back to null, so the target no longer references the layout's views.
 */
package com.draremex.zhiyao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class VideoSelectDownloadActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.VideoSelectDownloadActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if source has no view with the id, and castView fails if the view is
   * not of the field's type. The quoted text names the field in that error. Each lookup reuses the
   * single view local.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    target.rl_top_left_click_area = (RelativeLayout) finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
    view = (View) finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
    target.iv_left_button = (ImageView) finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.rl_video_mode, "field 'rl_video_mode'");
    target.rl_video_mode = (RelativeLayout) finder.castView(view, R.id.rl_video_mode, "field 'rl_video_mode'");
    // The layout id tv_video_model is stored in the field id_video_model. The id and the field
    // names differ here and for the audio label below, so a rename must change the id, the field
    // and the quoted text together.
    view = (View) finder.findRequiredView(source, R.id.tv_video_model, "field 'id_video_model'");
    target.id_video_model = (TextView) finder.castView(view, R.id.tv_video_model, "field 'id_video_model'");
    view = (View) finder.findRequiredView(source, R.id.rl_audio_mode, "field 'rl_audio_mode'");
    target.rl_audio_mode = (RelativeLayout) finder.castView(view, R.id.rl_audio_mode, "field 'rl_audio_mode'");
    view = (View) finder.findRequiredView(source, R.id.tv_audio_model, "field 'id_audio_model'");
    target.id_audio_model = (TextView) finder.castView(view, R.id.tv_audio_model, "field 'id_audio_model'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    view = (View) finder.findRequiredView(source, R.id.ll_to_cache_manage, "field 'll_to_cache_manage'");
    target.ll_to_cache_manage = (LinearLayout) finder.castView(view, R.id.ll_to_cache_manage, "field 'll_to_cache_manage'");
    view = (View) finder.findRequiredView(source, R.id.tv_cached_file_sum, "field 'tv_cached_file_sum'");
    target.tv_cached_file_sum = (TextView) finder.castView(view, R.id.tv_cached_file_sum, "field 'tv_cached_file_sum'");
    view = (View) finder.findRequiredView(source, R.id.tv_surplus, "field 'tv_surplus'");
    target.tv_surplus = (TextView) finder.castView(view, R.id.tv_surplus, "field 'tv_surplus'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order. After this, any access to them
   * through the target yields null.
   */
  @Override public void unbind(T target) {
    target.rl_top_left_click_area = null;
    target.iv_left_button = null;
    target.tv_title = null;
    target.rl_video_mode = null;
    target.id_video_model = null;
    target.rl_audio_mode = null;
    target.id_audio_model = null;
    target.recycler_view = null;
    target.ll_to_cache_manage = null;
    target.tv_cached_file_sum = null;
    target.tv_surplus = null;
  }
}
