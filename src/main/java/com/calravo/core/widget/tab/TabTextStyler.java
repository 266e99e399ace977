/*
 * Drives a tab label's text color and size from a fraction, usually while tabs move. setSizes and
 * setColors store the end points ahead of time. setSizes also precomputes the size delta, and
 * setColors builds a 100-step ColorGradient. applyOffset then turns an offset into a gradient step
 * and a size, and pushes both onto the TextView it locates.
 */
package com.calravo.core.widget.tab;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.calravo.core.R;
import com.calravo.core.utils.color.ColorGradient;

/**
 * Tab文本样式管理器
 * 
 */

public class TabTextStyler {

	private boolean disabled;
	/**
	 * -1 means unset. applyOffset changes the size only after setSizes has stored two positive
	 * values.
	 */
	private float targetSize = -1;
	private float baseSize = -1;
	/**
	 * These start at -1, so a first setColors(-1, -1) matches the stored values and leaves
	 * colorGradient null, which skips coloring.
	 */
	private int startColor = -1;
	private int endColor = -1;
	private ColorGradient colorGradient;
	private float sizeDelta = -1;
	float currentSize;
	private boolean usePixels = false;

	public TabTextStyler() { }
	
	public TabTextStyler(float targetSize, float baseSize, int startColor,
                         int endColor) {
		setParams(targetSize, baseSize, startColor, endColor);
	}
	
	public void setParams(float targetSize, float baseSize, int startColor,
			int endColor) {
		setColors(startColor, endColor);
		setSizes(targetSize, baseSize);
	}

	public final TabTextStyler setSizes(float targetSize, float baseSize) {
		this.usePixels = false;
		this.targetSize = targetSize;
		this.baseSize = baseSize;
		this.sizeDelta = targetSize - baseSize;
		return this;
	}

	public final TabTextStyler setColors(int startColor, int endColor) {
		if (startColor != this.startColor || endColor != this.endColor) {
			this.startColor = startColor;
			this.endColor = endColor;
			// Rebuilt only when a color actually changes. The 100 steps match the 100 * offset
			// index used in applyOffset.
			this.colorGradient = new ColorGradient(endColor,
					startColor, 100);
		}
		return this;
	}

	public TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		// The view must be a TextView or contain one with id tab_text_view; otherwise null comes
		// back and applyOffset fails on it.
		return (TextView) view.findViewById(R.id.tab_text_view);
	}

	public void applyOffset(View view, float offset) {

		if (disabled) {
			return;
		}
		if (view == null) {
			return;
		}

		TextView textView = findTextView(view);
		if (colorGradient != null) {

			// Offset is expected in 0..1. For example, 0.37 selects gradient step (int) 37.
			textView.setTextColor(colorGradient.getColor((int) (100 * offset)));
		}

		if (baseSize > 0 && targetSize > 0) {

			// Linear blend: with base 14, target 18 and delta 4, an offset of 0.5 gives 16.
			// setTextSize without a unit uses sp.
			currentSize = interpolate(baseSize, sizeDelta, offset);
			if (usePixels) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
			} else {
				textView.setTextSize(currentSize);
			}

		}

	}

	private static float interpolate(float start, float range,
			float fraction) {
		return (start + (range * fraction));
	}

}
