/*
 * Connects the reset-password screen's layout views to the activity's fields. bind looks up each
 * view by its resource id in the given source through the ButterKnife finder, casts it to the
 * field's widget type and stores it on the target. unbind later clears every one of those fields.
 * bind must run before the activity touches its views, and after unbind each field reads null.
 */
package com.draremex.zhiyao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draremex.zhiyao.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required: if the layout lacks the id, ButterKnife fails with an error
        // naming the quoted field, so a renamed or removed view shows up at binding time rather
        // than later.
        target.rl_top_left_click_area = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'"), R.id.rl_top_left_click_area, "field 'rl_top_left_click_area'");
        target.iv_left_button = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left_button, "field 'iv_left_button'"), R.id.iv_left_button, "field 'iv_left_button'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.et_phone_num = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone_num, "field 'et_phone_num'"), R.id.et_phone_num, "field 'et_phone_num'");
        target.et_validate_code = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_validate_code, "field 'et_validate_code'"), R.id.et_validate_code, "field 'et_validate_code'");
        target.tv_get_validate_code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_get_validate_code, "field 'tv_get_validate_code'"), R.id.tv_get_validate_code, "field 'tv_get_validate_code'");
        target.et_new_pwd_1 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_new_pwd_1, "field 'et_new_pwd_1'"), R.id.et_new_pwd_1, "field 'et_new_pwd_1'");
        target.et_new_pwd_2 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_new_pwd_2, "field 'et_new_pwd_2'"), R.id.et_new_pwd_2, "field 'et_new_pwd_2'");
        target.tv_ensure = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure'"), R.id.tv_ensure, "field 'tv_ensure'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the view tree; the activity's
        // countdown callbacks skip their work when tv_get_validate_code is null.
        target.rl_top_left_click_area = null;
        target.iv_left_button = null;
        target.tv_title = null;
        target.et_phone_num = null;
        target.et_validate_code = null;
        target.tv_get_validate_code = null;
        target.et_new_pwd_1 = null;
        target.et_new_pwd_2 = null;
        target.tv_ensure = null;
    }
}
