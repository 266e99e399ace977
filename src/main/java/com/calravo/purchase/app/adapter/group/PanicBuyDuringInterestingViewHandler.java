/*
 * Binds a panic-buy product that is on sale now in the compact layout. It fills the image, a
 * struck-through old price, the new price, an optional stock note and the title, then sets a
 * sold-out overlay and a DuringView progress bar. The sold-out flag drives both the text colours
 * and the bar's state. The bar's percentage comes from the sale count over the stock.
 */
package com.calravo.purchase.app.adapter.group;

import android.graphics.Paint;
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

/**
 * Description: This is the ViewHolder of the PanicBuy ProductItem at during state
 */
public class PanicBuyDuringInterestingViewHandler extends BaseProductItem<Product> {

    private String priceFormat = null;
    private String oldPriceFormat = null;

    /**
     * Price formats are read once here, so AppManager must already resolve strings when the
     * handler is built.
     */
    public PanicBuyDuringInterestingViewHandler() {
        super();
        priceFormat = AppManager.getInstance().getString(R.string.price_mode);
        oldPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
    }

    @Override
    public void bindView(ViewGroup parent, ViewHolder holder, Product item, int position) {
        super.bindView(parent, holder, item, position);
        ImageLoader.getInstance().load((CustomImageView) holder.findView(R.id.product_icon), item.getImgUrl(), R.drawable.loading_product);
        ((CustomTextView) holder.findView(R.id.old_price))
                .getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The paint flags set just above strike through the old price and replace any other flags
        // on that paint.
        holder.setText(R.id.old_price, String.format(oldPriceFormat, item.getOldPrice()));
        holder.setText(R.id.new_price, String.format(priceFormat, item.getNewPrice()));

        // A description fills stock_num; without one the view is cleared and made INVISIBLE, which
        // keeps its space so the layout does not shift.
        if (!StringUtils.isEmpty(item.getDescription())) {
            holder.findView(R.id.stock_num).setVisibility(View.VISIBLE);
            holder.setText(R.id.stock_num, item.getDescription());
        } else {
            holder.findView(R.id.stock_num).setVisibility(View.INVISIBLE);
            holder.setText(R.id.stock_num, "");
        }

        holder.setText(R.id.middle_text, item.getTitle());
        // Sold-out items show the overlay with grey price and stock colours; others hide it and
        // use red. Both branches set every colour, so a recycled view never keeps stale ones.
        if (item.isSellOut()) {
            holder.showView(R.id.productSoldout);
            holder.setTextColor(R.id.new_price, R.color.color_333333);
            holder.setTextColor(R.id.stock_num,R.color.color_aaaaaa);
        } else {
            holder.hideView(R.id.productSoldout);
            holder.setTextColor(R.id.new_price, R.color.color_ff3355);
            holder.setTextColor(R.id.stock_num,R.color.color_ff3355);
        }

        DuringView mDuringView = (DuringView) holder.findView(R.id.during_view);
        // setData receives the position and item before the state-specific calls below.
        mDuringView.setData(position, item);
        if (item.isSellOut()) {
            mDuringView.setSelectedState(true);
            // Sold-out rows get a fixed left label, light label text and the sold-out bar
            // drawable.
            mDuringView.setLeftText("已抢光");
            mDuringView.setLeftTextColor(R.color.color_f7f7f7);
            mDuringView.setLeftBackGroundDrawable(R.drawable.sell_out_progressbar_color, R.color.color_c5c5c5);
        } else {
            // The percentage sold uses integer maths, saleCount * 100 / stock: 30 sold of 120
            // gives 25. A stock of 0 skips the division and leaves 0. A sale count that is not a
            // plain integer makes parseInt throw.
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
        return R.layout.item_panicbuy_during_interesting_product;
    }

    @Override
    public int getPlaceholderLayoutId() {
        return R.layout.item_panicbuy_during_interesting_product;
    }
}
