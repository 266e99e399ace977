package com.calravo.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 自定义线性layout,有尺寸变化事件
 */
public class MyLinearLayout extends LinearLayout {

    /**
     * Description:回调事件
     */
    public interface OnResizeListener {
        /**
         * Description:回调事件
         * 
         * @param w
         * @param h
         * @param oldw
         * @param oldh
         */
        void onResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener resizeListener;

    /**
     * Description:setOnResizeListener
     * 
     * @param l
     */
    public void setOnResizeListener(OnResizeListener l) {
        resizeListener = l;
    }

    /**
     * 构造方法
     * 
     * @param context
     * @param attrs
     */
    public MyLinearLayout(Context context, AttributeSet attrs) {
        // Only the XML constructor exists, so this layout is created by inflation or with an
        // explicit AttributeSet.
        super(context, attrs);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, the first one included, where the old width and height are 0.
        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }

    }
}
