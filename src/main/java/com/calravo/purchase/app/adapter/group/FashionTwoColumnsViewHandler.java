/*
 * Binds a two-column fashion grid cell that shows either a product or a banner image. Each bind
 * first pads the cell by column parity and sets its height from the screen width. It then branches
 * on the item's kind. Products fill collection, price, title (with an overseas icon when flagged),
 * image and first mark. Banners hide the product block and the mark, and reuse the product image
 * view. The context is captured from the first bound holder and reused afterwards.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

public class FashionTwoColumnsViewHandler extends BaseProductItem<BaseBean> {
    /**
     * Set once from the first bound holder's item view and kept for every later bind, so the
     * handler keeps whichever context it saw first.
     */
    private Context context;
    private String priceFormat = null;
    private String oldPriceFormat = null;
    private String saleCountFormat = null;

    @Override
    public void bindView(ViewGroup parent, ViewHolder holder, BaseBean item, int position) {
        super.bindView(parent, holder, item, position);
        if (context == null) {
            context = holder.getItemView().getContext();
        }
        Log.d("ProductTwoColumnsViewHa", "position:" + position);
        // Even positions get 5dp left and 3dp right padding, and odd positions the mirror, so each
        // column has 5dp at the screen edge and 3dp toward its neighbour.
        if (position % 2 == 0) {
            holder.getItemView().setPadding(DensityUtils.dpToPx(5.0f), 0, DensityUtils
                    .dpToPx(3.0f), 0);
        } else {
            holder.getItemView().setPadding(DensityUtils.dpToPx(3.0f), 0, DensityUtils
                    .dpToPx(5.0f), 0);
        }

        // The formats are read again on every bind rather than once at construction.
        priceFormat = AppManager.getInstance().getString(R.string.price_mode);
        oldPriceFormat = AppManager.getInstance().getString(R.string.price_mode);
        saleCountFormat = AppManager.getInstance().getString(R.string.sale_count_mode);

        LinearLayout rlProductTwo = (LinearLayout) holder.findView(R.id.rlProductTwo);
        // The row height is the screen width divided by 1.27 and truncated; on a 1080px-wide
        // screen that is 850px.
        int leftImgWidth = (int) (AppUtils.getScreenWidth() / 1.27f);
        ViewGroup.LayoutParams params = rlProductTwo.getLayoutParams();
        params.height = leftImgWidth;
        rlProductTwo.setLayoutParams(params);

        if(item.isProduct()) {
            holder.showView(R.id.rl_fashion_product);
            Product product = (Product)item;
            ((TextView) holder.findView(R.id.productCollection)).setText(product.getCollection());
            ((TextView) holder.findView(R.id.newPriceItemProductTextView)).setText(String.format(priceFormat, product.getNewPrice()));
            product.getStyleTagList();

            if(product.isAbroadModel()) {
                AppUtils.setTextWithIcon(context,
                        context.getResources().getDrawable(R.drawable.tag_oversea),
                        product.getTitle(),
                        (TextView) holder.findView(R.id.titleItemProductTextView));
            } else {
                holder.setText(R.id.titleItemProductTextView, product.getTitle());
            }

            ImageLoader.getInstance().load((CustomImageView) holder.findView(R.id.imgItemProduct),
                                           product.getImgUrl(),
                                           R.drawable.loading_product);
            // Only the first mark in the list is shown; a null or empty list hides the mark view,
            // so a recycled cell drops a previous product's mark.
            if (product.getMarkList() != null && product.getMarkList().size() > 0) {
                holder.showView(R.id.isMarkItemProduct);

                String path = product.getMarkList().get(0);
                ImageLoader.getInstance().load((CustomImageView) holder.findView(R.id.isMarkItemProduct), path);
            } else {
                holder.hideView(R.id.isMarkItemProduct);
            }
        }else if(item.isBanner()) {
            holder.hideView(R.id.rl_fashion_product);
            holder.hideView(R.id.isMarkItemProduct);
            ImageLoader.getInstance().load((CustomImageView) holder.findView(R.id.imgItemProduct), item.getImgUrl(), R.drawable.loading_product);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_two_product_fashion;
    }

    @Override
    public int getPlaceholderLayoutId() {
        return R.layout.item_group_two_product_fashion;
    }
}
