/*
 * A GridView that measures tall enough to hold all its rows instead of scrolling them within a
 * fixed height.
 */
package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        this(context,null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 通过修改  MeasureSpec参数，让GridView 按全部子条目展开高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits; AT_MOST with this large bound lets the grid take its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(  //根据自定义的高度，生成新的测量规范值
                Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);  //最后在重新计算测量值
    }
}
