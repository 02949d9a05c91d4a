/*
 * Binds a RecyclerHolder of CacheDownloadedAdapter to a cached-item row: it finds the click area,
 * the check box container, the check and flag images and the name and size text views by id, then
 * casts each into the matching holder field. Each lookup fails with the quoted field name if its
 * id is missing from the row; unbind sets all six fields back to null so the holder no longer
 * points at the view.
 */
package com.draremex.zhiyao.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class CacheDownloadedAdapter$RecyclerHolder$$ViewBinder<T extends CacheDownloadedAdapter.RecyclerHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_click_area, "field 'll_click_area'");
    target.ll_click_area = finder.castView(view, R.id.ll_click_area, "field 'll_click_area'");
    view = finder.findRequiredView(source, R.id.rl_check_box, "field 'rl_check_box'");
    target.rl_check_box = finder.castView(view, R.id.rl_check_box, "field 'rl_check_box'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
    target.iv_check = finder.castView(view, R.id.iv_check, "field 'iv_check'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    // The fields id_video_name and id_video_size are filled from the ids tv_video_name and
    // tv_video_size, so the field names and the id names differ.
    view = finder.findRequiredView(source, R.id.tv_video_name, "field 'id_video_name'");
    target.id_video_name = finder.castView(view, R.id.tv_video_name, "field 'id_video_name'");
    view = finder.findRequiredView(source, R.id.tv_video_size, "field 'id_video_size'");
    target.id_video_size = finder.castView(view, R.id.tv_video_size, "field 'id_video_size'");
  }

  @Override public void unbind(T target) {
    target.ll_click_area = null;
    target.rl_check_box = null;
    target.iv_check = null;
    target.iv_flag = null;
    target.id_video_name = null;
    target.id_video_size = null;
  }
}
