/*
 * A progress gauge drawn as a 270-degree open ring. A full background arc in roundColor is drawn
 * first, then an arc in roundProgressColor whose sweep is proportional to progress over max.
 * Colors, stroke width, progress and max come from XML attributes, and the measured width sizes
 * the ring.
 */
package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.utils.DensityUtils;

public class MyRoundProgress extends View {
	
	private int roundColor,roundProgressColor; //画圆环的颜色（底色），画圆弧的颜色
	private float roundWidth; //画宽度
	private int max;           //最大进度
	private int progress;        //当前进度
	private Paint paint;        //画笔
	private int width;

	public void setMax(int max) {
		this.max = max;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public MyRoundProgress(Context context) {
        this(context,null);
	}

	public MyRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs,0);
	}

	public MyRoundProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        // Attributes are read by index into the MyRoundProgress styleable; the defaults are a 10dp
        // stroke, progress 0 and max 100.
        TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.MyRoundProgress);
		roundColor= ta.getColor(1,getResources().getColor(R.color.c_3b975c));
        roundProgressColor= ta.getColor(2, getResources().getColor(R.color.c7e474));
        roundWidth=ta.getDimension(0, DensityUtils.dp2px(context,10));
        progress=ta.getInteger(3,0);
        max=ta.getInteger(4,100);
        ta.recycle();
		paint = new Paint();
		paint.setAntiAlias(true);  //消除锯齿
		paint.setStrokeWidth(roundWidth); //设置圆环的宽度
		paint.setStrokeCap(Paint.Cap.ROUND);  //定义线段断电形状为圆头
		paint.setStyle(Paint.Style.STROKE);  //设置空心
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width=getMeasuredWidth();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		paint.setColor(roundColor); //设置圆环的颜色
		// The bounds form a square of side width, inset by half the stroke because strokes are
		// centered on the path; with width 200 and stroke 20 the square spans 10 to 190.
		RectF oval = new RectF(roundWidth/2, roundWidth/2, width-roundWidth/2, width-roundWidth/2); //用于定义的圆弧的形状和大小的界限
		// Angles run clockwise from three o'clock, so starting at 135 and sweeping 270 leaves a
		// 90-degree gap at the bottom.
		canvas.drawArc(oval, 135, 270, false, paint);  //画圆环底色

        paint.setColor(roundProgressColor);  //弧的颜色
		// The multiplication comes before the integer division: progress 33 of 100 gives 8910/100
		// = 89 degrees.
		canvas.drawArc(oval, 135, 270*progress/max, false, paint);  //根据进度画圆弧
		
		
	}

}
