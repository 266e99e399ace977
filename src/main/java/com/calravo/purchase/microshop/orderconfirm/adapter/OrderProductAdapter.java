/*
 * Flat list adapter for order product rows. Each row binds image, title, SKU values, count and
 * price from an OrderDetailsItem, colors the texts light gray, shows an optional per-item message,
 * and opens product detail through ProductClickListener when tapped. The item list is held by
 * reference and read on every getView and getCount call.
 */
package com.calravo.purchase.microshop.orderconfirm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 商品列表适配器
 *
 */
public class OrderProductAdapter extends BaseAdapter {

    private ArrayList<OrderDetailsItem> items;
    /**
     * Left package-private because ProductClickListener reads it to start the detail activity.
     */
    Context context;

    /**
     * @param context 上下文
     * @param items   商品列表
     */
    public OrderProductAdapter(Context context, ArrayList<OrderDetailsItem> items) {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes from the parent's context with convertView passed along, so every field
        // below is set on each bind whatever the row showed before.
        ViewHolder viewHolder = ViewHolder.obtain(parent.getContext(), convertView, parent, R.layout.order_commit_product_child_product);
        final OrderDetailsItem orderDetailsItem = items.get(position);

        //图片
        ImageLoader.getInstance().loadImage((CustomImageView) viewHolder.findView(R.id.iv_good_img), orderDetailsItem.getImage_urls_head(), R.drawable.store_default, 0, 5, 1f);
        //标题
        viewHolder.setText(R.id.tv_good_title, orderDetailsItem.getCn_title());
        //sku
        viewHolder.setText(R.id.tv_good_SKUValue, orderDetailsItem.getSku_values());
        //数量
        viewHolder.setText(R.id.tv_good_number, orderDetailsItem.getCount());

        ((TextView) viewHolder.findView(R.id.tv_good_title)).setTextColor(CalravoApplication.getAppContext().getResources().getColor(R.color.text_light_gray));
        ((TextView) viewHolder.findView(R.id.tv_good_SKUValue)).setTextColor(CalravoApplication.getAppContext().getResources().getColor(R.color.text_light_gray));
        ((TextView) viewHolder.findView(R.id.tv_good_number)).setTextColor(CalravoApplication.getAppContext().getResources().getColor(R.color.text_light_gray));

        //商品点击事件
        viewHolder.getItemView().setOnClickListener(new ProductClickListener(this, orderDetailsItem));

        // The price conversion and its color are guarded together: if either throws, the error is
        // logged under the tag below and the row is still returned, with the price view left as
        // the holder had it.
        try {
            //商品金额
            viewHolder.setText(R.id.tv_good_price, "￥" + AppUtils.toDouble(orderDetailsItem.getSales_price()));
            ((TextView) viewHolder.findView(R.id.tv_good_price)).setTextColor(CalravoApplication.getAppContext().getResources().getColor(R.color.text_light_gray));
        } catch (Exception e) {
            Logger.error("IllegalGoodListAdapter", e.getMessage());
        }

        //提示消息
        if (TextUtils.isEmpty(orderDetailsItem.getMessage())) {
            // Both branches set visibility so a recycled row that showed an error does not keep it
            // when this item has no message.
            viewHolder.findView(R.id.tv_error_message).setVisibility(View.GONE);
        } else {
            viewHolder.findView(R.id.tv_error_message).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.tv_error_message, orderDetailsItem.getMessage());
        }

        return viewHolder.getItemView();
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
        // Every row reports id 0; nothing in this adapter relies on item ids.
        return 0;
    }
}
