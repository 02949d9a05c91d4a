package com.draremex.zhiyao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the loading indicator of LoadingView: a row of rings in which one filled ball swaps
 * places with its neighbour, travelling over the top while the ring passes underneath. The ball
 * walks to the end of the row and back. LoadingDrawable feeds it the progress of each swap.
 */
public class SwapLoadingRenderer {

    private static final int BALL_COUNT = 5;
    private static final float BALL_RADIUS_DP = 5f;
    private static final float BALL_SPACING_DP = 16f;
    private static final float WIDTH_DP = 84f;
    private static final float HEIGHT_DP = 40f;
    private static final long SWAP_DURATION = 400;
    private static final int BALL_COLOR = Color.parseColor("#3F9AE0");

    private Paint mPaint;
    private float mBallRadius;
    private float mBallSpacing;
    private int mWidth;
    private int mHeight;

    /** Index of the slot the filled ball starts this swap from. */
    private int mSwapIndex;
    /** +1 while the ball walks right, -1 while it walks back. */
    private int mDirection = 1;
    private float mProgress;

    public SwapLoadingRenderer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mBallRadius = BALL_RADIUS_DP * density;
        mBallSpacing = BALL_SPACING_DP * density;
        mWidth = (int) (WIDTH_DP * density);
        mHeight = (int) (HEIGHT_DP * density);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(BALL_COLOR);
        mPaint.setStrokeWidth(1.5f * density);
    }

    long getDuration() {
        return SWAP_DURATION;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }

    /**
     * Progress of the current swap, 0..1.
     */
    void setProgress(float progress) {
        mProgress = progress;
    }

    /**
     * One swap is over: the ball now sits in the next slot. It turns round at either end.
     */
    void nextSwap() {
        mSwapIndex += mDirection;
        if (mSwapIndex + mDirection < 0 || mSwapIndex + mDirection >= BALL_COUNT) {
            mDirection = -mDirection;
        }
        mProgress = 0;
    }

    void reset() {
        mSwapIndex = 0;
        mDirection = 1;
        mProgress = 0;
    }

    void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    void draw(Canvas canvas, Rect bounds) {
        float centerY = bounds.exactCenterY();
        float firstX = bounds.exactCenterX() - mBallSpacing * (BALL_COUNT - 1) / 2;
        int from = mSwapIndex;
        int to = mSwapIndex + mDirection;
        float fromX = firstX + from * mBallSpacing;
        float toX = firstX + to * mBallSpacing;
        float middleX = (fromX + toX) / 2;
        float arcRadius = mBallSpacing / 2;
        double angle = Math.PI * mProgress;

        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < BALL_COUNT; i++) {
            if (i != from && i != to) {
                canvas.drawCircle(firstX + i * mBallSpacing, centerY, mBallRadius, mPaint);
            }
        }
        // The ring moves from the target slot back to the ball's slot along the lower half circle.
        float ringX = (float) (middleX + (toX - middleX) * Math.cos(angle));
        float ringY = (float) (centerY + arcRadius * Math.sin(angle));
        canvas.drawCircle(ringX, ringY, mBallRadius, mPaint);

        // The filled ball moves to the target slot along the upper half circle.
        mPaint.setStyle(Paint.Style.FILL);
        float ballX = (float) (middleX + (fromX - middleX) * Math.cos(angle));
        float ballY = (float) (centerY - arcRadius * Math.sin(angle));
        canvas.drawCircle(ballX, ballY, mBallRadius, mPaint);
    }
}
