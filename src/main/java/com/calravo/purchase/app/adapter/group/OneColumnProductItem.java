/*
 * Binds a product row in the single-column list using the item_group_one_product layout. It sets
 * the title, which can carry an overseas icon, the image, the old and new prices, the stock tips,
 * an optional mark image, colored style tags and the sales count. The price and sales formats are
 * loaded once, when the item is constructed, and reused for every bind. The tag row is rebuilt on
 * each bind, because recycled rows still hold the tags added the last time.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.StyleTag;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 一列商品样式
 */
public class OneColumnProductItem extends BaseProductItem<Product> {
    /**
     * Taken from the first bound item view and reused for resources and for creating tag views.
     */
    private Context context;
    private String priceFormat = null;
    private String oldPriceFormat = null;
    private String saleCountFormat = null;

    /**
     * AppManager must be ready before this item is created, because the format strings are read
     * here only once.
     */
    public OneColumnProductItem() {
        priceFormat = AppManager.getInstance().getString(R.string.price_mode);
        oldPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
        saleCountFormat = AppManager.getInstance().getString(R.string.category_sale_count_mode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_one_product;
    }

    @Override
    public void bindView(ViewGroup parent, ViewHolder holder, Product obj, int position) {
        super.bindView(parent, holder, obj, position);
        if (context == null) {
            context = holder.getItemView().getContext();
        }

        if (obj.isAbroadModel()) {
            AppUtils.setTextWithIcon(context, context.getResources().getDrawable(R.drawable.tag_oversea), obj.getTitle(),
                    (TextView) holder.findView(R.id.titleItemProductTextView));
        } else {
            holder.setText(R.id.titleItemProductTextView, obj.getTitle());
        }

        ImageLoader.getInstance().displayImage((CustomImageView) holder
                .findView(R.id.imgItemProduct), obj.getImgUrl(), R.drawable.loading_product);

        ((TextView) holder.findView(R.id.oldPriceItemProductTextView)).getPaint().setFlags(Paint
                .STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // setText returns the holder, so both price texts are set in one chained call.
        holder.setText(R.id.oldPriceItemProductTextView, String.format(oldPriceFormat, obj
                .getOldPrice())).setText(R.id.newPriceItemProductTextView, String.format(priceFormat, obj
                .getNewPrice()));

        // Stock 0 shows the sold-out badge, and stock from 1 to 50 shows the red low-stock tip.
        // Other values hide both.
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


        // Only the first entry of a non-empty mark list is shown; a null or empty list hides the
        // mark view.
        if (!(obj.getMarkList() == null || obj.getMarkList().size() <= 0)) {

            holder.showView(R.id.isMarkItemProduct);
            String imgURL = obj.getMarkList().get(0);
            ImageLoader.getInstance().displayImage((CustomImageView) holder.findView(R.id.isMarkItemProduct), imgURL);
        } else {
            holder.hideView(R.id.isMarkItemProduct);
        }

        // 设置商品标签
        ArrayList<StyleTag> tagList = obj.getStyleTagList();
        LinearLayout layoutTag = (LinearLayout) holder.findView(R.id.ll_tag);
        // The tag row is reset before new tags go in. If it were not, each rebind of a recycled
        // row would add another copy of the tags.
        if (!AppUtils.isListEmpty(tagList)) {
            resetTagLayout(layoutTag);
            CustomTextView tagText = null;
            holder.showView(R.id.ll_tag);
            for (StyleTag styleTag : tagList) {
                // A tag is skipped unless both its text and its font color are non-empty. If no
                // tag passes, the row is shown holding only what resetTagLayout kept.
                if (!TextUtils.isEmpty(styleTag.getTag()) && !TextUtils.isEmpty(styleTag.getFontColor())) {
                    // Each tag becomes a new 11sp text view with its own colors and a 5dp left
                    // margin.
                    tagText = new CustomTextView(context);
                    tagText.setText(styleTag.getTag());
                    tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tagText.setTextColor(AppUtils.parseColor(styleTag.getFontColor()));
                    tagText.setBackgroundColor(AppUtils.parseColor(styleTag.getBackgroundColor()));

                    LinearLayout.LayoutParams paramsTagText = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT);
                    paramsTagText.setMargins(DensityUtils.dpToPx(5), 0, 0, 0);
                    tagText.setLayoutParams(paramsTagText);
                    layoutTag.addView(tagText);
                }
            }
        } else {
            holder.hideView(R.id.ll_tag);
        }

        // The sales text comes from the product's getSaleCount, using the category_sale_count_mode
        // format loaded in the constructor.
        holder.setText(R.id.productSaleCount, obj.getSaleCount(saleCountFormat));
    }

    /**
     * Keeps the first child, which comes from the inflated layout, and removes every tag view
     * added after it. A layout with no children is left as it is.
     */
    private void resetTagLayout(LinearLayout tagLayout) {
        if (tagLayout.getChildCount() != 0) {
            View view = tagLayout.getChildAt(0);
            tagLayout.removeAllViews();
            tagLayout.addView(view);
        }
    }

    @Override
    public int getPlaceholderLayoutId() {
        return R.layout.item_group_one_product;
    }
}
