/*
 * Connects the exam-direction screen's layout views to the activity's fields: bind finds each id
 * in the source through the ButterKnife finder, casts the view to the field's widget type and
 * assigns it, and unbind sets each of the same fields back to null.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class SelectExamDirectionActivity$$ViewBinder<T extends SelectExamDirectionActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // These lookups are required: a layout without one of these ids makes binding fail with an
        // error naming the quoted field.
        target.include_title = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.include_title, "field 'include_title'"), R.id.include_title, "field 'include_title'");
        target.rl_top_left_click_area = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'"), R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
        target.iv_left_button = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'"), R.id.iv_left_button, "field 'iv_left_button'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        // The two direction panels are the click targets that store the chosen exam direction in
        // the activity.
        target.ll_western_medicine = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_western_medicine, "field 'll_western_medicine'"), R.id.ll_western_medicine, "field 'll_western_medicine'");
        target.ll_chinese_medicine = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_chinese_medicine, "field 'll_chinese_medicine'"), R.id.ll_chinese_medicine, "field 'll_chinese_medicine'");
    }

    @Override
    public void unbind(T target) {
        // After this, code that reads these fields gets null, so views must not be used once
        // unbinding has run.
        target.include_title = null;
        target.rl_top_left_click_area = null;
        target.iv_left_button = null;
        target.tv_title = null;
        target.ll_western_medicine = null;
        target.ll_chinese_medicine = null;
    }
}
