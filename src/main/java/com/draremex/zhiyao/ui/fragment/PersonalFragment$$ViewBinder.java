/*
 * Connects PersonalFragment to its layout for ButterKnife. bind looks up fourteen views by
 * resource id in the given source, casts each one to the type of the matching field on the target,
 * and assigns it. unbind clears the same fourteen fields. The fields are package-private on
 * PersonalFragment, so this binder has to sit in the same package. Binding must run before
 * afterCreate registers click listeners, because those calls dereference the bound fields.
 */
package com.draremex.zhiyao.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ui.view.CircleImageView;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required. findRequiredView throws an exception naming the field (the third
     * argument) when the id is not found in source, so a layout missing any of these ids cannot be
     * bound. The single view local is reused for each lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView repeats the id and the description so that a view of the wrong class is
        // reported against this field rather than as a bare ClassCastException.
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
        target.rl_top = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rl_top'");
        view = finder.findRequiredView(source, R.id.tv_to_login, "field 'tv_to_login'");
        target.tv_to_login = (TextView) finder.castView(view, R.id.tv_to_login, "field 'tv_to_login'");
        view = finder.findRequiredView(source, R.id.ll_photo, "field 'll_photo'");
        target.ll_photo = (LinearLayout) finder.castView(view, R.id.ll_photo, "field 'll_photo'");
        view = finder.findRequiredView(source, R.id.civ_iv_photo, "field 'civ_iv_photo'");
        target.civ_iv_photo = (CircleImageView) finder.castView(view, R.id.civ_iv_photo, "field 'civ_iv_photo'");
        view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tv_phone_num'");
        target.tv_phone_num = (TextView) finder.castView(view, R.id.tv_phone_num, "field 'tv_phone_num'");
        view = finder.findRequiredView(source, R.id.iv_edit_person, "field 'iv_edit_person'");
        target.iv_edit_person = (ImageView) finder.castView(view, R.id.iv_edit_person, "field 'iv_edit_person'");
        view = finder.findRequiredView(source, R.id.ll_cache, "field 'll_cache'");
        target.ll_cache = (LinearLayout) finder.castView(view, R.id.ll_cache, "field 'll_cache'");
        view = finder.findRequiredView(source, R.id.ll_my_capsule, "field 'll_my_capsule'");
        target.ll_my_capsule = (LinearLayout) finder.castView(view, R.id.ll_my_capsule, "field 'll_my_capsule'");
        view = finder.findRequiredView(source, R.id.ll_capsule_get, "field 'll_capsule_get'");
        target.ll_capsule_get = (LinearLayout) finder.castView(view, R.id.ll_capsule_get, "field 'll_capsule_get'");
        view = finder.findRequiredView(source, R.id.id_today_capsule_sum, "field 'id_today_capsule_sum'");
        target.id_today_capsule_sum = (TextView) finder.castView(view, R.id.id_today_capsule_sum, "field 'id_today_capsule_sum'");
        view = finder.findRequiredView(source, R.id.ll_setting, "field 'll_setting'");
        target.ll_setting = (LinearLayout) finder.castView(view, R.id.ll_setting, "field 'll_setting'");
        view = finder.findRequiredView(source, R.id.ll_feedback, "field 'll_feedback'");
        target.ll_feedback = (LinearLayout) finder.castView(view, R.id.ll_feedback, "field 'll_feedback'");
        view = finder.findRequiredView(source, R.id.ll_about, "field 'll_about'");
        target.ll_about = (LinearLayout) finder.castView(view, R.id.ll_about, "field 'll_about'");
        view = finder.findRequiredView(source, R.id.iv_service, "field 'iv_service'");
        target.iv_service = (ImageView) finder.castView(view, R.id.iv_service, "field 'iv_service'");
    }

    /**
     * Clears each bound field so the fragment drops its views once they are torn down. Code in
     * onResume or onClick that reads these fields would find null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.rl_top = null;
        target.tv_to_login = null;
        target.ll_photo = null;
        target.civ_iv_photo = null;
        target.tv_phone_num = null;
        target.iv_edit_person = null;
        target.ll_cache = null;
        target.ll_my_capsule = null;
        target.ll_capsule_get = null;
        target.id_today_capsule_sum = null;
        target.ll_setting = null;
        target.ll_feedback = null;
        target.ll_about = null;
        target.iv_service = null;
    }
}
