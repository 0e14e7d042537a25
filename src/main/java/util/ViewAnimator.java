package util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class ViewAnimator {
    /**
     * Reveals target in a circle that grows from the centre of origin, or hides it by shrinking
     * that circle. Without an origin the circle grows from target's corner.
     */
    public static void animate(View origin, View target, boolean visible, AnimatorListenerAdapter listener) {
        int centerX = origin == null ? target.getWidth() : origin.getLeft() + origin.getWidth() / 2;
        int centerY = origin == null ? 0 : origin.getTop() + origin.getHeight() / 2;
        float radius = (float) Math.hypot(target.getWidth(), target.getHeight());
        Animator animator = ViewAnimationUtils.createCircularReveal(target, centerX, centerY,
                visible ? 0 : radius, visible ? radius : 0);
        animator.addListener(listener);
        target.setVisibility(View.VISIBLE);
        animator.start();
    }
}
