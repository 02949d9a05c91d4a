package com.draremex.zhiyao;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own TabHost run in every test (registered in robolectric.properties): Robolectric's
 * shadows of TabHost and TabSpec keep the indicators out of the TabWidget, so the tab bar would show
 * no tabs to tap. These empty shadows take their place.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
