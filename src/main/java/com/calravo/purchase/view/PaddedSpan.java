/*
 * As a ReplacementSpan, getSize reports the width the text run takes and widens the line's font
 * metrics, and draw paints the run inside that width.
 */
package com.calravo.purchase.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text centred in a box of at least width x height. paddings holds, in pixels, the
 * space left, top, right and bottom of the text inside the box and the space after the box:
 * {left, top, right, bottom, after}.
 */
public class PaddedSpan extends ReplacementSpan {

    private final int width;
    private final int height;
    private final float[] paddings;

    public PaddedSpan(int width, int height, float[] paddings) {
        this.width = width;
        this.height = height;
        // A null or short paddings array becomes five zeros, so indices 0 to 4 can always be read.
        // A valid array is kept by reference, not copied.
        this.paddings = paddings != null && paddings.length >= 5 ? paddings : new float[5];
    }

    private float getBoxWidth(Paint paint, CharSequence text, int start, int end) {
        // Text width plus left and right padding, but never less than width: 40 px of text with 6
        // + 6 padding in a 60 px box gives 60.
        float textWidth = paint.measureText(text, start, end) + paddings[0] + paddings[2];
        return Math.max(width, textWidth);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int textHeight = metrics.descent - metrics.ascent + (int) (paddings[1] + paddings[3]);
            // The extra height is split evenly above and below the text. Font height 20, paddings
            // 4 + 4 and height 36 give textHeight 28 and extra (36 - 20) / 2 = 8.
            int extra = Math.max(0, Math.max(height, textHeight) - (metrics.descent - metrics.ascent)) / 2;
            fm.ascent = metrics.ascent - extra;
            fm.top = fm.ascent;
            fm.descent = metrics.descent + extra;
            fm.bottom = fm.descent;
        }
        // The space after the box counts toward the span's width, but draw leaves it empty.
        return Math.round(getBoxWidth(paint, text, start, end) + paddings[4]);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        float boxWidth = getBoxWidth(paint, text, start, end);
        float textWidth = paint.measureText(text, start, end);
        // Only horizontal centring happens here; the text sits on the given baseline y, and the
        // top and bottom paddings act only through the metrics set in getSize.
        canvas.drawText(text, start, end, x + (boxWidth - textWidth) / 2f, y, paint);
    }
}
