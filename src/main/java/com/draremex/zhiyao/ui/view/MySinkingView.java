package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Round study-progress badge of a video row: a circle "filled with water" from the bottom up to
 * the watched share. Children (an icon, if the layout puts one inside) are drawn over the water.
 */
public class MySinkingView extends FrameLayout {

    private static final int WATER_COLOR = Color.parseColor("#6629B6F6");
    private static final int EMPTY_COLOR = Color.parseColor("#1A000000");

    private float mPercent;
    private Paint mPaint;
    private Path mCirclePath = new Path();

    public MySinkingView(Context context) {
        this(context, null);
    }

    public MySinkingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySinkingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // A FrameLayout skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    /**
     * Takes the watched share as a 0..1 fraction. Values above 1 are read as percentages, e.g.
     * 70.4 gives 0.704.
     */
    public void setPercent(float percent) {
        mPercent = percent > 1 ? percent / 100f : percent;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCirclePath.reset();
        mCirclePath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int saveCount = canvas.save();
        canvas.clipPath(mCirclePath);
        mPaint.setColor(EMPTY_COLOR);
        canvas.drawRect(0, 0, width, height, mPaint);
        mPaint.setColor(WATER_COLOR);
        canvas.drawRect(0, height * (1 - mPercent), width, height, mPaint);
        canvas.restoreToCount(saveCount);
    }
}
