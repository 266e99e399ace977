/*
 * The list holds the nodes given to setData and setProcess holds the fill percentage; changing
 * either triggers a redraw. onMeasure asks for room for two text lines plus the bar. onDraw draws
 * the grey track, the filled part, one dot per node and each node's labels.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal progress bar with evenly spaced nodes; each node shows its ProgressContent's
 * texts above and below the bar. The filled part follows setProcess (0-100).
 */
public class ProgressView extends View {

    private final List<ProgressContent> contents = new ArrayList<ProgressContent>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int process;
    /**
     * Cached once so all dp sizes in onDraw use the same scale.
     */
    private final float density;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xffe5e5e5);
        progressPaint.setColor(0xffff3355);
        textPaint.setColor(0xff333333);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<ProgressContent> data) {
        // The caller's list is copied into this one, so later changes to the caller's list do not
        // show until setData is called again; null clears the nodes.
        contents.clear();
        if (data != null) {
            contents.addAll(data);
        }
        requestLayout();
        invalidate();
    }

    public int getDataSize() {
        return contents.size();
    }

    public void setProcess(int process) {
        // Clamped to 0..100, so 150 draws as 100 and -5 as 0.
        this.process = Math.max(0, Math.min(100, process));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // One text height above and one below the bar, plus 20 dp, plus padding; the width is the
        // spec size whatever its mode.
        int height = (int) (textPaint.getTextSize() * 2 + 20 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 20 dp margin on each side keeps the first and last node labels, which are centred on
        // the node, inside the view.
        float margin = 20 * density;
        float left = getPaddingLeft() + margin;
        float right = getWidth() - getPaddingRight() - margin;
        float barY = getHeight() / 2f;
        float barHeight = 3 * density;
        trackPaint.setStrokeWidth(barHeight);
        progressPaint.setStrokeWidth(barHeight);
        canvas.drawLine(left, barY, right, barY, trackPaint);
        // Example: left 40, right 640 and process 50 give a fill end at 340.
        float filled = left + (right - left) * process / 100f;
        canvas.drawLine(left, barY, filled, barY, progressPaint);
        int count = contents.size();
        for (int i = 0; i < count; i++) {
            // With 3 nodes on 40..640 they sit at 40, 340 and 640; a single node sits at the left
            // end.
            float x = count == 1 ? left : left + (right - left) * i / (count - 1);
            // A node exactly at the fill end counts as reached and takes the progress colour.
            canvas.drawCircle(x, barY, 4 * density, x <= filled ? progressPaint : trackPaint);
            ProgressContent content = contents.get(i);
            if (!TextUtils.isEmpty(content.getTopText())) {
                canvas.drawText(content.getTopText(), x, barY - 8 * density, textPaint);
            }
            if (!TextUtils.isEmpty(content.getBottomText())) {
                // The bottom label's baseline is one text size below the 8 dp gap, so its glyphs
                // start about 8 dp under the bar.
                canvas.drawText(content.getBottomText(), x, barY + 8 * density + textPaint.getTextSize(), textPaint);
            }
        }
    }
}
