/*
 * Copies six views from the about screen's layout into the same-named fields of an AboutActivity,
 * and on unbind sets those fields back to null. ButterKnife calls bind with a Finder that can look
 * views up in the given source, and calls unbind when the target gives up its views.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class AboutActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each view is found by id and then cast to the field's type. A missing id or a wrong type
	 * makes the bind fail instead of leaving a null field, and the quoted text names the field in
	 * that error.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
		target.rl_top_left_click_area = (RelativeLayout) finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
		view = finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
		target.iv_left_button = (ImageView) finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.rl_version_code, "field 'rl_version_code'");
		target.rl_version_code = (RelativeLayout) finder.castView(view, R.id.rl_version_code, "field 'rl_version_code'");
		view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tv_version_code'");
		target.tv_version_code = (TextView) finder.castView(view, R.id.tv_version_code, "field 'tv_version_code'");
		view = finder.findRequiredView(source, R.id.rl_user_agreement, "field 'rl_user_agreement'");
		target.rl_user_agreement = (RelativeLayout) finder.castView(view, R.id.rl_user_agreement, "field 'rl_user_agreement'");
	}

	/**
	 * Nulls every field that bind filled, in the same order.
	 */
	@Override public void unbind(T target) {
		target.rl_top_left_click_area = null;
		target.iv_left_button = null;
		target.tv_title = null;
		target.rl_version_code = null;
		target.tv_version_code = null;
		target.rl_user_agreement = null;
	}
}
