/*
 * Feeds ProductViewBean items to a ColumnAdapter set to two columns and renders each item as a
 * ProductInTwoColumnsView. Before binding, it marks each bean with the edges it sits on: top for
 * the first row, and left or right by column.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.app.view.ColumnAdapter;
import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;
import com.calravo.purchase.microshop.view.ProductInTwoColumnsView;
import com.calravo.purchase.microshop.viewbean.base.Edge;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;

import java.util.List;

/**
 * ColumnAdapter适配器，显示2列Item
 */

public class TwoColumnProductAdapter extends ColumnAdapter {

    /**
     * Held by reference, not copied. getItemCount and getItemView read it on each call, so changes
     * to the list show on the next layout.
     */
    public List<ProductViewBean> items;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    private Context context2;

    private StorePresenter listener2;

    public TwoColumnProductAdapter(Context context, List<ProductViewBean> products) {
        super(context);
        this.setColumnCount(2);
        this.context2 = context;
        this.items = products;

    }

    public ProductViewBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    protected View getItemView(int position, View contentView, ViewGroup parent) {

        View itemView = null;

        // A view is built only when none is passed in; a reused view must be a
        // ProductInTwoColumnsView for the cast at bind time.
        if (contentView == null) {
            itemView = new ProductInTwoColumnsView(context2);

        } else {
            itemView = contentView;
        }

        ProductViewBean productViewBean = items.get(position);
        if (productViewBean != null) {

            // 设置边框，目前只设置两列的情况
            if (position < 2) {
                // Positions 0 and 1 make up the first row and get a TOP edge; every later item
                // gets NONE. The bean itself is changed, so the edge stays on the shared item.
                productViewBean.setVerticalEdge(Edge.TOP);
            } else {
                productViewBean.setVerticalEdge(Edge.NONE);
            }
            // Even positions are the left column and odd positions the right. For example,
            // position 5 is in the third row, right column, so it gets NONE and RIGHT.
            switch (position % 2) {
                case 0:
                    productViewBean.setHorizontalEdge(Edge.LEFT);
                    break;
                case 1:
                    productViewBean.setHorizontalEdge(Edge.RIGHT);
                    break;

                default:
                    break;
            }

            ((ProductInTwoColumnsView) itemView).bindItem(productViewBean);

        }

        return itemView;
    }

    public void setListener(StorePresenter listener) {
        listener2 = listener;
    }


}
