/*
 * Loads the exam font from assets on the first call and caches it in a static field, so later
 * calls reuse it whatever Context they pass.
 */
package com.draremex.zhiyao.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 设置字体
 */
public class FontUtil {
    private static Typeface typeFace;

    public static Typeface getFont(Context context) {
		if(typeFace == null) {
			typeFace =  Typeface.createFromAsset(context.getAssets(), "fonts/exam_font.ttf");
		}

        return typeFace;
    }
}
