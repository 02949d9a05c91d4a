package com.draremex.zhiyao.ui.base;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.utils.DeviceUtils;
import com.draremex.zhiyao.utils.ScreenUtils;
import com.draremex.zhiyao.utils.SpUtil;
import com.litesuits.orm.LiteOrm;

/**
 * Gives subclasses the preference helper and the database, and tints the status (notify) bar
 * with the app's green.
 */
public abstract class BaseNotifyBarColorActivity extends BaseActivity {

    protected SpUtil spUtil;

    protected LiteOrm orm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which runs the template up to initListener.
        spUtil = SpUtil.getInstance(ZhiYaoApplication.getInstance());
        orm = ZhiYaoApplication.getDb();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (DeviceUtils.getSDKVersionNumber() > 18) {
            tintStatusBar();
        }
    }

    /**
     * Draws under a translucent status bar: the content moves down by the status bar height and a
     * coloured view of that height is put in its place, as VideoActivity.onPortraitScreen does.
     */
    private void tintStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        int statusHeight = ScreenUtils.getStatusHeight(this);

        View child = content.getChildAt(0);
        if (child != null) {
            ViewCompat.setFitsSystemWindows(child, false);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            lp.topMargin += statusHeight;
            child.setLayoutParams(lp);
        }

        View statusView = new View(this);
        statusView.setBackgroundColor(getResources().getColor(R.color.c_17b988));
        content.addView(statusView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusHeight));
    }
}
