/*
 * A TextView that paints its text with a vertical colour gradient. Each time layout reports a
 * change, it sets a LinearGradient shader on the text paint, running from one colour at the top to
 * another at the view's bottom.
 */
package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.draremex.zhiyao.R;

public class GradientTextView extends TextView{

	private Context mContext;

	
	public GradientTextView(Context mContext,AttributeSet attrs){
		super(mContext,attrs);
		this.mContext = mContext ;
	}


	public GradientTextView(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		
	}


	public GradientTextView(Context mContext, AttributeSet attrs,int defStyle) {
		super(mContext,attrs,defStyle);
		this.mContext = mContext;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, 
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The gradient is rebuilt only on changed layouts because its end point depends on
		// getHeight. CLAMP holds the end colours past that range; for example, a 60-pixel-tall
		// view blends from y 0 to y 60.
		if(changed){
			TextPaint tp = getPaint();
			LinearGradient lg = new LinearGradient(0,0,0,this.getHeight(),
									mContext.getResources().getColor(R.color.f5fae5), 
									mContext.getResources().getColor(R.color.d9ed9f),
									Shader.TileMode.CLAMP);
			tp.setShader(lg);
		}
	}

}
