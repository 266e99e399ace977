/*
 * Takes the text of another countdown formatter and gives each character its own badge span, sized
 * as a digit or as a separator depending on whether the character parses as an integer. format
 * builds a new SpannableStringBuilder on every call but reuses the badges in spanCache, keyed by
 * character position. A position therefore keeps the badge kind and size it got on the first call,
 * so setDigitSize and setSeparatorSize must be called before the first format for the sizes to
 * take effect.
 */
package com.calravo.purchase.app.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.SparseArray;
import android.widget.TextView;

import com.calravo.purchase.view.BadgeSpan;

public class CountDownDigitFormatter implements CountDownTextView.TimeFormatter {
    
    private CountDownTextView.TimeFormatter delegate;
    
    private SparseArray<BadgeSpan> spanCache;
    
    private int digitWidth;
    
    private int digitHeight;
    
    private int separatorWidth;
    
    private int separatorHeight;
    
    public CountDownDigitFormatter(CountDownTextView.TimeFormatter delegate) {
        this.delegate = delegate;
        this.spanCache = new SparseArray<BadgeSpan>();
    }
    
    @Override
    public CharSequence format(TextView view, long timeInMilliSec) {
        SpannableStringBuilder formatted = new SpannableStringBuilder();
        formatted.append(delegate.format(view, timeInMilliSec));
        applySpans(view.getTextSize(), formatted);
        return formatted;
    }
    
    private void applySpans(float textSize, SpannableStringBuilder spannable) {
        // Padding scales with the view's text size; at 36 pixels, every padding entry is 6 pixels.
        float padding = textSize / 6.0f;
        for (int i = 0; i < spannable.length(); i++) {
            BadgeSpan span = spanCache.get(i);
            if (span == null) {
                // Digits get a digit badge, anything else a separator badge
                try {
                    // Integer.valueOf throws for any non-digit such as ':', so the catch branch
                    // picks the separator badge; the parsed value itself is thrown away.
                    Integer.valueOf(spannable.subSequence(i, i + 1).toString());
                    span = new BadgeSpan(digitHeight, digitWidth, new float[] { padding, padding, padding, padding, padding });
                } catch (Exception e) {
                    span = new BadgeSpan(separatorHeight, separatorWidth, new float[] { 0.f, padding, 0.f, padding, padding });
                }
                spanCache.append(i, span);
            }
            spannable.setSpan(span, i, i + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
    
    public void setDigitSize(int digitWidth, int digitHeight) {
        this.digitWidth = digitWidth;
        this.digitHeight = digitHeight;
    }
    
    public void setSeparatorSize(int separatorWidth, int separatorHeight) {
        this.separatorWidth = separatorWidth;
        this.separatorHeight = separatorHeight;
    }
}
