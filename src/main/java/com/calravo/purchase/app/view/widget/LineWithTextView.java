/*
 * Draws a short rule on each side of a TextView's text, in the current text colour, after the text
 * itself is drawn. The text is treated as one centred line: its width comes from measuring the
 * whole string, and the rules sit beside that centred span at the content's vertical middle.
 */
package com.calravo.purchase.app.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws a thin horizontal line of lineWidth on each side of its text, set apart
 * from the text by the compound drawable padding.
 */
public class LineWithTextView extends TextView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineWidth;

    public LineWithTextView(Context context) {
        super(context);
        init();
    }

    public LineWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineWithTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The stroke is half a density unit but never under one pixel: at density 3 the rule is
        // 1.5 px thick, and at 1.5 it is 1 px.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density / 2));
        // The default rule length is 40 dp. setLineWidth takes pixels, and a value of 0 or less
        // hides both rules.
        lineWidth = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence text = getText();
        if (text == null || lineWidth <= 0) {
            return;
        }
        linePaint.setColor(getCurrentTextColor());
        float textWidth = getPaint().measureText(text.toString());
        int contentLeft = getPaddingLeft();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float textLeft = contentLeft + (contentWidth - textWidth) / 2f;
        float textRight = textLeft + textWidth;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int gap = getCompoundDrawablePadding();
        // Each rule is clipped to the content box. With a content width of 200 px and text 120 px
        // wide, the text starts at 40. With a gap of 8 and lineWidth 120, the left rule then runs
        // from 0, not -88, to 32.
        canvas.drawLine(Math.max(contentLeft, textLeft - gap - lineWidth), y, textLeft - gap, y, linePaint);
        canvas.drawLine(textRight + gap, y, Math.min(contentLeft + contentWidth, textRight + gap + lineWidth), y, linePaint);
    }
}
