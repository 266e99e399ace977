/*
 * Toggles the product list between every product and the first three, then refreshes the adapter
 * so the list redraws.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.view.View;

import com.calravo.purchase.R;

class ExpandProductsClickListener implements View.OnClickListener {

    final OrderDetailsActivity activity;

    ExpandProductsClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Equal sizes mean the list is expanded. With 5 products, collapsing keeps 3 and the label
        // counts 5 - 3 = 2 remaining. subList(0, 3) needs at least three products or it throws.
        if (activity.displayProducts.size() == activity.allProducts.size()) {
            // 收起商品
            activity.displayProducts.clear();
            activity.displayProducts.addAll(activity.allProducts.subList(0, 3));
            activity.remainText.setText("查看剩余" + (activity.allProducts.size() - 3) + "件商品");
            activity.indicatorIcon.setImageResource(R.drawable.add_more_icon);
        } else {
            // 展开所有商品
            activity.displayProducts.clear();
            activity.displayProducts.addAll(activity.allProducts);
            activity.remainText.setText("收起展示商品");
            activity.indicatorIcon.setImageResource(R.drawable.collect_more_icon);
        }
        activity.productAdapter.notifyDataSetChanged();
    }
}
