/*
 * Builds the full-cut row for ShopExpandableAdapter: it reads the child item at the given
 * positions, shows its full-cut title, shows the icon only for marketing type 1, and sizes the top
 * divider by position.
 */
package com.calravo.purchase.microshop.orderconfirm.builder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.orderconfirm.adapter.ShopExpandableAdapter;

/**
 * Implemented ChildBuilder for handling full cut item type
 */
public class FullCutChildBuilder extends BaseChildBuilder {

    public FullCutChildBuilder(ShopExpandableAdapter adapter) {
        super(adapter);
    }

    @Override
    public ViewHolder build(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        OrderDetailsItem orderDetailsItem = adapter.getChildItem(groupPosition, childPosition);
        ViewHolder viewHolder = ViewHolder.obtain(parent.getContext(), convertView, parent, R.layout.order_commit_product_child_fullcut);
        viewHolder.setText(R.id.tv_fullcut_title, orderDetailsItem.getFullCutTitle());
        if (orderDetailsItem.getMarketingType() == 1) {
            viewHolder.findView(R.id.iv_full_cut_icon).setVisibility(View.VISIBLE);
        } else {
            viewHolder.findView(R.id.iv_full_cut_icon).setVisibility(View.GONE);
        }
        // The cast assumes the divider's parent in this layout is a RelativeLayout; any other
        // parent type would throw ClassCastException here.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewHolder.findView(R.id.divide_line).getLayoutParams(); //取控件divide_line当前的布局参数
        // The first child gets a thin 0.5dp line and later ones a thicker 2dp line, both set on
        // every bind because the view may be recycled.
        if (childPosition == 0) {
            linearParams.height = DensityUtils.dpToPx(0.5f);
        } else {
            linearParams.height = DensityUtils.dpToPx(2.0f);
        }
        viewHolder.findView(R.id.divide_line).setLayoutParams(linearParams); //使设置好的布局参数应用到控件divide_line

        return viewHolder;
    }
}
