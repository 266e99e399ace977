/*
 * Binds one product card in a two-column product grid using item_group_two_product. It sets the
 * title, the new and struck-through old prices, the stock tips, the mark image and the sales
 * count, and mirrors the card margins for the left and right columns. Unlike the brand-detail
 * variant, it shows a sales count in productSaleCount rather than a discount label.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

/**
 * 两列商品
 */
public class TwoColumnProductItem extends BaseProductItem<Product> {
    /**
     * Taken from the first bound item view and reused for drawables, strings and colors.
     */
    private Context context;
    private String priceFormat = null;
    private String oldPriceFormat = null;
    private String saleCountFormat = null;

    @Override
    public int getLayoutId() {
        return R.layout.item_group_two_product;
    }

    @Override
    public void bindView(ViewGroup parent, ViewHolder holder, Product obj, int position) {
        super.bindView(parent, holder, obj, position);
        if (context == null) {
            context = holder.getItemView().getContext();
        }
        // The format strings are reloaded on every bind, before the prices and sales count are
        // formatted.
        priceFormat = AppManager.getInstance().getString(R.string.price_mode);
        oldPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
        saleCountFormat = AppManager.getInstance().getString(R.string.category_sale_count_mode);

        // Overseas products get the tag_oversea icon beside the title; a null title is shown as
        // empty text.
        if (obj.isAbroadModel()) {
            AppUtils.setTextWithIcon(context, context.getResources().getDrawable(R.drawable.tag_oversea), AppUtils.nullToEmpty(obj.getTitle()),
                    (TextView) holder.findView(R.id.titleItemProductTextView));
        } else {
            holder.setText(R.id.titleItemProductTextView, AppUtils.nullToEmpty(obj.getTitle()));
        }

        ((TextView) holder.findView(R.id.newPriceItemProductTextView)).setText(String.format(priceFormat, obj
                .getNewPrice()));
        ((TextView) holder.findView(R.id.productOldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ((TextView) holder.findView(R.id.productOldPrice)).setText(String.format(oldPriceFormat, obj.getOldPrice()));

        // Stock 0 shows the sold-out badge, and stock from 1 to 50 shows the red low-stock tip.
        // Other values, including negatives, hide both.
        if (obj.getStock() == 0) {
            holder.showView(R.id.productSoldout);
            holder.hideView(R.id.lowStockTips);
        } else {
            holder.hideView(R.id.productSoldout);
            if (obj.getStock() >= 1 && obj.getStock() <= 50) {
                holder.showView(R.id.lowStockTips);
                String lowStockString = context.getString(R.string.product_low_stock);
                Spannable lowStock = new SpannableString(lowStockString);
                lowStock.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)),
                        0, lowStockString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.lowStockTips, lowStock);
            } else {
                holder.hideView(R.id.lowStockTips);
            }
        }
        // Shows only the first mark image; a null or empty mark list hides the view.
        if (!AppUtils.isListEmpty(obj.getMarkList())) {

            holder.showView(R.id.isMarkItemProduct);
            String imgURL = obj.getMarkList().get(0);
            ImageLoader.getInstance().displayImage((CustomImageView) holder.findView(R.id.isMarkItemProduct), imgURL);
        } else {
            holder.hideView(R.id.isMarkItemProduct);
        }
        // The sales text comes from getSaleCount, filled with the category_sale_count_mode format.
        holder.setText(R.id.productSaleCount, obj.getSaleCount(saleCountFormat));

        // Odd positions get 3dp on the left and 5dp on the right, and even positions the reverse.
        // The margins are reset on each bind so recycled cards pick up the spacing of their new
        // column.
        if (position % 2 != 0) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) holder.findView(R.id.ll_two_columns_product).getLayoutParams();
            rlp.setMargins(DensityUtils.dpToPx(3), DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), 0);
            holder.findView(R.id.ll_two_columns_product).setLayoutParams(rlp);
        } else {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) holder.findView(R.id.ll_two_columns_product).getLayoutParams();
            rlp.setMargins(DensityUtils.dpToPx(5), DensityUtils.dpToPx(5), DensityUtils.dpToPx(3), 0);
            holder.findView(R.id.ll_two_columns_product).setLayoutParams(rlp);
        }
        ImageLoader.getInstance().displayImage((CustomImageView) holder.findView(R.id.imgItemProduct),
                obj.getImgUrl(), R.drawable.loading_product, 1, 2, 1);
    }


    @Override
    public int getPlaceholderLayoutId() {
        return R.layout.item_group_two_product;
    }


}
