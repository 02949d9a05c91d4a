/*
 * Binds the six views of one course card into a VideoTeachAdapter.RecyclerHolder for ButterKnife.
 * bind finds each required id in the source and casts it to the field's type, and unbind sets the
 * same six fields back to null so the holder drops its view references.
 */
package com.draremex.zhiyao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class VideoTeachAdapter$RecyclerHolder$$ViewBinder<T extends VideoTeachAdapter.RecyclerHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A card layout that is missing any of these ids, or has one of a different view type, makes
   * binding fail instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_click_area, "field 'll_click_area'");
    target.ll_click_area = finder.castView(view, R.id.ll_click_area, "field 'll_click_area'");
    view = finder.findRequiredView(source, R.id.iv_title, "field 'iv_title'");
    target.iv_title = finder.castView(view, R.id.iv_title, "field 'iv_title'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_class_hour, "field 'tv_class_hour'");
    target.tv_class_hour = finder.castView(view, R.id.tv_class_hour, "field 'tv_class_hour'");
    view = finder.findRequiredView(source, R.id.tv_study_num, "field 'tv_study_num'");
    target.tv_study_num = finder.castView(view, R.id.tv_study_num, "field 'tv_study_num'");
  }

  @Override public void unbind(T target) {
    target.ll_click_area = null;
    target.iv_title = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_class_hour = null;
    target.tv_study_num = null;
  }
}
