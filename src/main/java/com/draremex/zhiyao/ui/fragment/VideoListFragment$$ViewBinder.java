/*
 * Binds the single RecyclerView of VideoListFragment by id for ButterKnife and fails if the id is
 * missing from the source. unbind clears the field so the fragment no longer references the view.
 */
package com.draremex.zhiyao.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    }

    @Override public void unbind(T target) {
        target.recycler_view = null;
    }
}
