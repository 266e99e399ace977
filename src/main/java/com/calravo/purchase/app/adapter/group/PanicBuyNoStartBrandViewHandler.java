/*
 * Binds a panic-buy product whose sale has not started, in the brand layout. It fills the rank
 * tag, image, prices, description and sold-out overlay, then a NotifyView where live items show a
 * progress bar. The NotifyView shows the formatted interest. It is marked selected when
 * PanicBuyReminder reports a reminder for the item's chuchu id under the item view's context.
 */
package com.calravo.purchase.app.adapter.group;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.util.InterestFormatter;
import com.calravo.purchase.panicbuy.reminder.PanicBuyReminder;
import com.calravo.purchase.panicbuy.view.NotifyView;
import com.calravo.purchase.view.CustomImageView;

public class PanicBuyNoStartBrandViewHandler extends BaseProductItem<Product> {
    private String priceFormat = null;
    private String oldPriceFormat = null;

    /**
     * Both formats are resolved once at construction and reused for every bind.
     */
    public PanicBuyNoStartBrandViewHandler() {
        priceFormat = AppManager.getInstance().getString(R.string.price_mode);
        oldPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
    }

    @Override
    public void bindView(ViewGroup parent, ViewHolder holder, Product item, int position) {
        super.bindView(parent, holder, item, position);
        ImageLoader.getInstance().load((CustomImageView) holder.findView(R.id.product_icon),
                                       item.getImgUrl(),
                                       R.drawable.loading_product);
        // The rank shown is position + 1, so the first row reads "1".
        holder.setText(R.id.left_pos_tag, (position + 1) + "");
        ((CustomTextView) holder.findView(R.id.old_price))
                .getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.old_price, String.format(oldPriceFormat, item.getOldPrice()));
        holder.setText(R.id.new_price, String.format(priceFormat, item.getNewPrice()));

        // An empty description makes stock_num INVISIBLE and keeps its space, while
        // product_desc_title below goes GONE.
        if (!StringUtils.isEmpty(item.getDescription())) {
            holder.findView(R.id.stock_num).setVisibility(View.VISIBLE);
            holder.setText(R.id.stock_num, item.getDescription());
        } else {
            holder.findView(R.id.stock_num).setVisibility(View.INVISIBLE);
            holder.setText(R.id.stock_num, "");
        }
        holder.setText(R.id.topTextView, item.getTitle());

        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.setText(R.id.product_desc_title, item.getDescription());
            holder.findView(R.id.product_desc_title).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.product_desc_title).setVisibility(View.GONE);
        }
        if (item.isSellOut()) {
            holder.showView(R.id.productSoldout);
        } else {
            holder.hideView(R.id.productSoldout);
        }
        // The reminder state is looked up on every bind, so the toggle reflects reminders set or
        // cleared since the view was last bound.
        NotifyView mNotifyView = (NotifyView) holder.findView(R.id.notify_view);
        // The left text comes from InterestFormatter, and setData is given position and item
        // before the reminder state is applied.
        mNotifyView.setLeftText(InterestFormatter.format(item.getInterest()));
        mNotifyView.setData(position, item);
        mNotifyView.setRemindSelected(PanicBuyReminder.isReminderSet(holder.getItemView().getContext(), item.getChuchuId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_panicbuy_no_start_brandsome_product;
    }

    @Override
    public int getPlaceholderLayoutId() {
        return R.layout.item_panicbuy_no_start_brandsome_product;
    }
}
