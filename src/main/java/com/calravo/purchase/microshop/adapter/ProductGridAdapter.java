/*
 * Adapts a list of ProductViewBean items to a two-column grid, reusing or creating
 * ProductInTwoColumnsView cells. Before binding, getView writes edge flags into each bean from its
 * position. This lets the view tell whether it sits in the top row and in the left or right
 * column.
 */
package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calravo.purchase.microshop.view.ProductInTwoColumnsView;
import com.calravo.purchase.microshop.viewbean.base.Edge;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;

import java.util.List;

/**
 * 商品两列区块展示
 * 
 */
public class ProductGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * Public and read on every getCount and getView call; changes show once the adapter is
     * notified.
     */
    public List<ProductViewBean> items;

    public ProductGridAdapter(Context context, List<ProductViewBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = new ProductInTwoColumnsView(context);
        }
        // A null entry is skipped: the view comes back without binding and without edges being
        // set.
        ProductViewBean productInfo = items.get(position);
        if (productInfo != null) {
            // 前两个条目在顶部
            if (position < 2) {
                productInfo.setVerticalEdge(Edge.TOP);
            } else {
                productInfo.setVerticalEdge(Edge.NONE);
            }
            // Even positions are the left column and odd positions the right. For example,
            // position 3 gets NONE vertically and RIGHT horizontally.
            switch (position % 2) {
                case 0:
                    productInfo.setHorizontalEdge(Edge.LEFT);
                    break;
                case 1:
                    productInfo.setHorizontalEdge(Edge.RIGHT);
                    break;
                default:
                    break;
            }
            ((ProductInTwoColumnsView) view).bindItem(productInfo);
        }
        return view;
    }

}
