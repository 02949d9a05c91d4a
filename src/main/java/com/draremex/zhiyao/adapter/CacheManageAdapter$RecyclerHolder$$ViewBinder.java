/*
 * Wires the views of one cache-manage row into a CacheManageAdapter.RecyclerHolder.
 * ButterKnife.bind on the holder finds this class by its $$ViewBinder name and calls bind, which
 * looks up fourteen ids in the row view and casts each view into the same-named holder field.
 * unbind later sets those fourteen fields back to null.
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

public class CacheManageAdapter$RecyclerHolder$$ViewBinder<T extends CacheManageAdapter.RecyclerHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with an error naming the quoted field when the row layout lacks the id. Each
   * cast fails the same way when the view is not of the field's type, so the layout must contain
   * all fourteen ids with matching view classes, including ll_click_area and ll_progress_root as
   * LinearLayouts.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view only carries each lookup result into the cast on the next line, so a find and
    // its cast must stay paired.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_current_size, "field 'tv_current_size'");
    target.tv_current_size = finder.castView(view, R.id.tv_current_size, "field 'tv_current_size'");
    view = finder.findRequiredView(source, R.id.tv_total_size, "field 'tv_total_size'");
    target.tv_total_size = finder.castView(view, R.id.tv_total_size, "field 'tv_total_size'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pb_progress'");
    target.pb_progress = finder.castView(view, R.id.pb_progress, "field 'pb_progress'");
    view = finder.findRequiredView(source, R.id.tv_download_count_statistics, "field 'tv_download_count_statistics'");
    target.tv_download_count_statistics = finder.castView(view, R.id.tv_download_count_statistics, "field 'tv_download_count_statistics'");
    view = finder.findRequiredView(source, R.id.tv_download_size, "field 'tv_download_size'");
    target.tv_download_size = finder.castView(view, R.id.tv_download_size, "field 'tv_download_size'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tv_speed'");
    target.tv_speed = finder.castView(view, R.id.tv_speed, "field 'tv_speed'");
    view = finder.findRequiredView(source, R.id.iv_icon_next, "field 'iv_icon_next'");
    target.iv_icon_next = finder.castView(view, R.id.iv_icon_next, "field 'iv_icon_next'");
    view = finder.findRequiredView(source, R.id.ll_click_area, "field 'll_click_area'");
    target.ll_click_area = finder.castView(view, R.id.ll_click_area, "field 'll_click_area'");
    view = finder.findRequiredView(source, R.id.ll_progress_root, "field 'll_progress_root'");
    target.ll_progress_root = finder.castView(view, R.id.ll_progress_root, "field 'll_progress_root'");
    view = finder.findRequiredView(source, R.id.rl_check_box, "field 'rl_check_box'");
    target.rl_check_box = finder.castView(view, R.id.rl_check_box, "field 'rl_check_box'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
    target.iv_check = finder.castView(view, R.id.iv_check, "field 'iv_check'");
  }

  /**
   * Clears exactly the fields set in bind; adding a field there means clearing it here too.
   */
  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_count = null;
    target.tv_current_size = null;
    target.tv_total_size = null;
    target.pb_progress = null;
    target.tv_download_count_statistics = null;
    target.tv_download_size = null;
    target.tv_speed = null;
    target.iv_icon_next = null;
    target.ll_click_area = null;
    target.ll_progress_root = null;
    target.rl_check_box = null;
    target.iv_check = null;
  }
}
