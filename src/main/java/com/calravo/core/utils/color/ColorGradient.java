/*
 * Blends two ARGB colours channel by channel in a fixed number of steps. Each step maps to a
 * fraction clamped to 0..1, and every channel moves that fraction of the way from the start colour
 * to the end colour.
 */
package com.calravo.core.utils.color;

import android.graphics.Color;

/**
 * Interpolates between two colours in a number of steps: step 0 gives the start colour, step
 * "steps" the end colour.
 */
public class ColorGradient {

    private final int startColor;
    private final int endColor;
    private final int steps;

    public ColorGradient(int startColor, int endColor, int steps) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;
    }

    public int getColor(int step) {
        // Steps of zero or less give the end colour, and steps outside the range are clamped: with
        // 4 steps, step 2 is 0.5 and step 9 is 1.
        float fraction = steps <= 0 ? 1f : Math.max(0f, Math.min(1f, step / (float) steps));
        return Color.argb(mix(Color.alpha(startColor), Color.alpha(endColor), fraction),
                mix(Color.red(startColor), Color.red(endColor), fraction),
                mix(Color.green(startColor), Color.green(endColor), fraction),
                mix(Color.blue(startColor), Color.blue(endColor), fraction));
    }

    private static int mix(int from, int to, float fraction) {
        // Rounds to the nearest channel value: red going from 0 to 255 at 0.5 gives 127.5, which
        // rounds to 128.
        return Math.round(from + (to - from) * fraction);
    }
}
