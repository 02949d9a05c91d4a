package com.draremex.zhiyao.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Template for the app's activities. onCreate runs the steps in a fixed order:
 * beforeSetContentView, setContentView(getContentView()), ButterKnife.bind, obtainParam,
 * findView, initData, initView, initListener. The bound views are released in onDestroy.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features and flags must be set before the layout is inflated.
        beforeSetContentView();
        setContentView(getContentView());
        // Views are bound before any step that touches them.
        ButterKnife.bind(this);
        obtainParam(getIntent());
        findView();
        initData();
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The @Bind fields are null after this.
        ButterKnife.unbind(this);
    }

    protected abstract void beforeSetContentView();

    protected abstract int getContentView();

    protected abstract void obtainParam(Intent intent);

    protected abstract void findView();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();
}
