package com.draremex.zhiyao.bean.exam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Base of the image getters for Html.fromHtml. width and maxWidth are -1 when unset.
 */
public abstract class BaseImageGetter implements Html.ImageGetter {

    protected Context context;

    /**
     * Fixed width in pixels; -1 lets the getter scale by density.
     */
    protected int width = -1;

    /**
     * Upper bound of the width in pixels; -1 means no bound.
     */
    protected int maxWidth = -1;

    public BaseImageGetter(Context context) {
        this.context = context;
    }

    public void setMaxImageWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Loads nothing; Html then shows its own placeholder for the image.
     */
    @Override
    public Drawable getDrawable(String source) {
        return null;
    }
}
