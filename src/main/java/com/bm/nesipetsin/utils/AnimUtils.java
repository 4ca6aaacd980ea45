/*
 * Helpers that run short view animations: height slides, rotations, fades, a horizontal shake, and
 * error feedback that focuses a field and shakes it. Each call starts its animation and returns at
 * once. Visibility changes inside listeners, so views that grow or fade in become VISIBLE, while a
 * collapse to zero height or a fade-out ends as GONE.
 */
package com.bm.nesipetsin.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.nesipetsin.R;

public class AnimUtils {

    /**
     * Animates the layout height from currentHeight to newHeight over 400 ms. Each frame writes
     * the animated value into the layout params and requests a layout, so parents re-measure as
     * the view grows or shrinks.
     */
    public static void slideView(View view, int currentHeight, int newHeight) {
        ValueAnimator slideAnimator = ValueAnimator
                .ofInt(currentHeight, newHeight)
                .setDuration(400);

        slideAnimator.addUpdateListener(animation -> {
            // get the value the interpolator is at
            int value = (int) animation.getAnimatedValue();
            // set the layout's height 1:1 to the tick
            view.getLayoutParams().height = value;
            // force all layouts to see which ones are affected by
            // this layouts height change
            view.requestLayout();
        });

        // show when growing, hide at the end when collapsing to zero
        if(newHeight > currentHeight) {
            view.setVisibility(View.VISIBLE);
        } else {
            // Only a collapse to zero hides the view: 300 to 0 ends GONE, while 300 to 100, or 0
            // to 0, leaves visibility as it was.
            if (newHeight == 0 && newHeight < currentHeight) {
                slideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                        super.onAnimationEnd(animation);
                    }
                });
            }
        }

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // just slide!
        animationSet.play(slideAnimator);
        animationSet.start();
    }

    /**
     * Rotates about the view's centre. fillAfter keeps the final angle drawn after the 250 ms run,
     * but as a view animation it changes only drawing, not the layout bounds or the rotation
     * property.
     */
    public static void rotateView(View view, int startDegree, int degree) {
        RotateAnimation anim = new RotateAnimation(startDegree, degree, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        anim.setRepeatCount(0);
        anim.setFillAfter(true);
        anim.setDuration(250);
        // Start the animation going.
        view.startAnimation(anim);
    }

    public static void zoomIn(Context mContext, ImageView imageView) {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.zoom_in);
        imageView.startAnimation(anim);
    }

    public static void fadeOut(final View v) {
        fadeOut(v, 250);
    }
    public static void fadeOut(final View v, int duration) {
        // Views already INVISIBLE or GONE are left alone, so repeated calls do not restart the
        // fade.
        if(v.getVisibility() != View.VISIBLE) return;

        final ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha stays at 0 after this, so setVisibility(VISIBLE) alone shows nothing;
                // fadeIn or alpha is needed to bring the view back.
                v.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public static void fadeIn(final View v) {
        fadeIn(v, 250, 0);
    }
    public static void fadeIn(final View v, int delay) {
        fadeIn(v, 250, delay);
    }
    public static void fadeIn(final View v, int duration, int delay) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // The view becomes VISIBLE only when the animation actually starts, after the
                // start delay, not at the time of the call.
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();
    }

    public static void shake(View v, int duration) {
        // Pixel offsets swing between 25 and -25, then shrink to 15 and 6 and end at 0, so the
        // view finishes where it began.
        ObjectAnimator.ofFloat(v, "translationX", 0, 25, -25, 25, -25,15, -15, 6, -6, 0).setDuration(duration).start();
    }

    public static void setError(final TextView ed, final String message) {
        ed.requestFocus();
        ed.setError(message);
        shake(ed, 500);
    }

    /**
     * A plain View has no error text, so the message is unused here; EditText and TextView
     * arguments resolve to the more specific overloads.
     */
    public static void setError(final View ed, final String message) {
        ed.requestFocus();
        shake(ed, 500);
    }

    public static void setError(final EditText ed, final String message) {
        ed.requestFocus();
        ed.setError(message);
        shake(ed, 500);
    }

    public static void alpha(final View ed) {
        ed.setAlpha(0.0f);
        ed.setVisibility(View.VISIBLE);

        // ViewPropertyAnimator starts by itself, so no start() call is needed. Setting alpha to 0
        // before making the view visible lets it fade in over 300 ms instead of flashing fully
        // opaque.
        ed.animate().alpha(1.0f).setDuration(300);
    }
}
