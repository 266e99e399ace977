/*
 * Draws a text range as a badge: a rounded rectangle in backgroundColor with the text over it in
 * textColor. getSize and draw both size the badge through measureSpanWidth, where an all-digit
 * range counts every digit at the widest digit's width. draw may lower the vertical padding in
 * place when the badge overflows the canvas clip.
 */
package com.calravo.purchase.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class BadgeSpan extends ReplacementSpan {
	private int backgroundColor;
	private int textColor;
	/**
	 * Read as 0 left inset, 1 baseline drop, 2 right inset, 3 extra bottom, and 4 trailing gap
	 * outside the rectangle; draw rewrites entries 1 and 3.
	 */
	private float[] padding;
	/**
	 * Zero means not measured yet; it is filled from the first paint that measures an all-digit
	 * range and then kept.
	 */
	private float maxDigitWidth;
	public BadgeSpan(int backgroundColor,int textColor,float[] padding){
		this.backgroundColor=backgroundColor;
		this.textColor=textColor;
		this.padding=padding;
		this.maxDigitWidth = 0;
	}

    /**
     * 判断CharSequence中[start,end)的Char是否均为数字
     * @param text CharSequence，使用ReplacementSpan提供的text即可
     * @param start 起始下标
     * @param end 结束下标
     * @return 是否均为数字，是返回true，反之false
     */
    private boolean isAllDigits(CharSequence text, int start, int end) {
    	// 判断是否均为数字
		for (int i=start; i<end; i++) {
			if (!Character.isDigit(text.charAt(i))) {
				return false;
			}
		}
		// An empty range also returns true.
		return true;
	}
    
    /**
     * 计算TextSpan的width
     * @param paint TextPaint
     * @param text CharSequence
     * @param start 起始下标
     * @param end 结束下标
     * @return width
     */
	private float measureSpanWidth(Paint paint, CharSequence text, int start, int end) {
		float textWidth;
		if(isAllDigits(text, start, end)){
			//纯数字特殊处理，统一换算成能包含0~9最大宽度的width
			if (maxDigitWidth == 0) {
				cacheMaxDigitWidth(paint);			//缓存maxDigitWidth
			}
			// Each digit in an all-digit range gets the width of the widest digit, so changing
			// digits keep the same width.
			textWidth = maxDigitWidth * (end - start);				//纯数字特殊处理，统一换算成能包含0~9最大宽度的width
		} else {
			textWidth = paint.measureText(text, start, end);
		}
		// For example, a widest digit of 20 and the text "123" give 60, and left 8, right 8 and
		// gap 4 make 80.
		float spanWidth = padding[0] + textWidth + padding[2] + padding[4];			//计算TextSpan的width
		return spanWidth;
	}

	private void cacheMaxDigitWidth(Paint paint) {
		float digitWidth;
		for (int num = 0; num < 10; num++) {
			digitWidth = paint.measureText(String.valueOf(num));
			if (digitWidth > maxDigitWidth) {
				maxDigitWidth = digitWidth;
			}
		}
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
		return Math.round(measureSpanWidth(paint, text, start, end));
	}
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
					 float x, int top, int y, int bottom, Paint paint) {
		RectF rect = new RectF(x, top, x + measureSpanWidth(paint, text, start, end) - padding[4], bottom
									+ padding[1] + padding[3]);
		//获取画布的范围
		RectF clip=new RectF(canvas.getClipBounds());
		if(clip!=null&&!clip.contains(rect)){
			//计算padding
			float diffPadding=0;
			if(rect.bottom>clip.bottom){
				diffPadding+=rect.bottom-clip.bottom;
			}
			if(rect.top<clip.top){
				diffPadding+=clip.top-rect.top;
			}
			if(diffPadding>0){
				// The overflow is split between top and bottom padding, each floored at 0: a 10px
				// overflow turns 4 and 6 into 0 and 1, and the new values persist for later draws.
				padding[1]=padding[1]-diffPadding/2;
				if(padding[1]<0)
					padding[1]=0;
				padding[3]=padding[3]-diffPadding/2;
				if(padding[3]<0)
					padding[3]=0;
			}
			rect.intersect(clip);
		}
		paint.setColor(backgroundColor);
		float rx = paint.getTextSize()/4;
		canvas.drawRoundRect(rect, rx, rx, paint);
		paint.setColor(textColor);
		canvas.drawText(text, start, end, x+padding[0], y+padding[1], paint);
	}
	

}
