/*
 * Connects a NavigationFrontFragment to its layout. bind looks up the top image, the caption
 * image, the enter button and the three page indicator images by id, casts each to ImageView and
 * stores it in the matching field. unbind sets all six fields back to null.
 */
package com.draremex.zhiyao.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class NavigationFrontFragment$$ViewBinder<T extends NavigationFrontFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so the layout must contain all six ids; castView checks that
        // the view is an ImageView and uses the field name in its error text.
        target.iv_top = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_top, "field 'iv_top'"), R.id.iv_top, "field 'iv_top'");
        target.iv_text = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_text, "field 'iv_text'"), R.id.iv_text, "field 'iv_text'");
        target.iv_navigation_in = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_navigation_in, "field 'iv_navigation_in'"), R.id.iv_navigation_in, "field 'iv_navigation_in'");
        target.iv_index1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_index1, "field 'iv_index1'"), R.id.iv_index1, "field 'iv_index1'");
        target.iv_index2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_index2, "field 'iv_index2'"), R.id.iv_index2, "field 'iv_index2'");
        target.iv_index3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_index3, "field 'iv_index3'"), R.id.iv_index3, "field 'iv_index3'");
    }

    @Override
    public void unbind(final T target) {
        target.iv_top = null;
        target.iv_text = null;
        target.iv_navigation_in = null;
        target.iv_index1 = null;
        target.iv_index2 = null;
        target.iv_index3 = null;
    }

}
