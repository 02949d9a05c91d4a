/*
 * Connects the ten view fields of CapsuleStatisticsFragment to views in its layout, and clears
 * them again. bind looks up each view by its resource ID in source through the ButterKnife Finder,
 * casts it to the field's type and stores it on the target. unbind sets the same fields back to
 * null, so bind must run before the fields are used and unbind runs when the views go away.
 */
package com.draremex.zhiyao.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class CapsuleStatisticsFragment$$ViewBinder<T extends CapsuleStatisticsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws an exception naming the field when the ID is
   * absent from source, so each ID here must exist in the inflated layout. The view variable is
   * reused for each pair of lookup and cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_capsule_total, "field 'tv_capsule_total'");
    target.tv_capsule_total = finder.castView(view, R.id.tv_capsule_total, "field 'tv_capsule_total'");
    view = finder.findRequiredView(source, R.id.tv_capsule_ranking, "field 'tv_capsule_ranking'");
    target.tv_capsule_ranking = finder.castView(view, R.id.tv_capsule_ranking, "field 'tv_capsule_ranking'");
    view = finder.findRequiredView(source, R.id.tv_beyond_percent, "field 'tv_beyond_percent'");
    target.tv_beyond_percent = finder.castView(view, R.id.tv_beyond_percent, "field 'tv_beyond_percent'");
    view = finder.findRequiredView(source, R.id.rl_use_capsule, "field 'rl_use_capsule'");
    target.rl_use_capsule = finder.castView(view, R.id.rl_use_capsule, "field 'rl_use_capsule'");
    view = finder.findRequiredView(source, R.id.tv_sign_in, "field 'tv_sign_in'");
    target.tv_sign_in = finder.castView(view, R.id.tv_sign_in, "field 'tv_sign_in'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_count, "field 'tv_sign_in_count'");
    target.tv_sign_in_count = finder.castView(view, R.id.tv_sign_in_count, "field 'tv_sign_in_count'");
    view = finder.findRequiredView(source, R.id.tv_exam_get_reward, "field 'tv_exam_get_reward'");
    target.tv_exam_get_reward = finder.castView(view, R.id.tv_exam_get_reward, "field 'tv_exam_get_reward'");
    view = finder.findRequiredView(source, R.id.tv_exam_count, "field 'tv_exam_count'");
    target.tv_exam_count = finder.castView(view, R.id.tv_exam_count, "field 'tv_exam_count'");
    view = finder.findRequiredView(source, R.id.tv_invite_get_reward, "field 'tv_invite_get_reward'");
    target.tv_invite_get_reward = finder.castView(view, R.id.tv_invite_get_reward, "field 'tv_invite_get_reward'");
    view = finder.findRequiredView(source, R.id.tv_invite_count, "field 'tv_invite_count'");
    target.tv_invite_count = finder.castView(view, R.id.tv_invite_count, "field 'tv_invite_count'");
  }

  /**
   * Drops every reference that bind set, so the fragment keeps no views after they are released.
   * Any of these fields read afterwards is null.
   */
  @Override public void unbind(T target) {
    target.tv_capsule_total = null;
    target.tv_capsule_ranking = null;
    target.tv_beyond_percent = null;
    target.rl_use_capsule = null;
    target.tv_sign_in = null;
    target.tv_sign_in_count = null;
    target.tv_exam_get_reward = null;
    target.tv_exam_count = null;
    target.tv_invite_get_reward = null;
    target.tv_invite_count = null;
  }
}
