/*
 * Generated ButterKnife binder for ItemOptionView. bind looks up five child views by id and writes
 * each into the matching package-visible field of the target. unbind sets the same five fields
 * back to null, so the target stops holding the views.
 */
package com.draremex.zhiyao.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class ItemOptionView$$ViewBinder<T extends ItemOptionView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is missing, and the quoted field name appears in its
   * message; castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_option_icon, "field 'tvOptionIcon'");
    target.tvOptionIcon = finder.castView(view, R.id.tv_option_icon, "field 'tvOptionIcon'");
    view = finder.findRequiredView(source, R.id.tv_option_content, "field 'tvOptionContent'");
    target.tvOptionContent = finder.castView(view, R.id.tv_option_content, "field 'tvOptionContent'");
    view = finder.findRequiredView(source, R.id.ll_option_item_bg, "field 'llOptionItemBg'");
    target.llOptionItemBg = finder.castView(view, R.id.ll_option_item_bg, "field 'llOptionItemBg'");
    view = finder.findRequiredView(source, R.id.ll_option_item, "field 'll_option_item'");
    target.ll_option_item = finder.castView(view, R.id.ll_option_item, "field 'll_option_item'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
  }

  @Override public void unbind(T target) {
    target.tvOptionIcon = null;
    target.tvOptionContent = null;
    target.llOptionItemBg = null;
    target.ll_option_item = null;
    target.ivStatus = null;
  }
}
