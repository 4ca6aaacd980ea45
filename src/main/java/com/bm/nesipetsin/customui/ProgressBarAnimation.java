/*
 * Animates a progress bar from one value to another and mirrors the current value as a percentage
 * label in a TextView.
 */
package com.bm.nesipetsin.customui;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressBarAnimation extends Animation {
    private final ProgressBar progressBar;
    private final float from;
    private final float to;
    private final TextView progressText;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to, TextView progressText) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
        this.progressText = progressText;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear blend of from and to. For example, from 20 and to 80 at interpolatedTime 0.5
        // gives 50. Any value above 100 is capped at 100.
        float value = from   + (to - from) * interpolatedTime;
        if (value>100)
            value=100;

        // The bar gets the truncated value, while the label uses Math.round, so 49.6 sets progress
        // 49 but shows 50%.
        progressBar.setProgress((int) value);
        String progressValue=Math.round(value) + "%";
        progressText.setText(progressValue);

    }
}
