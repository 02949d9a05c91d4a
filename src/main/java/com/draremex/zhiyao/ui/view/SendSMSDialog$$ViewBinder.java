/*
 * Binds the dialog's phone, confirm and cancel views into its fields and sends taps on confirm and
 * cancel to its sure and cancel methods. DebouncingOnClickListener drops repeat taps that arrive
 * in quick succession. unbind nulls the same three fields again.
 */
package com.draremex.zhiyao.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draremex.zhiyao.R;

public class SendSMSDialog$$ViewBinder<T extends SendSMSDialog> implements ButterKnife.ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.id_phone_nums, "field 'tv_phone'");
		target.tv_phone = finder.castView(view, R.id.id_phone_nums, "field 'tv_phone'");
		// One view serves both as the tv_sure field and as the click source, so the listener is
		// set on the same reference before view is reused.
		view = finder.findRequiredView(source, R.id.id_sure, "field 'tv_sure' and method 'sure'");
		target.tv_sure = finder.castView(view, R.id.id_sure, "field 'tv_sure'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.sure(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'cancel'");
		target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View v
			) {
				target.cancel(v);
			}
		});
	}

	@Override public void unbind(T target) {
		target.tv_phone = null;
		target.tv_sure = null;
		target.tv_cancel = null;
	}
}
