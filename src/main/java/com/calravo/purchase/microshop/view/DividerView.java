package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.View;

import com.calravo.purchase.microshop.viewbean.common.DividerViewBean;

/**
 * A divider row of the cart, order and refund lists: a light gap, with a thin line at its
 * bottom when the bean asks for one.
 */
public class DividerView extends FrameLayout {

    private final View line;

    public DividerView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#f3f3f3"));
        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#dddddd"));
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, android.view.Gravity.BOTTOM));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void bindData(DividerViewBean bean) {
        if (bean == null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bean.getHeight());
        }
        params.height = Math.max(1, bean.getHeight());
        setLayoutParams(params);
        setMinimumHeight(params.height);
        setPadding(0, bean.getPaddingTop(), 0, 0);
        line.setVisibility(bean.isShowLine() ? VISIBLE : GONE);
    }

    public void bind(DividerViewBean bean) {
        bindData(bean);
    }

    public void setData(DividerViewBean bean) {
        bindData(bean);
    }
}
