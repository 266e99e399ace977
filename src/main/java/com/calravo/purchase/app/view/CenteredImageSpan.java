/*
 * Draws an image inside text so that it sits centred on its line instead of on the baseline.
 * getSize reports the image's intrinsic width as the span's advance and rewrites the line's font
 * metrics around the image height. draw shifts the canvas to the middle of the line box before
 * painting. Both call ensureBounds first, which fetches the drawable once and fixes its bounds at
 * the origin, so either may run first.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.SparseArray;

public class CenteredImageSpan extends ImageSpan {
    
    private static SparseArray<CenteredImageSpan> spanCache = new SparseArray<CenteredImageSpan>();
    
    private Drawable drawable;
    
    private Rect bounds;
    
    public CenteredImageSpan(Context context, Drawable drawable) {
        super(drawable, ALIGN_BASELINE);
    }
    
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        ensureBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int textHeight = (fontMetricsInt.bottom - fontMetricsInt.top);
            int drawableHeight = (bounds.bottom - bounds.top);
            
            int centerY = textHeight / 2;
            // With a text height of 40 and an image height of 30, centerY is 20, top 5 and bottom
            // 25, so ascent and top become -25 and descent and bottom become 5.
            int top = drawableHeight / 2 - centerY / 2;
            int bottom = drawableHeight / 2 + centerY / 2;
            
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return bounds.right;
    }
    
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        ensureBounds();
        
        canvas.save();
        
        int drawableHeight = bounds.bottom;
        // For a line box from 0 to 50 and a 30-pixel image, the image is drawn 10 pixels down,
        // leaving equal space above and below.
        int centerY = top + (bottom - top - drawableHeight) / 2;
        canvas.translate(x, centerY);
        
        drawable.draw(canvas);
        canvas.restore();
    }
    
    private void ensureBounds() {
        if (bounds == null || drawable == null) {
            drawable = getDrawable();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            bounds = drawable.getBounds();
        }
    }
}
