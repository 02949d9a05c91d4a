/*
 * Wires the views of one downloading-list row into a CacheDownloadingAdapter.RecyclerHolder.
 * ButterKnife.bind on the holder finds this class by its $$ViewBinder name and calls bind, which
 * looks up each of thirteen ids in the row view and stores the view, cast to the field's declared
 * type, in the matching holder field. unbind clears the same thirteen fields so the holder stops
 * keeping the views.
 */
package com.draremex.zhiyao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class CacheDownloadingAdapter$RecyclerHolder$$ViewBinder<T extends CacheDownloadingAdapter.RecyclerHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the layout lacks that id, so
   * every id here must exist in the inflated row layout. castView fails the same way when the
   * view's class does not fit the field type, for example if the rl_download_status_box view were
   * not a LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared local carries each looked-up view from its find step to its cast-and-assign step,
    // so each pair must stay together and in this order.
    view = finder.findRequiredView(source, R.id.rl_check_box, "field 'rl_check_box'");
    target.rl_check_box = finder.castView(view, R.id.rl_check_box, "field 'rl_check_box'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
    target.iv_check = finder.castView(view, R.id.iv_check, "field 'iv_check'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    view = finder.findRequiredView(source, R.id.id_lineary, "field 'id_lineary'");
    target.id_lineary = finder.castView(view, R.id.id_lineary, "field 'id_lineary'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.rl_download_status_box, "field 'rl_download_status_box'");
    target.rl_download_status_box = finder.castView(view, R.id.rl_download_status_box, "field 'rl_download_status_box'");
    view = finder.findRequiredView(source, R.id.tv_video_size, "field 'tv_video_size'");
    target.tv_video_size = finder.castView(view, R.id.tv_video_size, "field 'tv_video_size'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pb_progress'");
    target.pb_progress = finder.castView(view, R.id.pb_progress, "field 'pb_progress'");
    view = finder.findRequiredView(source, R.id.tv_study_progress, "field 'tv_study_progress'");
    target.tv_study_progress = finder.castView(view, R.id.tv_study_progress, "field 'tv_study_progress'");
    view = finder.findRequiredView(source, R.id.rl_controller_box, "field 'rl_controller_box'");
    target.rl_controller_box = finder.castView(view, R.id.rl_controller_box, "field 'rl_controller_box'");
    view = finder.findRequiredView(source, R.id.iv_controller, "field 'iv_controller'");
    target.iv_controller = finder.castView(view, R.id.iv_controller, "field 'iv_controller'");
  }

  /**
   * Sets each field bound above to null; a field added to bind must also be cleared here to keep
   * the two lists matched.
   */
  @Override public void unbind(T target) {
    target.rl_check_box = null;
    target.iv_check = null;
    target.iv_flag = null;
    target.id_lineary = null;
    target.tv_name = null;
    target.tv_size = null;
    target.rl_download_status_box = null;
    target.tv_video_size = null;
    target.tv_status = null;
    target.pb_progress = null;
    target.tv_study_progress = null;
    target.rl_controller_box = null;
    target.iv_controller = null;
  }
}
