/*
 * Shows the activity_new_version layout under a title bar whose title is set empty and whose left
 * button shows a white back arrow. Only the back area gets a click listener, and clicking it
 * finishes the activity. The other lifecycle hooks are left empty.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;

public class NewVersionActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {

    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;

    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_version;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tv_title.setText("");
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
    }

    @Override
    public void onClick(View view) {
        // Only the back area id is handled. Clicks from any other view given this listener fall
        // through without effect.
        switch (view.getId()) {
            case R.id.rl_top_left_click_area:
                finish();
                break;
        }
    }
}
