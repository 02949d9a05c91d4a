/*
 * Looks up 72 views by resource ID and stores each in the same-named field of a VideoActivity or
 * subclass. Later it sets those same fields back to null. bind must run after the layout holding
 * every one of these IDs has been inflated into the source. Every lookup is required, so a missing
 * ID or a view of the wrong class stops binding with an exception. After unbind, the activity must
 * not read these fields until bind runs again, because each of them is then null.
 */
package com.draremex.zhiyao.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.vov.vitamio.widget.VideoView;

/**
 * The bound T extends VideoActivity lets one binder serve the activity and any subclass of it.
 * Because the binder writes the fields directly, each field must be visible from this package, so
 * none of them can be private.
 */
public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder decides how each ID is looked up in source, which is the object searched, such as
   * the activity itself or a root view whose subtree holds the layout. Assignments run strictly
   * top to bottom. If the last lookup, for R.id.pb, fails, the 71 fields before it are already set
   * and only pb is left unassigned. The exception therefore leaves target partly bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Every line below follows this pattern. findRequiredView returns the view with the ID or
    // throws, and the "field 'rl_video_box'" text only labels that error; it has no effect on
    // which view is found. The (View) cast fixes the type passed to castView, and the outer cast
    // matches the field's declared type. If the layout holds another widget class under this ID,
    // binding fails at this line.
    target.rl_video_box = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_video_box, "field 'rl_video_box'"), R.id.rl_video_box, "field 'rl_video_box'");
    // This VideoView is the Vitamio class from io.vov.vitamio.widget, not
    // android.widget.VideoView. The layout element carrying this ID must be that Vitamio class, or
    // the cast fails.
    target.videoView = (VideoView) finder.castView((View) finder.findRequiredView(source, R.id.videoView, "field 'videoView'"), R.id.videoView, "field 'videoView'");
    target.ll_video_mask = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_video_mask, "field 'll_video_mask'"), R.id.ll_video_mask, "field 'll_video_mask'");
    target.rl_watch_on_pc_guide = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_watch_on_pc_guide, "field 'rl_watch_on_pc_guide'"), R.id.rl_watch_on_pc_guide, "field 'rl_watch_on_pc_guide'");
    target.ll_watch_on_pc_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_watch_on_pc_layout, "field 'll_watch_on_pc_layout'"), R.id.ll_watch_on_pc_layout, "field 'll_watch_on_pc_layout'");
    // If the layout has two views sharing one ID, the lookup returns whichever one the hierarchy
    // search reaches first. A second view with the same ID is never bound.
    target.tv_stop_pc_play = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_stop_pc_play, "field 'tv_stop_pc_play'"), R.id.tv_stop_pc_play, "field 'tv_stop_pc_play'");
    target.iv_video_lock = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_video_lock, "field 'iv_video_lock'"), R.id.iv_video_lock, "field 'iv_video_lock'");
    target.ll_menu_controller = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_menu_controller, "field 'll_menu_controller'"), R.id.ll_menu_controller, "field 'll_menu_controller'");
    // tv_video_code_rate_normal and tv_video_code_rate_height are bound to distinct IDs. Each
    // field therefore holds its own TextView, and nothing here links the two.
    target.tv_video_code_rate_normal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_code_rate_normal, "field 'tv_video_code_rate_normal'"), R.id.tv_video_code_rate_normal, "field 'tv_video_code_rate_normal'");
    target.tv_video_code_rate_height = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_code_rate_height, "field 'tv_video_code_rate_height'"), R.id.tv_video_code_rate_height, "field 'tv_video_code_rate_height'");
    target.tv_video_speed_normal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_speed_normal, "field 'tv_video_speed_normal'"), R.id.tv_video_speed_normal, "field 'tv_video_speed_normal'");
    // The three IDs on this line and the next two are bound in the order _1, _5, _2. That order
    // only sets which field is assigned first; it does not change which view each field receives.
    target.tv_video_speed_1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_speed_1, "field 'tv_video_speed_1'"), R.id.tv_video_speed_1, "field 'tv_video_speed_1'");
    target.tv_video_speed_5 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_speed_5, "field 'tv_video_speed_5'"), R.id.tv_video_speed_5, "field 'tv_video_speed_5'");
    target.tv_video_speed_2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_speed_2, "field 'tv_video_speed_2'"), R.id.tv_video_speed_2, "field 'tv_video_speed_2'");
    // A RelativeLayout field needs the layout element to be a RelativeLayout or a subclass of it.
    // A plain container of another class fails the cast, even when its children are correct.
    target.rl_show_speed_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_show_speed_layout, "field 'rl_show_speed_layout'"), R.id.rl_show_speed_layout, "field 'rl_show_speed_layout'");
    target.ll_vertical_speed_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_vertical_speed_layout, "field 'll_vertical_speed_layout'"), R.id.ll_vertical_speed_layout, "field 'll_vertical_speed_layout'");
    target.tv_speed_x = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_speed_x, "field 'tv_speed_x'"), R.id.tv_speed_x, "field 'tv_speed_x'");
    target.ll_change_speed_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_change_speed_layout, "field 'll_change_speed_layout'"), R.id.ll_change_speed_layout, "field 'll_change_speed_layout'");
    target.tv_change_speed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_speed, "field 'tv_change_speed'"), R.id.tv_change_speed, "field 'tv_change_speed'");
    target.ll_controller = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_controller, "field 'll_controller'"), R.id.ll_controller, "field 'll_controller'");
    target.iv_play = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'"), R.id.iv_play, "field 'iv_play'");
    target.sk_bar = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.sk_bar, "field 'sk_bar'"), R.id.sk_bar, "field 'sk_bar'");
    target.tv_current_progress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current_progress, "field 'tv_current_progress'"), R.id.tv_current_progress, "field 'tv_current_progress'");
    target.tv_live_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_live_time, "field 'tv_live_time'"), R.id.tv_live_time, "field 'tv_live_time'");
    target.iv_full_screen = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen'"), R.id.iv_full_screen, "field 'iv_full_screen'");
    target.ll_use_speed_level = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_use_speed_level, "field 'll_use_speed_level'"), R.id.ll_use_speed_level, "field 'll_use_speed_level'");
    target.tv_video_header_high = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_header_high, "field 'tv_video_header_high'"), R.id.tv_video_header_high, "field 'tv_video_header_high'");
    target.tv_video_speed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_speed, "field 'tv_video_speed'"), R.id.tv_video_speed, "field 'tv_video_speed'");
    target.rl_progress_box = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_progress_box, "field 'rl_progress_box'"), R.id.rl_progress_box, "field 'rl_progress_box'");
    target.tv_watch_time_last = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_watch_time_last, "field 'tv_watch_time_last'"), R.id.tv_watch_time_last, "field 'tv_watch_time_last'");
    // Like every lookup here, this one reads the current view hierarchy. If the activity changes
    // its content view after bind, this field still points at the old view until bind runs again.
    target.tv_change_url = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_url, "field 'tv_change_url'"), R.id.tv_change_url, "field 'tv_change_url'");
    target.ll_title = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'll_title'"), R.id.ll_title, "field 'll_title'");
    target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
    target.tv_video_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_title, "field 'tv_video_title'"), R.id.tv_video_title, "field 'tv_video_title'");
    target.iv_to_pc = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_to_pc, "field 'iv_to_pc'"), R.id.iv_to_pc, "field 'iv_to_pc'");
    target.rl_touch_box = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_touch_box, "field 'rl_touch_box'"), R.id.rl_touch_box, "field 'rl_touch_box'");
    // progress_bar and pb on the last line are two ProgressBar fields bound to different IDs.
    target.progress_bar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'"), R.id.progress_bar, "field 'progress_bar'");
    target.iv_progress_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_progress_icon, "field 'iv_progress_icon'"), R.id.iv_progress_icon, "field 'iv_progress_icon'");
    target.tv_current_progress_touch = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current_progress_touch, "field 'tv_current_progress_touch'"), R.id.tv_current_progress_touch, "field 'tv_current_progress_touch'");
    target.tv_live_time_touch = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_live_time_touch, "field 'tv_live_time_touch'"), R.id.tv_live_time_touch, "field 'tv_live_time_touch'");
    target.ll_audio_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_audio_layout, "field 'll_audio_layout'"), R.id.ll_audio_layout, "field 'll_audio_layout'");
    target.iv_audio_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_audio_back, "field 'iv_audio_back'"), R.id.iv_audio_back, "field 'iv_audio_back'");
    target.tv_audio_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_title, "field 'tv_audio_title'"), R.id.tv_audio_title, "field 'tv_audio_title'");
    target.tv_audio_speed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_speed, "field 'tv_audio_speed'"), R.id.tv_audio_speed, "field 'tv_audio_speed'");
    target.sk_bar_audio = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.sk_bar_audio, "field 'sk_bar_audio'"), R.id.sk_bar_audio, "field 'sk_bar_audio'");
    target.tv_audio_current_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_current_time, "field 'tv_audio_current_time'"), R.id.tv_audio_current_time, "field 'tv_audio_current_time'");
    target.tv_audio_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_time, "field 'tv_audio_time'"), R.id.tv_audio_time, "field 'tv_audio_time'");
    target.iv_audio_backward = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_audio_backward, "field 'iv_audio_backward'"), R.id.iv_audio_backward, "field 'iv_audio_backward'");
    target.iv_audio_play = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_audio_play, "field 'iv_audio_play'"), R.id.iv_audio_play, "field 'iv_audio_play'");
    target.iv_audio_forward = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_audio_forward, "field 'iv_audio_forward'"), R.id.iv_audio_forward, "field 'iv_audio_forward'");
    // ll_video_box and rl_video_box on the first bind line have different IDs and different
    // classes, LinearLayout versus RelativeLayout.
    target.ll_video_box = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_video_box, "field 'll_video_box'"), R.id.ll_video_box, "field 'll_video_box'");
    target.rl_video_audio_area = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_video_audio_area, "field 'rl_video_audio_area'"), R.id.rl_video_audio_area, "field 'rl_video_audio_area'");
    target.ll_video_list_title = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_video_list_title, "field 'll_video_list_title'"), R.id.ll_video_list_title, "field 'll_video_list_title'");
    target.tv_video_module_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_module_name, "field 'tv_video_module_name'"), R.id.tv_video_module_name, "field 'tv_video_module_name'");
    target.ll_download_box = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_download_box, "field 'll_download_box'"), R.id.ll_download_box, "field 'll_download_box'");
    target.ll_capsule_exchange_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_capsule_exchange_layout, "field 'll_capsule_exchange_layout'"), R.id.ll_capsule_exchange_layout, "field 'll_capsule_exchange_layout'");
    target.tv_capsule_exchange_alert = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_capsule_exchange_alert, "field 'tv_capsule_exchange_alert'"), R.id.tv_capsule_exchange_alert, "field 'tv_capsule_exchange_alert'");
    target.tv_capsule_exchange = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_capsule_exchange, "field 'tv_capsule_exchange'"), R.id.tv_capsule_exchange, "field 'tv_capsule_exchange'");
    // rl_5_min_test_alert, tv_5_min_test_alert and rl_5_min_test_alert_close are bound to three
    // separate IDs. Each must be present in the layout.
    target.rl_5_min_test_alert = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_5_min_test_alert, "field 'rl_5_min_test_alert'"), R.id.rl_5_min_test_alert, "field 'rl_5_min_test_alert'");
    target.tv_5_min_test_alert = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_5_min_test_alert, "field 'tv_5_min_test_alert'"), R.id.tv_5_min_test_alert, "field 'tv_5_min_test_alert'");
    target.rl_5_min_test_alert_close = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_5_min_test_alert_close, "field 'rl_5_min_test_alert_close'"), R.id.rl_5_min_test_alert_close, "field 'rl_5_min_test_alert_close'");
    target.ll_change_bar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_change_bar, "field 'll_change_bar'"), R.id.ll_change_bar, "field 'll_change_bar'");
    target.rl_video_mode = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_video_mode, "field 'rl_video_mode'"), R.id.rl_video_mode, "field 'rl_video_mode'");
    target.tv_video_model = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_video_model, "field 'tv_video_model'"), R.id.tv_video_model, "field 'tv_video_model'");
    target.iv_video_mode_line = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_video_mode_line, "field 'iv_video_mode_line'"), R.id.iv_video_mode_line, "field 'iv_video_mode_line'");
    target.rl_audio_mode = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_audio_mode, "field 'rl_audio_mode'"), R.id.rl_audio_mode, "field 'rl_audio_mode'");
    target.tv_audio_model = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_model, "field 'tv_audio_model'"), R.id.tv_audio_model, "field 'tv_audio_model'");
    target.iv_audio_mode_line = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_audio_mode_line, "field 'iv_audio_mode_line'"), R.id.iv_audio_mode_line, "field 'iv_audio_mode_line'");
    // ll_no_net is looked up like every other view, so it too must exist in the layout even if it
    // is rarely shown.
    target.ll_no_net = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_net, "field 'll_no_net'"), R.id.ll_no_net, "field 'll_no_net'");
    // SmartTabLayout comes from the com.ogaclejapan.smarttablayout library. bind only stores it
    // here. Connecting it to view_pager must happen in the activity after bind, since both fields
    // are unset before this point.
    target.pager_tab_indicator = (SmartTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.pager_tab_indicator, "field 'pager_tab_indicator'"), R.id.pager_tab_indicator, "field 'pager_tab_indicator'");
    // ViewPager here is the android.support.v4 class, so the layout must declare that class under
    // this ID.
    target.view_pager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'"), R.id.view_pager, "field 'view_pager'");
    target.pb = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb, "field 'pb'"), R.id.pb, "field 'pb'");
  }

  /**
   * unbind only writes null into each field. It does not remove listeners, stop playback or detach
   * views; those stay the activity's job. Any callback that reads these fields after unbind needs
   * a null check, or it throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    // The order mirrors bind but does not matter, because each line only writes null. Calling
    // unbind twice simply writes null again.
    target.rl_video_box = null;
    // Clearing videoView drops only the activity's reference. Whatever the Vitamio VideoView is
    // doing at that moment is left as it is.
    target.videoView = null;
    target.ll_video_mask = null;
    target.rl_watch_on_pc_guide = null;
    target.ll_watch_on_pc_layout = null;
    target.tv_stop_pc_play = null;
    target.iv_video_lock = null;
    target.ll_menu_controller = null;
    target.tv_video_code_rate_normal = null;
    target.tv_video_code_rate_height = null;
    target.tv_video_speed_normal = null;
    target.tv_video_speed_1 = null;
    target.tv_video_speed_5 = null;
    target.tv_video_speed_2 = null;
    target.rl_show_speed_layout = null;
    target.ll_vertical_speed_layout = null;
    target.tv_speed_x = null;
    target.ll_change_speed_layout = null;
    target.tv_change_speed = null;
    target.ll_controller = null;
    target.iv_play = null;
    // After this line sk_bar is null, while the SeekBar itself may still hold listeners set by the
    // activity.
    target.sk_bar = null;
    target.tv_current_progress = null;
    target.tv_live_time = null;
    target.iv_full_screen = null;
    target.ll_use_speed_level = null;
    target.tv_video_header_high = null;
    target.tv_video_speed = null;
    target.rl_progress_box = null;
    target.tv_watch_time_last = null;
    target.tv_change_url = null;
    target.ll_title = null;
    target.iv_back = null;
    target.tv_video_title = null;
    target.iv_to_pc = null;
    target.rl_touch_box = null;
    target.progress_bar = null;
    target.iv_progress_icon = null;
    target.tv_current_progress_touch = null;
    target.tv_live_time_touch = null;
    target.ll_audio_layout = null;
    target.iv_audio_back = null;
    target.tv_audio_title = null;
    target.tv_audio_speed = null;
    target.sk_bar_audio = null;
    target.tv_audio_current_time = null;
    target.tv_audio_time = null;
    target.iv_audio_backward = null;
    target.iv_audio_play = null;
    target.iv_audio_forward = null;
    target.ll_video_box = null;
    target.rl_video_audio_area = null;
    target.ll_video_list_title = null;
    target.tv_video_module_name = null;
    target.ll_download_box = null;
    target.ll_capsule_exchange_layout = null;
    target.tv_capsule_exchange_alert = null;
    target.tv_capsule_exchange = null;
    target.rl_5_min_test_alert = null;
    target.tv_5_min_test_alert = null;
    target.rl_5_min_test_alert_close = null;
    target.ll_change_bar = null;
    target.rl_video_mode = null;
    target.tv_video_model = null;
    target.iv_video_mode_line = null;
    target.rl_audio_mode = null;
    target.tv_audio_model = null;
    target.iv_audio_mode_line = null;
    target.ll_no_net = null;
    // pager_tab_indicator and view_pager are cleared one after the other. Any link the activity
    // made between them lives in the views, not in these fields.
    target.pager_tab_indicator = null;
    target.view_pager = null;
    target.pb = null;
  }
}
