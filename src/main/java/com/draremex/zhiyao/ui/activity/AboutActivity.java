/*
 * Shows the about screen: a header with a title and a back arrow, the app's version name, and a
 * row that opens the user agreement. Lifecycle hooks supplied by the base activity set the layout,
 * attach listeners and fill the views. The activity is the one click listener for all three rows
 * and tells them apart by view id. Analytics session tracking is resumed and paused along with the
 * activity.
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
import com.draremex.zhiyao.utils.AnalyzeUtils;
import com.draremex.zhiyao.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class AboutActivity extends BaseNotifyBarColorActivity implements View.OnClickListener{
    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_version_code)
    RelativeLayout rl_version_code;
    @Bind(R.id.tv_version_code)
    TextView tv_version_code;
    @Bind(R.id.rl_user_agreement)
    RelativeLayout rl_user_agreement;

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void beforeSetContentView() {

    }

    /**
     * Reads the bound fields, so the views must already be bound when this runs.
     */
    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener(this);
        rl_version_code.setOnClickListener(this);
        rl_user_agreement.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The version text comes from CommonUtils.getVersionName, so it follows the installed
        // build and is not a fixed string.
        tv_title.setText(getString(R.string.about_us));
        iv_left_button.setImageResource(R.drawable.arrow_left_white);
        tv_version_code.setText(CommonUtils.getVersionName(this));
    }

    /**
     * Back closes the screen. The version row only records an analytics event. The agreement row
     * records an event and opens WebViewActivity on a local HTML asset, passing the title and URL
     * as extras under WEB_TITLE and WEB_URL.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_top_left_click_area:
                finish();
                break;
            case R.id.rl_version_code:
                AnalyzeUtils.event("关于界面-版本号","关于界面-版本号","关于界面-版本号");
                break;
            case R.id.rl_user_agreement:
                AnalyzeUtils.event("关于界面-用户协议","关于界面-用户协议","关于界面-用户协议");
                Intent intent = new Intent(this,WebViewActivity.class);
                intent.putExtra("WEB_TITLE",getString(R.string.user_law));
                intent.putExtra("WEB_URL","file:///android_asset/aboutus.htm");
                startActivity(intent);
                break;
        }
    }

    /**
     * MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause, so each visible
     * period of this activity is reported as one session.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ZhugeSDK.getInstance().init(getApplicationContext()); //诸葛统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
