/*
 * A ProgressBar that draws a centered text over itself and a rectangular outline around its edge.
 * Each setProgress call replaces the text with a percentage label built from the value, while
 * setText sets any other text until the next setProgress. Owning views can read and recolor the
 * text and outline paints.
 */
package com.calravo.purchase.panicbuy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;

public class TextProgressBar extends ProgressBar {
    private String text;
    private Paint textPaint;
    private Paint bgPaint;

    /**
     * One density-independent pixel converted to pixels, used both as the outline width and to
     * inset the outline.
     */
    private float strokeWidth = DensityUtils.dpToPx(1.0f);

    public TextProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * The text is set before the parent updates, so any redraw the parent triggers already sees
     * the new label.
     */
    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);// 此处设置进度

        super.setProgress(progress);

    }

    /**
     * Centers the text by its measured bounds: width 200 with bounds centred at x 40 gives x 60,
     * and height 40 with bounds from -12 to 0 gives y 26. The outline is inset by half the stroke
     * width so the whole stroke falls inside the view, and it is drawn after the text.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        // 此处设置进度显示
        canvas.drawText(this.text, x, y, this.textPaint);

        canvas.drawRect(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2, this.bgPaint);
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setTextSize(DensityUtils.spToPx(12.0f));
        textPaint.setColor(getResources().getColor(R.color.color_666666));

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(getResources().getColor(R.color.color_red));

    }

    private void setText(int i) {
        text = "已抢购" + String.valueOf(i) + "%";
    }

    public Paint getBgPaint() {
        return bgPaint;
    }

    public void setBgPaint(Paint bgPaint) {
        this.bgPaint = bgPaint;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
