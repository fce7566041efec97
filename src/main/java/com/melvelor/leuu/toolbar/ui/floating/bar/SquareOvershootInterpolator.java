/*
 * Timing curve for the items' slide-in: the input is stretched and then squared in two parabolic
 * pieces.
 */
package com.melvelor.leuu.toolbar.ui.floating.bar;

import android.view.animation.Interpolator;

public class SquareOvershootInterpolator implements Interpolator {
    /**
     * Returns 2x²; for example, 0.5 gives 0.5.
     */
    private static float squareScaled(float value) {
        return value * value * 2.0F;
    }

    public SquareOvershootInterpolator() {
    }

    // two parabolic segments: accelerate, then overshoot slightly past 1 and settle
    @Override
    public float getInterpolation(float input) {
        // Worked values: input 0.5 scales to 0.5613 and maps to about 0.63. The switch at scaled
        // 0.707 is reached near input 0.63, where the first piece gives about 1.0. The second
        // piece gives 0.9 at scaled 0.9 (input about 0.80) and about 0.999 at input 1.
        float scaled = input * 1.1226F;
        return scaled < 0.707F ? squareScaled(scaled) : 0.9F + squareScaled(scaled - 0.9F);
    }
}
