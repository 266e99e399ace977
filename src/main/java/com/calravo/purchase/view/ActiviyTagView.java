/*
 * A small label view. Every constructor applies the same centred white text, size 10, and dp-based
 * padding. setBackgroundColor is redirected to a rectangle drawable with 1dp rounded corners
 * filled with the given colour, so a plain colour call still gives a rounded tag.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;

/**
 * 活动标签
 */
public class ActiviyTagView extends CustomTextView {

    public ActiviyTagView(Context context) {
        super(context);
        // Styling runs after the superclass constructor in each of the three constructors, so XML
        // attributes for gravity, text colour, size or padding are overwritten by these values.
        applyTagStyle(context);
    }

    public ActiviyTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTagStyle(context);
    }

    public ActiviyTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTagStyle(context);
    }

    /**
     * 应用样式
     */
    private void applyTagStyle(Context context) {
        this.setGravity(Gravity.CENTER);
        this.setTextColor(context.getResources().getColor(R.color.color_white));
        this.setTextSize(10);
        // Padding is converted from dp, so the tag keeps the same physical size on screens of any
        // density: 5dp left and right, 2dp top and bottom.
        int paddingLeftAndRight = DensityUtils.dpToPx(5); 
        int paddingTopAndBottom = DensityUtils.dpToPx(2); 
        this.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
    }

    /**
     * @see com.calravo.core.fonts.CustomTextView#setBackgroundColor(int)
     */
    @Override
    public void setBackgroundColor(int color) {
        // 转换成drawable
        GradientDrawable drawable = createBackground(color);
        // 设置到文本视图
        setBackgroundDrawable(drawable);
    }

    private GradientDrawable createBackground(int color) {
        // 创建颜色图形
        GradientDrawable drawable = new GradientDrawable();// 这个类可以设置圆角边框
        // 设置为矩形
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 四个角都设为圆角
        drawable.setCornerRadius(DensityUtils.dpToPx(1));
        // A new drawable is built on every call, so changing one tag's colour never changes a
        // drawable used by another tag.
        drawable.setColor(color);
        return drawable;
    }
}
