/*
 * Draws a horizontal row of tag boxes, each sized to its text plus padding and centred vertically
 * in the view. A non-null string list set by setTagList takes precedence over the StyleTag list.
 * String tags use the attribute-driven style, either a stroked rounded box or a solid box with
 * cycling fill colors. Style tags get rounded boxes in their own hex background and font colors.
 * Paints are created once and cached; the setters trigger a redraw.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.StyleTag;
import com.calravo.purchase.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签View:自定义TagsView(横向)
 */
public class TagsView extends View {
    private int textColor;
    private int textSize;
    /**
     * Chosen in readAttributes; it decides whether string tags are drawn stroked or filled.
     */
    private ShapeStyle style;
    private int wrapLineColor;
    private float cornerRadius;
    private int itemSpacing;
    private float strokeWidth;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private List<String> tagList = null;

    private List<StyleTag> styleTagList = null;

    private Paint textPaint = null;
    private Paint wrapLinePaint = null;
    private Paint solidPaint = null;
    private Paint styleTextPaint = null;
    private Paint styleWrapLinePaint = null;

    /**
     * getSolidPaint looks this up by tag position. Only three colors are read, so tag positions
     * beyond 2 reuse them in turn.
     */
    private List<Integer> colors = new ArrayList<Integer>();

    public TagsView(Context context) {
        super(context);
        initialize(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        // 读取属性
        readAttributes(context, attrs);

        // 创建画笔
        getTextPaint();
        getWrapLinePaint();
        getStyleTextPaint();
        getStyleWrapLinePaint();
    }

    private float getFontHeight() {
        Paint.FontMetrics fm = getTextPaint().getFontMetrics();
        float fontHeight = (float) Math.ceil(fm.descent - fm.ascent);
        // Falls back to the text size when the font metrics give a zero height.
        return fontHeight == 0 ? textSize : fontHeight;
    }

    /**
     * 创建描边画笔
     * 
     * @return
     */
    private Paint getWrapLinePaint() {
        if (wrapLinePaint != null)
            return wrapLinePaint;

        wrapLinePaint = new Paint();
        wrapLinePaint.setAntiAlias(true);
        wrapLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        wrapLinePaint.setColor(wrapLineColor);
        wrapLinePaint.setStyle(Paint.Style.STROKE);
        wrapLinePaint.setStrokeWidth(strokeWidth);
        return wrapLinePaint;
    }

    /**
     * 创建填充画笔
     * 
     * @return
     */
    private Paint getSolidPaint(int index) {
        // Tag positions wrap over the three colors: position 4 maps to 4 % 3 = 1. A single Paint
        // is recolored on every call, so each result is valid only until the next call.
        index = index % colors.size();
        if (solidPaint != null) {
            solidPaint.setColor(colors.get(index));
            return solidPaint;
        }

        solidPaint = new Paint();
        solidPaint.setAntiAlias(true);
        solidPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        solidPaint.setColor(colors.get(index));
        solidPaint.setStyle(Paint.Style.FILL);
        return solidPaint;
    }

    /**
     * 创建文本画笔
     * 
     * @return
     */
    private Paint getTextPaint() {
        if (textPaint != null)
            return textPaint;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        return textPaint;
    }

    /**
     * 创建样式标签背景画笔
     * 
     * @return
     */
    private Paint getStyleWrapLinePaint() {
        if (styleWrapLinePaint != null)
            return styleWrapLinePaint;

        styleWrapLinePaint = new Paint();
        styleWrapLinePaint.setAntiAlias(true);
        styleWrapLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        styleWrapLinePaint.setColor(wrapLineColor);
        styleWrapLinePaint.setStyle(Paint.Style.FILL);
        return styleWrapLinePaint;
    }

    private Paint getStyleTextPaint() {
        if (styleTextPaint != null)
            return styleTextPaint;

        styleTextPaint = new Paint();
        styleTextPaint.setAntiAlias(true);
        styleTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        styleTextPaint.setTextSize(textSize);
        // No color is set here; onDraw sets it for each style tag before drawing.
        return styleTextPaint;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads the TagsView styleable attributes by index. The defaults are a transparent text
        // and line color, a 12 px text size, black fill colors, a 5 px gap, and 5 px / 3 px
        // horizontal / vertical padding.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagsView);

        textColor = a.getColor(0, Color.TRANSPARENT);
        textSize = a.getDimensionPixelOffset(1, 12);
        // The integer indexes ShapeStyle.values(), so only 0 (stroke) and 1 (solid) map to a
        // style.
        style = ShapeStyle.values()[a.getInt(11, 0)]; // 0:描边，1:背景填充
        wrapLineColor = a.getColor(7, Color.TRANSPARENT);
        cornerRadius = a.getDimension(12, 3);
        strokeWidth = a.getDimension(13, 1);

        int color0 = a.getColor(8, Color.BLACK);
        int color1 = a.getColor(9, Color.BLACK);
        int color2 = a.getColor(10, Color.BLACK);
        colors.add(color0);
        colors.add(color1);
        colors.add(color2);

        itemSpacing = a.getDimensionPixelOffset(2, 5);
        paddingLeft = a.getDimensionPixelOffset(3, 5);
        paddingRight = a.getDimensionPixelOffset(4, 5);
        paddingTop = a.getDimensionPixelOffset(5, 3);
        paddingBottom = a.getDimensionPixelOffset(6, 3);
        // The TypedArray is recycled only after every value has been copied into a field.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first box starts 1 px in from the left edge. Each later box starts after the
        // previous box's width plus itemSpacing.
        float drawStartX = 1;
        if (tagList != null) {
            int count = tagList.size();
            for (int i = 0; i < count; i++) {
                String tag = tagList.get(i);
                if (StringUtils.isEmpty(tag))
                    continue;

                float contentWidth = textPaint.measureText(tag);
                float boxWidth = paddingLeft + contentWidth + paddingRight;
                float boxHeight = getFontHeight() + paddingTop + paddingBottom;
                // 在父空间中垂直居中显示
                float drawTop = getMeasuredHeight() / 2 - boxHeight / 2;

                RectF rect = buildRect(drawStartX, boxWidth, boxHeight, drawTop);
                switch (style) {
                case stroke:
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, wrapLinePaint);
                    break;
                case solid:
                    canvas.drawRect(rect, getSolidPaint(i));
                    break;
                }

                canvas.drawText(tag, paddingLeft + drawStartX, getTextBaseLineY(), textPaint);

                drawStartX = drawStartX + boxWidth + itemSpacing;
            }
        } else if (!AppUtils.isListEmpty(styleTagList)) {
            int count = styleTagList.size();
            for (int i = 0; i < count; i++) {
                String tag = styleTagList.get(i).getTag();
                if (StringUtils.isEmpty(tag))
                    continue;

                float contentWidth = styleTextPaint.measureText(tag);
                float boxWidth = paddingLeft + contentWidth + paddingRight;
                float boxHeight = getFontHeight() + paddingTop + paddingBottom;
                // 在父空间中垂直居中显示
                float drawTop = getMeasuredHeight() / 2 - boxHeight / 2;

                RectF rect = buildRect(drawStartX, boxWidth, boxHeight, drawTop);

                // The model's color strings get a '#' prefix before parsing, so "FF0000" becomes
                // "#FF0000".
                int rectColor = Color.parseColor('#' + styleTagList.get(i).getBackgroundColor());
                int textColor = Color.parseColor('#' + styleTagList.get(i).getFontColor());
                styleWrapLinePaint.setColor(rectColor);
                styleTextPaint.setColor(textColor);

                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, styleWrapLinePaint);

                canvas.drawText(tag, paddingLeft + drawStartX, getStyleTextBaseLineY(), styleTextPaint);
                drawStartX = drawStartX + boxWidth + itemSpacing;
            }

        } else {
            // With a null string list and an empty or null style list, nothing is drawn and
            // super.onDraw is not called.
            return;
        }
        super.onDraw(canvas);
    }

    /**
     * 文本基线垂直居中处理
     * 
     * @return
     */
    private float getTextBaseLineY() {
        Paint.FontMetrics fm = getTextPaint().getFontMetrics();
        // The baseline is half the height minus the descent, plus half the font's full
        // top-to-bottom span. For example, top -30, bottom 8, descent 7 and height 40 give 20 - 7
        // + 19 = 32.
        float drawStartY = getMeasuredHeight() / 2 - fm.descent;
        return drawStartY + (fm.bottom - fm.top) / 2;
    }

    private float getStyleTextBaseLineY() {
        Paint.FontMetrics fm = getStyleTextPaint().getFontMetrics();
        float drawStartY = getMeasuredHeight() / 2 - fm.descent;
        return drawStartY + (fm.bottom - fm.top) / 2;
    }

    @SuppressWarnings("UnusedDeclaration")
    enum ShapeStyle {
        stroke(0), // 描边
        solid(1); // 背景填充

        private int value = 0;

        private ShapeStyle(int value) {
            this.value = value;
        };
    }

    /**
     * The arguments are start X, width, height and start Y, not RectF's left, top, right, bottom
     * order.
     */
    private RectF buildRect(float startX, float width, float height, float startY) {
        return new RectF(startX, startY, startX + width, startY + height);
    }

    /**
     * The list is kept by reference. A non-null list, even an empty one, hides any style tags.
     */
    public void setTagList(List<String> list) {
        tagList = list;
        invalidate();
    }

    public void setStyleTagList(final List<StyleTag> styleTagList) {
        this.styleTagList = styleTagList;
        invalidate();
    }
}
