/*
 * Recycler adapter that shows ProductItemBean entries, each bound to a ProductInOrderView. A tap
 * on a product becomes an AdapterView-style item click on the listener set through
 * setItemClickListener, carrying the position captured when the row was bound.
 */
package com.calravo.purchase.social.tag.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.microshop.orderlist.item.ProductItemBean;
import com.calravo.purchase.microshop.view.ProductInOrderView;

import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<ProductItemBean> {

    public OrderListAdapter(@NonNull Context context, @NonNull List<ProductItemBean> list, int[] itemLayoutIds) {
        super(context, list, new int[]{R.layout.item_tag_taglist});
    }

    @Override
    public void bindView(ViewHolder holder, int position, ViewGroup parent) {
        // The cast requires the row layout's root view to be a ProductInOrderView.
        bindItem(getItemAt(position), (ProductInOrderView) holder.getItemView(), position);
    }

    private void bindItem(ProductItemBean orderBean, ProductInOrderView productView, int position) {
        productView.bindProduct(orderBean.getProduct());
        productView.setOnProductClickListener(new ProductClickListener(this, position));
    }

    /**
     * ProductClickListener reads this at click time, so a listener set after binding still gets
     * clicks; while it is null, taps are ignored.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
