package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab host of the home screen. The support library's FragmentTabHost already does the work:
 * setup(Context, FragmentManager, containerId) and addTab(TabSpec, Class, Bundle), each tab's
 * fragment added under its tab tag.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
