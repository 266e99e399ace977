/*
 * Binds one product row of a shop group in the order confirmation list and makes it open the
 * product detail page. build goes through createItemView, which obtains the holder for the given
 * layout and fetches the child item from the parent adapter. It then fills tags, error message,
 * image, title, SKU, count and price, and attaches a ProductItemClickListener to the view from
 * getContentView. Subclasses reuse createItemView with their own layout and may override
 * getContentView to narrow the clickable area, as LastProductAdapter does.
 */
package com.calravo.purchase.microshop.orderconfirm.builder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.microshop.bean.MessageTag;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.orderconfirm.adapter.ShopExpandableAdapter;
import com.calravo.purchase.view.CustomImageView;

/**
 * Product adapter item
 */
public class ProductItemAdapter extends BaseChildBuilder {
    public ProductItemAdapter(ShopExpandableAdapter adapter) {
        super(adapter);
    }


    @Override
    public ViewHolder build(int groupPosition, int childPosition, View convertView, ViewGroup parent) {

        return createItemView(groupPosition, childPosition, convertView, parent, R.layout
                .order_commit_product_child_product);
    }

    protected ViewHolder createItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent,
                              int resource) {
        ViewHolder holder = ViewHolder.obtain(parent.getContext(), convertView, parent,
                resource);

        // The item is looked up by both positions on every bind, so a reused view always shows the
        // child currently at this position.
        OrderDetailsItem item = adapter.getChildItem(groupPosition, childPosition);
        bindItem(holder, item, childPosition);
        setItemClick(getContentView(holder), item);
        return holder;
    }

    /**
     * Default clickable area is the whole row; overriding this moves where the product-detail
     * click is attached.
     */
    protected View getContentView(ViewHolder holder) {
        return holder.getItemView();
    }

    private void bindItem(ViewHolder holder, OrderDetailsItem orderDetailsItem, int childPosition) {
        bindMessageTags(holder, orderDetailsItem);
        // The error text is shown only for items that carry a message and hidden otherwise, so a
        // reused row never keeps another item's error.
        if (!TextUtils.isEmpty(orderDetailsItem.getMessage())) {
            holder.findView(R.id.tv_error_message).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_error_message, orderDetailsItem.getMessage());
        } else {
            holder.findView(R.id.tv_error_message).setVisibility(View.GONE);
        }
        CustomImageView orderCommitProductChildPicIv = (CustomImageView) holder.findView(R.id.iv_good_img);
        //绑定图片
        ImageLoader.getInstance().displayImage(orderCommitProductChildPicIv,
                orderDetailsItem.getImage_urls_head(),
                R.drawable.store_default);
        //绑定标题
        holder
                .setText(R.id.tv_good_title, orderDetailsItem.getCn_title());
        //绑定sku值
        holder
                .setText(R.id.tv_good_SKUValue, orderDetailsItem.getSku_values());
        //绑定商品数量
        holder
                .setText(R.id.tv_good_number, orderDetailsItem.getCount() + "");
        //绑定商品价格
        try {
            holder.setText(R.id.tv_good_price, "\uFFE5" + AppUtils.toDouble(orderDetailsItem
                    .getSales_price()));
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        // The first child keeps the layout's divider height. Later children get a 2 dp divider
        // when the item asks for a bold line and 0.5 dp otherwise, converted to pixels.
        if (childPosition != 0) {
            ViewGroup.LayoutParams params = holder.findView(R.id.line_1).getLayoutParams();
            // Skipped when the divider has no layout params yet.
            if (params != null) {
                params.height = DensityUtils
                        .dpToPx(orderDetailsItem.isNeedBlodLine()
                                ? 2
                                : 0.5f);
                holder.findView(R.id.line_1).setLayoutParams(params);
            }
        }
    }


    /**
     * Tag slots 1, 2, 3 and the activity tag each show when the slot has text and hide when it
     * does not. Slots 1 to 3 also set the text. A null tag hides all four.
     */
    private void bindMessageTags(ViewHolder holder, OrderDetailsItem orderDetailsItem) {
        MessageTag tag = orderDetailsItem.getMessageTag();
        if (tag == null) {
            holder.hideView(R.id.back_coupons_layout);
            holder.hideView(R.id.red_packet_layout);
            holder.hideView(R.id.low_stock_tips);
            holder.hideView(R.id.panic_buy);
        } else {
            // Slots 1 and 2 are tested on their description, slot 3 and the activity tag on their
            // tag text.
            if (tag.getTagInfo(1) != null && !TextUtils.isEmpty(tag.getTagInfo(1).getDescription())) {
                holder.showView(R.id.back_coupons_layout);
                holder.setText(R.id.back_coupons_text, tag.getTagInfo(1)
                        .getDescription());
            } else {
                holder.hideView(R.id.back_coupons_layout);
            }
            if (tag.getTagInfo(2) != null && !TextUtils.isEmpty(tag.getTagInfo(2).getDescription())) {
                holder.showView(R.id.red_packet_layout);
                holder.setText(R.id.red_packet_text, tag.getTagInfo(2)
                        .getDescription());
            } else {
                holder.hideView(R.id.red_packet_layout);
            }
            if (tag.getTagInfo(3) != null && !TextUtils.isEmpty(tag.getTagInfo(3).getTag())) {
                holder.showView(R.id.low_stock_tips);
                holder.setText(R.id.low_stock_tips, tag.getTagInfo(3).getTag());
            } else {
                holder.hideView(R.id.low_stock_tips);
            }
            if (tag.getActivityTag() != null && !TextUtils.isEmpty(tag.getActivityTag().getTag())) {
                holder.showView(R.id.panic_buy);
            } else {
                holder.hideView(R.id.panic_buy);
            }
        }
    }

    private void setItemClick(View view, final OrderDetailsItem item) {
        // A new listener per bind captures the current item, so a reused view opens the product it
        // now shows.
        view.setOnClickListener(new ProductItemClickListener(this, item));
    }

}
