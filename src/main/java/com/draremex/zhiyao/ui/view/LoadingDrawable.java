/*
 * Wraps a SwapLoadingRenderer as an animatable Drawable. The constructor builds the animator, and
 * start and stop switch it on and off. Drawing, alpha, colour filter and intrinsic size are all
 * passed to the renderer, so the drawable itself holds no drawing state.
 */
package com.draremex.zhiyao.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Animated loading indicator shown by LoadingView. A repeating ValueAnimator drives the renderer,
 * one repeat per swap, and redraws the drawable on every frame between start() and stop().
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private final SwapLoadingRenderer mRenderer;
    private final ValueAnimator mAnimator;

    public LoadingDrawable(SwapLoadingRenderer renderer) {
        mRenderer = renderer;
        // Progress runs from 0 to 1 linearly over the renderer's duration and restarts with no
        // end, until it is cancelled.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(renderer.getDuration());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress reaches the renderer before invalidateSelf, so the redraw that follows
                // shows the new value.
                mRenderer.setProgress((Float) animation.getAnimatedValue());
                invalidateSelf();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // This runs at each restart, as progress drops back to 0, so each cycle draws the
                // next swap.
                mRenderer.nextSwap();
            }
        });
    }

    @Override
    public void start() {
        // Extra calls are ignored, so a running animation is not reset to its first swap.
        if (mAnimator.isStarted()) {
            return;
        }
        mRenderer.reset();
        mAnimator.start();
    }

    @Override
    public void stop() {
        // The animator is cancelled before the reset, so no later update moves the progress again.
        // invalidateSelf then redraws the idle frame.
        mAnimator.cancel();
        mRenderer.reset();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        mRenderer.draw(canvas, getBounds());
    }

    @Override
    public void setAlpha(int alpha) {
        mRenderer.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mRenderer.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, so whatever lies behind the drawable is still drawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mRenderer.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mRenderer.getHeight();
    }
}
