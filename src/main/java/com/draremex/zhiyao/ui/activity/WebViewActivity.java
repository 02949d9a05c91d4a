/*
 * Shows a web page in a WebView under a title bar, with the title and address taken from the
 * launching intent. obtainParam must run before initView, because initView reads the stored title
 * and url. initView fills the title, shows the progress bar, configures the WebView and then loads
 * the address. A chrome client hides the bar at full progress, and the top-left area closes the
 * screen. The resume and pause hooks report to two analytics SDKs.
 */
package com.draremex.zhiyao.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

public class WebViewActivity extends BaseNotifyBarColorActivity implements View.OnClickListener {

    private String title;
    private String url;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;

    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;


    @Bind(R.id.web_view)
    WebView web_view;

    @Bind(R.id.progress_bar)
    public ProgressBar progress_bar;


    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void obtainParam(Intent intent) {
        // A missing extra leaves the field null, and initView then passes that null to setText and
        // loadUrl.
        title = intent.getStringExtra("WEB_TITLE");
        url = intent.getStringExtra("WEB_URL");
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
        tv_title.setText(title);
        iv_left_button.setImageResource(R.drawable.arrow_left_white);

        // The bar is only hidden by the chrome client when progress reaches 100, so it stays
        // visible if a load never finishes.
        progress_bar.setVisibility(View.VISIBLE);

        initWebView();
        // initWebView runs first so that the clients and settings apply to this first load.
        web_view.loadUrl(url);
    }

    private void initWebView(){
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps every navigation inside
                // the WebView instead of handing it to another app.
                view.loadUrl(url); return true;
            }
        });

        web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Intermediate progress values are ignored, because the bar is only shown or
                // hidden and never given a value.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                }
            }
        });

        WebSettings settings = web_view.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("UTF-8");// 设置默认为utf-8
        // Built-in zoom stays on for pinch gestures while the on-screen buttons are hidden.
        settings.setDisplayZoomControls(false);// 隐藏缩放控件
    }

    @Override
    public void onClick(View v) {
        // Only the top-left area is given this listener in initListener, so any other id falls
        // through with no action.
        switch (v.getId()){
            case R.id.rl_top_left_click_area:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Uses the application context rather than the activity, and runs again on every resume.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so each visit to the screen is reported with a start
        // and an end.
        MobclickAgent.onPause(this);
    }
}
