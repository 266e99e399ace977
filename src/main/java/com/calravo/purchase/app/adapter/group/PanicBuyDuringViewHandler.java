/*
 * Binds a panic-buy product that is on sale now in the brand layout, adding a 1-based rank tag and
 * a description title to the usual image, prices, stock note and progress bar. Here sold-out only
 * toggles the overlay and the DuringView state; text colours stay as the layout defines them.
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
import com.calravo.purchase.panicbuy.view.DuringView;
import com.calravo.purchase.view.CustomImageView;

public class PanicBuyDuringViewHandler extends BaseProductItem<Product> {
    private String priceFormat = null;
    private String oldPriceFormat = null;

    /**
     * Both formats are resolved once at construction and reused for every bind.
     */
    public PanicBuyDuringViewHandler() {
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

        // The description drives two views: stock_num goes INVISIBLE when it is empty and keeps
        // its space, while product_desc_title below goes GONE and frees it.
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
        // The overlay is toggled both ways so a recycled view does not keep a previous item's
        // sold-out state.
        if (item.isSellOut()) {
            holder.showView(R.id.productSoldout);
        } else {
            holder.hideView(R.id.productSoldout);
        }

        DuringView mDuringView = (DuringView) holder.findView(R.id.during_view);
        mDuringView.setData(position, item);
        if (item.isSellOut()) {
            mDuringView.setSelectedState(true);
            // Sold-out rows get a fixed left label, light label text and the sold-out bar
            // drawable.
            mDuringView.setLeftText("已抢光");
            mDuringView.setLeftTextColor(R.color.color_f7f7f7);
            mDuringView.setLeftBackGroundDrawable(R.drawable.sell_out_progressbar_color, R.color.color_c5c5c5);
        } else {
            // Integer percentage sold: 45 sold of 60 in stock gives 75. A stock of 0 keeps 0 and
            // skips the division, and a non-numeric sale count makes parseInt throw.
            int progressNum = 0;
            if (item.getStock() != 0) {
                progressNum = Integer.parseInt(item.getSaleCount()) * 100 / item.getStock();
            }
            mDuringView.updateProgress(progressNum);
            mDuringView.setSelectedState(false);
            mDuringView.setLeftTextColor(R.color.color_666666);
            mDuringView.setLeftBackGroundDrawable(R.drawable.default_progressbar_color, R.color.color_red);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_panicbuy_during_brandsome_product;
    }

    @Override
    public int getPlaceholderLayoutId() {
        return R.layout.item_panicbuy_during_brandsome_product;
    }
}
