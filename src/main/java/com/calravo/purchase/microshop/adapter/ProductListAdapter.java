/*
 * Lists the products of one order as ProductInOrderView rows and attaches a detail listener and a
 * refund listener on each bind. orderNo and sourceType are package-visible so those listeners read
 * them when clicked; set them before the user taps a row.
 */
package com.calravo.purchase.microshop.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.view.ProductInOrderView;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

    private ArrayList<ProductModel> products;
    /**
     * Used by both listeners to start activities and show the login dialog.
     */
    Activity activity;
    String orderNo;
    int sourceType;

    public ProductListAdapter(Activity context, ArrayList<ProductModel> items) {
        activity = context;
        products = items;
    }

    /**
     * @param sourceType the sourceType to set
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        View view = convertView;
        if (view == null) {
            // Rows are always created as ProductInOrderView, which is why a recycled view can be
            // cast back below.
            view = new ProductInOrderView(activity);
        }
        ProductInOrderView productInOrder = (ProductInOrderView) view;
        ProductModel product = products.get(position);
        productInOrder.bindProduct(product); //绑定商品
        // New listeners on each bind replace those of the product the recycled view showed before.
        productInOrder.setOnProductClickListener(new ProductDetailClickListener(this, product)); //商品详情点击监听
        productInOrder.setOnRefundButtonClickListener(new RefundClickListener(this, product)); //退款点击监听
        return view;
    }
}
