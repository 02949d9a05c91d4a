/*
 * Looks up each view the fragment's layout needs by its resource id, casts it to the type of the
 * matching field and stores it on the fragment. When the fragment is released, it clears the same
 * fields again. The finder is passed in from outside, so `bind` works with whatever source it is
 * handed. `bind` must run before the fragment touches any of these fields. The fields hold null
 * again after `unbind`.
 */
package com.draremex.zhiyao.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ui.view.GradientTextView;

public class VideoTeachFragment$$ViewBinder<T extends VideoTeachFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is a required view: the label passed with the id names the field, so a missing
     * view or a view of the wrong type fails with that name and does not leave a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ll_day_countdown = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.ll_day_countdown, "field 'll_day_countdown'"), R.id.ll_day_countdown, "field 'll_day_countdown'");
        // The three gradient text views are the hundreds, tens and units digits of the day
        // countdown that the fragment fills in.
        target.tv_hundred = (GradientTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hundred, "field 'tv_hundred'"), R.id.tv_hundred, "field 'tv_hundred'");
        target.tv_tens = (GradientTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tens, "field 'tv_tens'"), R.id.tv_tens, "field 'tv_tens'");
        target.tv_single = (GradientTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_single, "field 'tv_single'"), R.id.tv_single, "field 'tv_single'");
        target.tv_study_progress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_study_progress, "field 'tv_study_progress'"), R.id.tv_study_progress, "field 'tv_study_progress'");
        target.tv_study_hour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_study_hour, "field 'tv_study_hour'"), R.id.tv_study_hour, "field 'tv_study_hour'");
        target.tv_study_minute = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_study_minute, "field 'tv_study_minute'"), R.id.tv_study_minute, "field 'tv_study_minute'");
        target.tv_study_sum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_study_sum, "field 'tv_study_sum'"), R.id.tv_study_sum, "field 'tv_study_sum'");
        target.recycler_view = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'"), R.id.recycler_view, "field 'recycler_view'");
        target.iv_capsule = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.iv_capsule, "field 'iv_capsule'"), R.id.iv_capsule, "field 'iv_capsule'");
    }

    /**
     * Sets every field `bind` assigned back to null, so the fragment no longer holds references to
     * the views.
     */
    @Override
    public void unbind(T target) {
        target.ll_day_countdown = null;
        target.tv_hundred = null;
        target.tv_tens = null;
        target.tv_single = null;
        target.tv_study_progress = null;
        target.tv_study_hour = null;
        target.tv_study_minute = null;
        target.tv_study_sum = null;
        target.recycler_view = null;
        target.iv_capsule = null;
    }
}
