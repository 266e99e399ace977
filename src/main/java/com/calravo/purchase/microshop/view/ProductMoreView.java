/*
 * A clickable row that switches an expandable list between showing all products and a collapsed
 * state with a hidden-item count. bind takes a MoreProductsItemBean and sets the label and arrow
 * icon from its show-all flag. A click on the whole view flips that flag and asks the adapter
 * given to setAdapter to refresh, so both bind and setAdapter must be called before clicks have
 * any effect.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.orderlist.item.MoreProductsItemBean;

/**
 * 展开/收起部分的View
 */
public class ProductMoreView extends FrameLayout implements View.OnClickListener {

    //加载更多描述
    private TextView moreText;

    private ImageView arrow;
    //顶部的分割线
    private View topLine;

    private BaseExpandableListAdapter adapter;

    private MoreProductsItemBean moreItem;

    public ProductMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ProductMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductMoreView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Replaces the arrow reference that bind and getArrow use; the inflated arrow stays in the
     * layout.
     */
    public void setArrow(ImageView arrow) {
        this.arrow = arrow;
    }

    private void initView(Context context) {
        View main = View.inflate(context, R.layout.product_more_view, this);
        moreText = (TextView) main.findViewById(R.id.productMoreText);
        arrow = (ImageView) main.findViewById(R.id.iv_indictor_icon);
        topLine = main.findViewById(R.id.top_line);

        this.setOnClickListener(this);
    }

    public ProductMoreView setAdapter(BaseExpandableListAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public void setProductMoreText(String text) {
        if (!TextUtils.isEmpty(text)) {
            moreText.setText(text);
        }
    }

    /**
     * Null or empty text leaves the label unchanged; otherwise a parse failure yields 0, so "x"
     * shows "显示剩余0件商品" and "5" shows "显示剩余5件商品".
     */
    public void setProductMore(final String value) {
        if (!TextUtils.isEmpty(value)) {
            setProductMore(parseCount(value));
        }
    }

    public void setProductMore(int value) {
        moreText.setText("显示剩余" + value + "件商品");
    }

    private int parseCount(String value) {
        int intValue = 0;
        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Logger.log(e.getMessage());
        } catch (NullPointerException e) {
            Logger.log(e.getMessage());
        }
        return intValue;
    }

    public void setTopLineVisible(boolean flag) {
        if (topLine != null) {
            topLine.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    public ImageView getArrow() {
        return arrow;
    }

    public TextView getMoreText() {
        return moreText;
    }

    /**
     * 绑定数据
     */
    public void bind(MoreProductsItemBean bean) {
        this.moreItem = bean;
        // The expanded state shows the collapse text and icon, while the collapsed state shows the
        // hidden count; the top line is hidden in both cases.
        if (moreItem.isShowAll()) {
            getMoreText().setText(R.string.back_item);
            getArrow().setImageResource(R.drawable.collect_more_icon);
        } else {
            setProductMore(moreItem.getHiddenCount());
            getArrow().setImageResource(R.drawable.add_more_icon);
        }
        setTopLineVisible(false);
    }


    @Override
    public void onClick(View v) {
        // Without a bound item the click does nothing; without an adapter the flag still flips,
        // but nothing refreshes the list.
        if (moreItem != null) {
            moreItem.toggleShowAll();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
