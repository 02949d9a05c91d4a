/*
 * Connects each @Bind view field of CacheManageActivity to its view in the inflated layout, and
 * later drops those references. bind runs first with a finder and a source holding the layout,
 * looking up 27 views by resource ID and casting each to its field's type. unbind sets the same 27
 * fields back to null, so the two methods must cover exactly the same fields. A view field added
 * to the activity needs a matching pair of lines in bind and a reset line in unbind.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

/**
 * The type parameter lets this binder serve CacheManageActivity or any subclass of it, since every
 * field is reached through a target of type T.
 */
public class CacheManageActivity$$ViewBinder<T extends CacheManageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is filled in two steps that reuse the single local view. findRequiredView locates
     * the view in source by ID and fails with an error naming the field if the layout lacks it.
     * castView then narrows it to the field's declared type, so an ID whose view has another class
     * fails here at bind time rather than later where the field is used.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text is only the description carried into the error that a missing or wrongly
        // typed view raises, so it should keep naming the field that the pair of lines fills.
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
        // include_ll_downloading is the container of the in-progress row. The views after it, up
        // to iv_check, are looked up in the same source, so their IDs must not be reused elsewhere
        // in the layout.
        view = finder.findRequiredView(source, R.id.include_ll_downloading, "field 'include_ll_downloading'");
        target.include_ll_downloading = finder.castView(view, R.id.include_ll_downloading, "field 'include_ll_downloading'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
        target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
        view = finder.findRequiredView(source, R.id.ll_download_info_area, "field 'll_download_info_area'");
        target.ll_download_info_area = finder.castView(view, R.id.ll_download_info_area, "field 'll_download_info_area'");
        view = finder.findRequiredView(source, R.id.ll_download_info_bottom, "field 'll_download_info_bottom'");
        target.ll_download_info_bottom = finder.castView(view, R.id.ll_download_info_bottom, "field 'll_download_info_bottom'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = finder.findRequiredView(source, R.id.tv_current_size, "field 'tv_current_size'");
        target.tv_current_size = finder.castView(view, R.id.tv_current_size, "field 'tv_current_size'");
        view = finder.findRequiredView(source, R.id.tv_total_size, "field 'tv_total_size'");
        target.tv_total_size = finder.castView(view, R.id.tv_total_size, "field 'tv_total_size'");
        view = finder.findRequiredView(source, R.id.pb_progress, "field 'pb_progress'");
        target.pb_progress = finder.castView(view, R.id.pb_progress, "field 'pb_progress'");
        view = finder.findRequiredView(source, R.id.tv_download_count_statistics, "field 'tv_download_count_statistics'");
        target.tv_download_count_statistics = finder.castView(view, R.id.tv_download_count_statistics, "field 'tv_download_count_statistics'");
        view = finder.findRequiredView(source, R.id.tv_download_size, "field 'tv_download_size'");
        target.tv_download_size = finder.castView(view, R.id.tv_download_size, "field 'tv_download_size'");
        view = finder.findRequiredView(source, R.id.tv_speed, "field 'tv_speed'");
        target.tv_speed = finder.castView(view, R.id.tv_speed, "field 'tv_speed'");
        view = finder.findRequiredView(source, R.id.iv_icon_next, "field 'iv_icon_next'");
        target.iv_icon_next = finder.castView(view, R.id.iv_icon_next, "field 'iv_icon_next'");
        view = finder.findRequiredView(source, R.id.rl_check_box, "field 'rl_check_box'");
        target.rl_check_box = finder.castView(view, R.id.rl_check_box, "field 'rl_check_box'");
        view = finder.findRequiredView(source, R.id.iv_check, "field 'iv_check'");
        target.iv_check = finder.castView(view, R.id.iv_check, "field 'iv_check'");
        // The activity later sets its layout manager and adapter on this RecyclerView instance, so
        // the cast here must match the layout's view class.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
        view = finder.findRequiredView(source, R.id.ll_storage_info, "field 'll_storage_info'");
        target.ll_storage_info = finder.castView(view, R.id.ll_storage_info, "field 'll_storage_info'");
        view = finder.findRequiredView(source, R.id.tv_storage_info, "field 'tv_storage_info'");
        target.tv_storage_info = finder.castView(view, R.id.tv_storage_info, "field 'tv_storage_info'");
        view = finder.findRequiredView(source, R.id.ll_edit_menu, "field 'll_edit_menu'");
        target.ll_edit_menu = finder.castView(view, R.id.ll_edit_menu, "field 'll_edit_menu'");
        view = finder.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select'");
        target.tv_all_select = finder.castView(view, R.id.tv_all_select, "field 'tv_all_select'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
        target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
        // This is the last lookup. ll_no_cache is the empty-state view that the activity shows
        // when nothing is unfinished and nothing is finished.
        view = finder.findRequiredView(source, R.id.ll_no_cache, "field 'll_no_cache'");
        target.ll_no_cache = finder.castView(view, R.id.ll_no_cache, "field 'll_no_cache'");
    }

    /**
     * Clears every reference that bind set, in the same order, so the views can be released while
     * the target object lives on. After this the activity's view fields are null, and any later
     * use of them throws.
     */
    @Override public void unbind(T target) {
        // No finder is needed here because the fields are only reset, not looked up again.
        target.rl_top_left_click_area = null;
        target.iv_left_button = null;
        target.tv_title = null;
        target.rl_top_right_click_area = null;
        target.tv_right_button = null;
        target.include_ll_downloading = null;
        target.iv_icon = null;
        target.ll_download_info_area = null;
        target.ll_download_info_bottom = null;
        target.tv_name = null;
        target.tv_count = null;
        target.tv_current_size = null;
        target.tv_total_size = null;
        target.pb_progress = null;
        target.tv_download_count_statistics = null;
        target.tv_download_size = null;
        target.tv_speed = null;
        target.iv_icon_next = null;
        target.rl_check_box = null;
        target.iv_check = null;
        target.recycler_view = null;
        target.ll_storage_info = null;
        target.tv_storage_info = null;
        target.ll_edit_menu = null;
        target.tv_all_select = null;
        target.tv_delete = null;
        target.ll_no_cache = null;
    }
}
