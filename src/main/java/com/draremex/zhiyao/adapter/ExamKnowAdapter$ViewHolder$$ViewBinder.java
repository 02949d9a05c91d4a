/*
 * Binds each view of an ExamKnowAdapter row holder by id and clears those fields again on unbind.
 */
package com.draremex.zhiyao.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class ExamKnowAdapter$ViewHolder$$ViewBinder<T extends ExamKnowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the quoted field if the id is not found in
   * the source. castView then converts the view to the field's declared type, so the layout's view
   * class must match that type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
    view = finder.findRequiredView(source, R.id.tv_totalnum, "field 'tvTotalnum'");
    target.tvTotalnum = finder.castView(view, R.id.tv_totalnum, "field 'tvTotalnum'");
    view = finder.findRequiredView(source, R.id.tv_rightnum, "field 'tvRightnum'");
    target.tvRightnum = finder.castView(view, R.id.tv_rightnum, "field 'tvRightnum'");
    view = finder.findRequiredView(source, R.id.tv_rightave, "field 'tvRightave'");
    target.tvRightave = finder.castView(view, R.id.tv_rightave, "field 'tvRightave'");
    view = finder.findRequiredView(source, R.id.ll_divide_root, "field 'llDivedeRoot'");
    target.llDivedeRoot = finder.castView(view, R.id.ll_divide_root, "field 'llDivedeRoot'");
    // No castView is needed here because the target field is a plain View.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
  }

  /**
   * All seven references are nulled so the holder stops pointing at the row's views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvShow = null;
    target.tvTotalnum = null;
    target.tvRightnum = null;
    target.tvRightave = null;
    target.llDivedeRoot = null;
    target.viewLine = null;
  }
}
