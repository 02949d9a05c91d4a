package com.draremex.zhiyao.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * Rounds to the nearest pixel, e.g. 44dp at density 3 gives 132.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
