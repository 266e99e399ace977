/*
 * Binds a product into a two-column grid cell: title with an optional overseas icon,
 * struck-through old price, new price, stock state, first mark image, sale count, column margins
 * and product image. The stock level chooses between a sold-out overlay, a red low-stock tip for 1
 * to 50 units, or neither. The context comes from the first bound holder and is reused. The
 * formats are re-read on every bind.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ProductGridViewHandler extends BaseProductItem<Product> {

    /**
     * Set once from the first bound holder's item view and reused for all later binds.
     */
    private Context context;
    private String priceFormat = null;
    private String oldPriceFormat = null;
    private String saleCountFormat = null;

    @Override
    public void bindView(ViewGroup parent, ViewHolder holder, Product item,
            int position) {
        super.bindView(parent, holder, item, position);
        if (context == null) {
            context = holder.getItemView().getContext();
        }
        priceFormat = AppManager.getInstance().getString(R.string.price_mode);
        oldPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
        saleCountFormat = AppManager.getInstance().getString(R.string.sale_count_mode);
        // Null titles become empty strings on both branches; overseas items get the tag_oversea
        // drawable placed beside the title by AppUtils.setTextWithIcon.
        if(item.isAbroadModel()) {
            AppUtils.setTextWithIcon(context,
                    context.getResources().getDrawable(R.drawable.tag_oversea),
                    AppUtils.nullToEmpty(item.getTitle()),
                    (TextView) holder.findView(R.id.titleItemProductTextView));
        } else {
            holder.setText(R.id.titleItemProductTextView, AppUtils.nullToEmpty(item.getTitle()));
        }
        ((TextView) holder.findView(R.id.newPriceItemProductTextView)).setText(String.format(priceFormat, item.getNewPrice()));
        ((TextView) holder.findView(R.id.productOldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ((TextView) holder.findView(R.id.productOldPrice)).setText(String.format(oldPriceFormat, item.getOldPrice()));
        // A stock of 0 shows sold-out and hides the tip. From 1 to 50 the tip shows, so 50 shows
        // it and 51 does not. Above 50 or below 0, both are hidden.
        if (item.getStock() == 0) {
            holder.showView(R.id.productSoldout);
            holder.hideView(R.id.lowStockTips);
        } else {
            holder.hideView(R.id.productSoldout);
            if (item.getStock() >= 1 && item.getStock() <= 50) {
                holder.showView(R.id.lowStockTips);
                String content = context.getString(R.string.product_low_stock);// 商品库存不足时显示
                // The span colours the whole low-stock string red, from index 0 to its length.
                Spannable spannable = new SpannableString(content);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.lowStockTips, spannable);
            } else {
                holder.hideView(R.id.lowStockTips);
            }
        }
        // Only the first mark is loaded; an empty list hides the mark view so a recycled cell
        // drops an old mark.
        if (!AppUtils.isListEmpty(item.getMarkList())) {
            holder.showView(R.id.isMarkItemProduct);

            String path = item.getMarkList().get(0);
            ImageLoader.getInstance().load((CustomImageView) holder.findView(R.id.isMarkItemProduct), path);
        } else {
            holder.hideView(R.id.isMarkItemProduct);// 不显示标签
        }
        // The sale count text is produced by the product itself from the sale-count format.
        holder.setText(R.id.productSaleCount, item.getSaleCount(saleCountFormat));// 销量
        // Odd positions get a 3dp left and 5dp right margin, and even positions the mirror, both
        // with 5dp on top. Each column therefore sits 5dp from the screen edge and 3dp from its
        // neighbour. The params object is changed and set back to apply the margins.
        if (position % 2 != 0) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder
                    .findView(R.id.ll_two_columns_product).getLayoutParams();
            relativeLayoutParams.setMargins(DensityUtils.dpToPx(3.0f), DensityUtils.dpToPx(5.0f), DensityUtils
                    .dpToPx(5.0f), 0);
            holder.findView(R.id.ll_two_columns_product).setLayoutParams(relativeLayoutParams);
        } else {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder
                    .findView(R.id.ll_two_columns_product).getLayoutParams();
            relativeLayoutParams.setMargins(DensityUtils.dpToPx(5.0f), DensityUtils.dpToPx(5.0f), DensityUtils
                    .dpToPx(3.0f), 0);
            holder.findView(R.id.ll_two_columns_product).setLayoutParams(relativeLayoutParams);
        }

        ImageLoader.getInstance().load((CustomImageView) holder.findView(R.id.imgItemProduct),
                                       item.getImgUrl(),
                                       R.drawable.loading_product,
                                       1,
                                       2,
                                       1f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_two_product;
    }

    @Override
    public int getPlaceholderLayoutId() {
        return R.layout.item_group_two_product;
    }
}
