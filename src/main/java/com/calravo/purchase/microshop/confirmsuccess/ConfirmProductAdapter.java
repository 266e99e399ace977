/*
 * Binds recommended products into a grid of two-column product views and reports row clicks to one
 * listener. The constructor passes the layout ids and a fixed 2 to the base adapter. bindView
 * fills each row from a product view bean and tags the row's root view with its product. The
 * shared onClick then reads that tag back, so one adapter instance serves as click handler for
 * every row.
 */
package com.calravo.purchase.microshop.confirmsuccess;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.view.ProductInTwoColumnsView;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;

import java.util.List;

public class ConfirmProductAdapter extends BaseRecyclerAdapter<MsProduct> implements View.OnClickListener {

    private String priceLabel = null;
    private String secondPriceLabel = null;
    private String saleCountLabel = null;
    private OnProductClickListener listener;

    public ConfirmProductAdapter(@NonNull Context context, @NonNull List<MsProduct> data, int[] layoutIds) {
        super(context, data, layoutIds, 2);
        priceLabel = context.getString(R.string.price_mode);
        secondPriceLabel = context.getString(R.string.price_mode);
        saleCountLabel = context.getString(R.string.sale_count_mode);
    }

    public void setListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(ViewHolder holder, int position, ViewGroup parent) {
        MsProduct product = getItemAt(position);
        ProductInTwoColumnsView productView = (ProductInTwoColumnsView) holder.findView(R.id.two_columns_product_root);
        // Rows whose layout lacks the product view get no data, no tag and no click listener, so
        // taps on them never reach onClick.
        if (productView != null) {
            productView.bindItem(ProductViewBean.factory.create(product));
            holder.getItemView().setTag(R.id.item_data, product);
            holder.getItemView().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setListener is called are dropped.
        if (listener != null) {
            listener.onProductClick(v, (MsProduct) v.getTag(R.id.item_data));
        }
    }

    public interface OnProductClickListener {
        void onProductClick(View v, MsProduct msProduct);
    }

}
