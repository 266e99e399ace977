/*
 * Takes the text of another countdown formatter and covers it with five padded spans: a leading
 * digit group, a separator, a middle group, a second separator and a trailing group. applySpans
 * scans the text for non-digit characters to find the separators. It builds the five PaddedSpans
 * only once, using the sizes set at that moment, and stores them in spanCache under keys 0 to 4.
 * It then attaches them again on every format, so setDigitSize and setSeparatorSize must be called
 * before the first format.
 */
package com.calravo.purchase.app.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.SparseArray;
import android.widget.TextView;

import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.view.PaddedSpan;

public class CountDownSpanFormatter implements CountDownTextView.TimeFormatter {
    
    private CountDownTextView.TimeFormatter delegate;
    
    private SparseArray<PaddedSpan> spanCache;
    
    private int digitWidth;
    
    private int digitHeight;
    
    private int separatorWidth;
    
    private int separatorHeight;
    
    private PaddedSpan leadingSpan;
    
    private PaddedSpan firstSeparatorSpan;
    
    private PaddedSpan middleSpan;
    
    private PaddedSpan secondSeparatorSpan;
    
    private PaddedSpan trailingSpan;
    
    private int firstSeparatorIndex;
    
    private int secondSeparatorIndex;
    
    public CountDownSpanFormatter(CountDownTextView.TimeFormatter delegate) {
        this.delegate = delegate;
        this.spanCache = new SparseArray<PaddedSpan>();
    }
    
    @Override
    public CharSequence format(TextView view, long timeInMilliSec) {
        SpannableStringBuilder formatted = new SpannableStringBuilder();
        formatted.append(delegate.format(view, timeInMilliSec));
        applySpans(view.getTextSize(), formatted);
        return formatted;
    }
    
    private void applySpans(float textSize, SpannableStringBuilder spannable) {
        // Paddings are fixed at 3dp for digit groups and 2dp for separators, converted to pixels.
        float digitPadding = DensityUtils.dpToPx(3.0f);
        float separatorPadding = DensityUtils.dpToPx(2.0f);
        
        // The indices are reset on each call because they depend on the current text. The first
        // non-digit sets firstSeparatorIndex and every later one overwrites secondSeparatorIndex,
        // so with more than two separators the last one wins.
        firstSeparatorIndex = -1;
        secondSeparatorIndex = -1;
        
        // Any character that is not a digit counts as a separator
        for (int i = 0; i < spannable.length(); i++) {
            try {
                Integer.valueOf(spannable.subSequence(i, i + 1).toString());
            } catch (Exception e) {
                if (firstSeparatorIndex == -1) {
                    firstSeparatorIndex = i;
                } else {
                    secondSeparatorIndex = i;
                }
            }
        }
        
        // Each span is created only while its field is null, so later calls reuse the same objects
        // along with the sizes and paddings captured here.
        if (leadingSpan == null) {
            leadingSpan = new PaddedSpan(digitWidth, digitHeight, new float[] { digitPadding, separatorPadding, digitPadding, separatorPadding, digitPadding });
            spanCache.append(0, leadingSpan);
        }
        if (firstSeparatorSpan == null) {
            //the first separator
            firstSeparatorSpan = new PaddedSpan(separatorWidth, separatorHeight,
                    new float[] { 0.f, separatorPadding, 0.f, separatorPadding, digitPadding });
            spanCache.append(1, firstSeparatorSpan);
        }
        if (middleSpan == null) {
            middleSpan = new PaddedSpan(digitWidth, digitHeight, new float[] { digitPadding, separatorPadding, digitPadding, separatorPadding, digitPadding });
            spanCache.append(2, middleSpan);
        }
        if (secondSeparatorSpan == null) {
            //the second separator
            secondSeparatorSpan = new PaddedSpan(separatorWidth, separatorHeight,
                    new float[] { 0.f, separatorPadding, 0.f, separatorPadding, digitPadding });
            spanCache.append(3, secondSeparatorSpan);
        }
        if (trailingSpan == null) {
            trailingSpan = new PaddedSpan(digitWidth, digitHeight, new float[] { digitPadding, separatorPadding, digitPadding, separatorPadding, digitPadding });
            spanCache.append(4, trailingSpan);
        }
        
        // For "12:34:56" the separators sit at 2 and 5, giving spans over 0-2, 2-3, 3-5, 5-6 and
        // 6-8. The leading span always covers the first two characters, whatever the first
        // separator's position.
        spannable.setSpan(spanCache.get(0), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanCache.get(1), firstSeparatorIndex, firstSeparatorIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(spanCache.get(2), firstSeparatorIndex + 1, secondSeparatorIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(spanCache.get(3), secondSeparatorIndex, secondSeparatorIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The trailing span runs from just after the second separator to the end of the text.
        spannable.setSpan(spanCache.get(4), secondSeparatorIndex + 1, spannable.toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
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
