/*
 * Copies the nineteen views of the downloading screen into fields of CacheDownloadingActivity, and
 * on unbind nulls the same nineteen fields. It covers the header, the video and audio mode tabs,
 * the list, and the two bottom menus. Most fields share their view's id. Where they differ, the
 * quoted description uses the field name, so a binding error points at the Java field and not at
 * the layout id.
 */
package com.draremex.zhiyao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class CacheDownloadingActivity$$ViewBinder<T extends com.draremex.zhiyao.ui.activity.CacheDownloadingActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each step finds a required view by id and casts it to the field's declared type. If an id is
	 * missing from the layout, or a view has a different class, the bind fails and the error names
	 * the field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
		target.rl_top_left_click_area = (RelativeLayout) finder.castView(view, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
		view = finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'");
		target.iv_left_button = (ImageView) finder.castView(view, R.id.iv_left_button, "field 'iv_left_button'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
		target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
		view = finder.findRequiredView(source, R.id.rl_top_right_click_area, "field 'rl_top_right_click_area'");
		target.rl_top_right_click_area = (RelativeLayout) finder.castView(view, R.id.rl_top_right_click_area, "field 'rl_top_right_click_area'");
		view = finder.findRequiredView(source, R.id.tv_right_button, "field 'tv_right_button'");
		target.tv_right_button = (TextView) finder.castView(view, R.id.tv_right_button, "field 'tv_right_button'");
		view = finder.findRequiredView(source, R.id.rl_video_mode, "field 'rl_video_mode'");
		target.rl_video_mode = (RelativeLayout) finder.castView(view, R.id.rl_video_mode, "field 'rl_video_mode'");
		// The tv_video_model id fills the id_video_model field. In the same way, tv_audio_model
		// fills id_audio_model and ll_edit_menu fills rl_edit_menu.
		view = finder.findRequiredView(source, R.id.tv_video_model, "field 'id_video_model'");
		target.id_video_model = (TextView) finder.castView(view, R.id.tv_video_model, "field 'id_video_model'");
		view = finder.findRequiredView(source, R.id.iv_video_mode_line, "field 'iv_video_mode_line'");
		target.iv_video_mode_line = (ImageView) finder.castView(view, R.id.iv_video_mode_line, "field 'iv_video_mode_line'");
		view = finder.findRequiredView(source, R.id.rl_audio_mode, "field 'rl_audio_mode'");
		target.rl_audio_mode = (RelativeLayout) finder.castView(view, R.id.rl_audio_mode, "field 'rl_audio_mode'");
		view = finder.findRequiredView(source, R.id.tv_audio_model, "field 'id_audio_model'");
		target.id_audio_model = (TextView) finder.castView(view, R.id.tv_audio_model, "field 'id_audio_model'");
		view = finder.findRequiredView(source, R.id.iv_audio_mode_line, "field 'iv_audio_mode_line'");
		target.iv_audio_mode_line = (ImageView) finder.castView(view, R.id.iv_audio_mode_line, "field 'iv_audio_mode_line'");
		// Cast to the support-library RecyclerView, so the layout has to declare that class for
		// the cast to succeed.
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
		target.recycler_view = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
		view = finder.findRequiredView(source, R.id.id_choose, "field 'id_choose'");
		target.id_choose = (LinearLayout) finder.castView(view, R.id.id_choose, "field 'id_choose'");
		// rl_normal_menu holds the start-all and stop-all buttons, and rl_edit_menu holds
		// select-all and delete. The activity shows exactly one of the two menus at a time.
		view = finder.findRequiredView(source, R.id.rl_normal_menu, "field 'rl_normal_menu'");
		target.rl_normal_menu = (LinearLayout) finder.castView(view, R.id.rl_normal_menu, "field 'rl_normal_menu'");
		view = finder.findRequiredView(source, R.id.tv_all_start, "field 'tv_all_start'");
		target.tv_all_start = (TextView) finder.castView(view, R.id.tv_all_start, "field 'tv_all_start'");
		view = finder.findRequiredView(source, R.id.tv_all_stop, "field 'tv_all_stop'");
		target.tv_all_stop = (TextView) finder.castView(view, R.id.tv_all_stop, "field 'tv_all_stop'");
		// rl_edit_menu is bound as a LinearLayout, the same type as rl_normal_menu, even though
		// its field name starts with rl_.
		view = finder.findRequiredView(source, R.id.ll_edit_menu, "field 'rl_edit_menu'");
		target.rl_edit_menu = (LinearLayout) finder.castView(view, R.id.ll_edit_menu, "field 'rl_edit_menu'");
		view = finder.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select'");
		target.tv_all_select = (TextView) finder.castView(view, R.id.tv_all_select, "field 'tv_all_select'");
		view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
		target.tv_delete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
	}

	/**
	 * Clears all nineteen fields that bind set, so the activity holds no view references after
	 * unbinding.
	 */
	@Override public void unbind(T target) {
		target.rl_top_left_click_area = null;
		target.iv_left_button = null;
		target.tv_title = null;
		target.rl_top_right_click_area = null;
		target.tv_right_button = null;
		target.rl_video_mode = null;
		target.id_video_model = null;
		target.iv_video_mode_line = null;
		target.rl_audio_mode = null;
		target.id_audio_model = null;
		target.iv_audio_mode_line = null;
		target.recycler_view = null;
		target.id_choose = null;
		target.rl_normal_menu = null;
		target.tv_all_start = null;
		target.tv_all_stop = null;
		target.rl_edit_menu = null;
		target.tv_all_select = null;
		target.tv_delete = null;
	}
}
