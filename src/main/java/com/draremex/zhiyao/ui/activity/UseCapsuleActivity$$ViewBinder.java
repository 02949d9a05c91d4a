/*
 * Wires the views of a UseCapsuleActivity to its fields and detaches them again. bind looks up
 * eleven ids in source and stores each view, cast to the field's type, into the matching field on
 * the target. unbind nulls those same fields. bind must run after the layout holding these ids
 * exists, and unbind must come after bind.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

/**
 * The type bound T lets this one binder serve UseCapsuleActivity and any subclass, which inherit
 * the same fields.
 */
public class UseCapsuleActivity$$ViewBinder<T extends UseCapsuleActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is where the views are searched (for an activity, typically the activity itself). If
     * an id is absent, findRequiredView fails and uses the quoted description in its message.
     * castView adapts the found View to whichever widget type the target field declares.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One scratch variable is reused for every lookup; its value only matters between a
        // findRequiredView call and the castView call that follows it.
        View view;
        view = finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
        target.rl_top_left_click_area = finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
        view = finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
        target.iv_left_button = finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.rl_top_right_click_area, "field 'rl_top_right_click_area'");
        target.rl_top_right_click_area = finder.castView(view, R.id.rl_top_right_click_area, "field 'rl_top_right_click_area'");
        view = finder.findRequiredView(source, R.id.tv_right_button, "field 'tv_right_button'");
        target.tv_right_button = finder.castView(view, R.id.tv_right_button, "field 'tv_right_button'");
        view = finder.findRequiredView(source, R.id.tv_top, "field 'tv_top'");
        target.tv_top = finder.castView(view, R.id.tv_top, "field 'tv_top'");
        view = finder.findRequiredView(source, R.id.elv, "field 'elv'");
        target.elv = finder.castView(view, R.id.elv, "field 'elv'");
        view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
        target.pb = finder.castView(view, R.id.pb, "field 'pb'");
        view = finder.findRequiredView(source, R.id.rl_select_all, "field 'rl_select_all'");
        target.rl_select_all = finder.castView(view, R.id.rl_select_all, "field 'rl_select_all'");
        view = finder.findRequiredView(source, R.id.iv_select_all, "field 'iv_select_all'");
        target.iv_select_all = finder.castView(view, R.id.iv_select_all, "field 'iv_select_all'");
        view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange'");
        target.tv_exchange = finder.castView(view, R.id.tv_exchange, "field 'tv_exchange'");
    }

    /**
     * Clears every field that bind set, in the same order, so the target no longer holds
     * references to the views after unbinding.
     */
    @Override public void unbind(T target) {
        target.rl_top_left_click_area = null;
        target.iv_left_button = null;
        target.tv_title = null;
        target.rl_top_right_click_area = null;
        target.tv_right_button = null;
        target.tv_top = null;
        target.elv = null;
        target.pb = null;
        target.rl_select_all = null;
        target.iv_select_all = null;
        target.tv_exchange = null;
    }
}
