/*
 * Binds one product card in the two-column grid of the brand detail page, using the
 * item_group_two_product layout. bindView accepts any BaseBean but works only on Product; other
 * beans are logged and the row is left as it was. For a product it fills in the title, the new and
 * struck-through old prices, a discount label worked out from the two prices, the sold-out or
 * low-stock tip, an optional corner mark image and the main image. Margins depend on whether the
 * position is odd or even, so the cards in the left and right columns are spaced in mirror image.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

/**
 * 品牌详情页两列商品与分类页两列商品样式不同
 */
public class BrandInfoTwoColumnProductItem extends BaseProductItem<BaseBean> {
    /**
     * Taken from the first item view that gets bound and reused on later binds for resources,
     * drawables and strings.
     */
    private Context context;
    /**
     * These format fields are reloaded from AppManager at the start of every bindView, before any
     * price text is formatted.
     */
    private String priceFormat = null;
    private String oldPriceFormat = null;
    private String saleCountFormat = null;
    private String discountFormat = null;

    @Override
    public int getLayoutId() {
        return R.layout.item_group_two_product;
    }

    @Override
    public void bindView(ViewGroup parent, ViewHolder holder, BaseBean obj, int position) {
        // A bean that is not a Product is logged with its toString and the method returns before
        // super.bindView or any view change runs.
        if (!(obj instanceof Product)) {
            Crashlytics.getInstance();
            Crashlytics.log("BrandInfoTwoColumnsProduct.class baseBean not Product" + obj.toString());
            return;
        }
        Product product = (Product) obj;
        // super.bindView runs only after the type check, and it receives the cast Product.
        super.bindView(parent, holder, product, position);
        if (context == null) {
            context = holder.getItemView().getContext();
        }
        priceFormat = AppManager.getInstance().getString(R.string.price_mode);
        oldPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
        saleCountFormat = AppManager.getInstance().getString(R.string.sale_count_mode);
        discountFormat = AppManager.getInstance().getString(R.string.this_discount_brandinfo);

        // Overseas products get the tag_oversea drawable beside the title; a null title becomes an
        // empty string in both branches.
        if (product.isAbroadModel()) {
            AppUtils.setTextWithIcon(context, context.getResources().getDrawable(R.drawable.tag_oversea), AppUtils.nullToEmpty(product.getTitle()),
                    (TextView) holder.findView(R.id.titleItemProductTextView));
        } else {
            holder.setText(R.id.titleItemProductTextView, AppUtils.nullToEmpty(AppUtils.nullToEmpty(product.getTitle())));
        }

        ((TextView) holder.findView(R.id.newPriceItemProductTextView)).setText(String.format(priceFormat, product
                .getNewPrice()));
        ((TextView) holder.findView(R.id.productOldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ((TextView) holder.findView(R.id.productOldPrice)).setText(String.format(oldPriceFormat, product.getOldPrice()));

        // Both prices come in as strings and are parsed to floats, because the discount label
        // needs their ratio.
        float discountPriceFloat = Float.parseFloat(product.getNewPrice());
        float oldPriceFloat = Float.parseFloat(product.getOldPrice());
        String discountString = null;
        // Guards the division: when the old price is 0, discountString stays null and the check
        // below hides the discount label.
        if (oldPriceFloat != 0.0f) {
            // The discount is the new-to-old ratio times ten, turned into a string and passed
            // through formatDecimal; for example, new 59 and old 100 give 5.9.
            discountString = AppUtils.formatDecimal(discountPriceFloat / oldPriceFloat * 10 + "");
        }
        // The label appears only for a real markdown: the new price is at least 0.01, the old
        // price is positive and higher, and the ratio string is not empty. For example, 100
        // against 100 fails the new-below-old test and the label is hidden.
        if (discountPriceFloat >= 0.01 && oldPriceFloat > 0 && discountPriceFloat < oldPriceFloat && !TextUtils.isEmpty
                (discountString)) {
            holder.showView(R.id.productSaleCount);
            String discountFormatStr = String.format(discountFormat, discountString);
            Spannable sp = new SpannableString(discountFormatStr);
            // The red span covers the first discountString.length() characters of the formatted
            // text, for example three characters for "5.9".
            sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)),
                    0, discountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.productSaleCount, sp);
        } else {
            holder.hideView(R.id.productSaleCount);
        }

        // Stock 0 shows the sold-out badge, and stock from 1 to 50 shows the low-stock tip in red.
        // Any other value, above 50 or negative, hides both.
        if (product.getStock() == 0) {
            holder.showView(R.id.productSoldout);
            holder.hideView(R.id.lowStockTips);
        } else {
            holder.hideView(R.id.productSoldout);
            if (product.getStock() >= 1 && product.getStock() <= 50) {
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

        // Only the first URL in the mark list is shown; a null or empty list hides the mark view.
        if (!AppUtils.isListEmpty(product.getMarkList())) {

            holder.showView(R.id.isMarkItemProduct);
            String imgURL = product.getMarkList().get(0);
            ImageLoader.getInstance().displayImage((CustomImageView) holder.findView(R.id.isMarkItemProduct), imgURL);
        } else {
            holder.hideView(R.id.isMarkItemProduct);
        }
        // Odd positions get 3dp on the left and 5dp on the right, and even positions the reverse.
        // The margins are set on every bind, so a recycled view never keeps the spacing of its
        // last position.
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
                product.getImgUrl(), R.drawable.loading_product, 1, 2, 1);
    }

    @Override
    public int getPlaceholderLayoutId() {
        return R.layout.item_group_two_product;
    }
}
