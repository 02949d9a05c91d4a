/*
 * Binds the five views of one download-list row into a VideoSelectDownloadAdapter.RecyclerHolder
 * for ButterKnife. bind looks up each view id in the source and stores it, cast to the holder
 * field's type, and unbind clears the same five fields to null. ButterKnife.bind in the holder's
 * constructor is what reaches bind.
 */
package com.draremex.zhiyao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class VideoSelectDownloadAdapter$RecyclerHolder$$ViewBinder<T extends VideoSelectDownloadAdapter.RecyclerHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout that lacks any of these ids, or has one of the wrong
   * view type, fails during binding instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_video_name, "field 'tv_video_name'");
    target.tv_video_name = finder.castView(view, R.id.tv_video_name, "field 'tv_video_name'");
    view = finder.findRequiredView(source, R.id.tv_video_size, "field 'tv_video_size'");
    target.tv_video_size = finder.castView(view, R.id.tv_video_size, "field 'tv_video_size'");
    view = finder.findRequiredView(source, R.id.rl_down, "field 'rl_down'");
    target.rl_down = finder.castView(view, R.id.rl_down, "field 'rl_down'");
    view = finder.findRequiredView(source, R.id.iv_down_icon, "field 'iv_down_icon'");
    target.iv_down_icon = finder.castView(view, R.id.iv_down_icon, "field 'iv_down_icon'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
  }

  @Override public void unbind(T target) {
    target.tv_video_name = null;
    target.tv_video_size = null;
    target.rl_down = null;
    target.iv_down_icon = null;
    target.tv_status = null;
  }
}
