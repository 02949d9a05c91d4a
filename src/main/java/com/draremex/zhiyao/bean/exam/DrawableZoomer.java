/*
 * Rescales a Drawable's bounds to a target width or height, keeping the intrinsic aspect ratio,
 * and returns the same drawable it changed.
 */
package com.draremex.zhiyao.bean.exam;

import android.graphics.drawable.Drawable;

public class DrawableZoomer {
    /**
     * 根据指定宽度，放大或者缩小Drawable
     */
    public static Drawable zoomDrawableByWidth(Drawable drawable, int w) {
        int originWidth = drawable.getIntrinsicWidth();
        // Intrinsic 200x100 with w 50 gives h = 100 * 50 / 200 = 25; the float factor keeps the
        // division from truncating early.
        int h = (int) (drawable.getIntrinsicHeight() * w * 1.0F / originWidth);
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }

    /**
     * 根据指定高度，放大或者缩小Drawable
     */
    public static Drawable zoomDrawableByHeight(Drawable drawable, int h) {
        int w = (int) (drawable.getIntrinsicWidth() * h * 1.0F / drawable.getIntrinsicHeight());
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }
}
