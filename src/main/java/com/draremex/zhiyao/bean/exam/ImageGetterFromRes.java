/*
 * Reads a numeric source as a drawable resource id and sizes it to the TextView's text height,
 * keeping its aspect ratio; any other source goes to BaseImageGetter's getDrawable.
 */
package com.draremex.zhiyao.bean.exam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class ImageGetterFromRes extends BaseImageGetter {

	private TextView tv;
    
	public ImageGetterFromRes(Context context,TextView tv) {
		super(context);
		this.tv= tv;
	}
    
	@Override
	public Drawable getDrawable(String source) {    
        Drawable d;
        try {
            // source 为 drawable 资源 id 时直接加载，并按文字大小缩放
            int id = Integer.valueOf(source);

            d = context.getResources().getDrawable(id);  
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            tv.measure(0, 0);
            int textSize = (int)tv.getTextSize();
            // The height equals the text size and the width keeps the ratio: an image of 40x20
            // with text size 30 gets bounds of 60x30.
            d.setBounds(0, 0, (int) (1.0*w/h*textSize), textSize);
        } catch (NumberFormatException  e) {
            // A source that is not a number ends up here.
            d = super.getDrawable(source);
        }         
        return d;
    }
}
