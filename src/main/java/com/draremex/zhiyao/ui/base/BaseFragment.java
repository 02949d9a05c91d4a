/*
 * Base for fragments that inflate a layout once, bind it with ButterKnife and keep it. onCreate
 * fetches the application's LiteOrm database and SpUtil for subclasses. onCreateView inflates
 * getContentView, binds it, then calls afterCreate, and on later calls returns the same cached
 * root.
 */
package com.draremex.zhiyao.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.draremex.zhiyao.ZhiYaoApplication;
import com.draremex.zhiyao.utils.SpUtil;
import com.litesuits.orm.LiteOrm;

public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    protected SpUtil spUtils;

    protected LiteOrm orm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both come from the application object, so they are set before any view is created.
        orm = ZhiYaoApplication.getDb();
        spUtils = SpUtil.getInstance(ZhiYaoApplication.getInstance());

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the inflated view when the fragment's view is recreated
        if (mRootView != null) {
            return mRootView;
        } else {
            mRootView = inflater.inflate(getContentView(), container, false);
            // Binding comes before afterCreate so subclasses can use their bound fields there.
            ButterKnife.bind(this, mRootView);
            // Runs only on the first inflation; later calls return the cached root without binding
            // again or calling this again.
            afterCreate(savedInstanceState);
            return mRootView;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called after the root is inflated and bound; subclasses set up their views and data here.
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * Layout resource that onCreateView inflates.
     */
    protected abstract
    @LayoutRes
    int getContentView();


}
