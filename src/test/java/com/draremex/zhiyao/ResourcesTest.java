package com.draremex.zhiyao;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The resource chain: aapt's package, read by Robolectric, inflates the app's layouts. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void splashLayoutInflatesWithItsIds() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_splash, null);
        assertTrue(root.findViewById(R.id.tv_day) instanceof TextView);
        assertTrue(root.findViewById(R.id.rl_first) instanceof RelativeLayout);
        assertTrue(root.findViewById(R.id.rl_second) instanceof RelativeLayout);
        assertTrue(root.findViewById(R.id.iv_bg_leaf) instanceof ImageView);
        assertEquals("ZhiYao", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
