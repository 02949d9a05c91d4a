/*
 * A lazily created singleton that starts one-off ObjectAnimator animations on an ImageView's alpha
 * or vertical translation. getInstance builds the instance on first use under a class lock.
 * clearInstance drops it, so the next getInstance makes a new one.
 */
package com.draremex.zhiyao.utils;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

public class AnimationUtil {

    private static AnimationUtil animationUtil = null;

    private AnimationUtil() {
    }

    public static AnimationUtil getInstance() {
        if (animationUtil == null) {
            synchronized (AnimationUtil.class) {
                if (animationUtil == null) {
                    animationUtil = new AnimationUtil();
                }
            }
        }

        return animationUtil;
    }

    public static void clearInstance() {
        animationUtil = null;
    }

    /**
     * 加载过程中，播放动画
     *
     * @param imageView
     */
    public void playLoadingAnimation(ImageView imageView) {

    }

    public void alphaAnim(ImageView imageView, long duration, float fromA, float toA) {
        if (imageView != null) {
            // Animates from fromA to toA over duration milliseconds and starts at once. A null
            // view is skipped, as in translationYAnim.
            ObjectAnimator a = ObjectAnimator.ofFloat(imageView, "alpha", fromA, toA);
            a.setDuration(duration);
            a.start();
        }
    }

    public void translationYAnim(ImageView imageView, long duration, float fromY, float toY) {
        if (imageView != null) {
            ObjectAnimator a = ObjectAnimator.ofFloat(imageView, "translationY", fromY, toY);
            a.setDuration(duration);
            a.start();
        }
    }
}
