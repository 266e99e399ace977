/*
 * Shows ProductModel items as a two-column grid of selectable product cards. Each card has a
 * square image, optional SKU text, a hook icon driven by hook_status, a price and a name. A tap on
 * a card goes to SelectHookClickListener, which reads this adapter's three package-visible fields.
 * It uses listener (a FullCutPresenter) to open details or SKU choice, selectListener for direct
 * selection, and sourceTag, which it passes unchanged with the openSku and select calls.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.storenew.presenter.FullCutPresenter;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

public class ProductModelAdapter extends BaseRecyclerAdapter<ProductModel> {

    ProductSelectListener selectListener;

    FullCutPresenter listener;

    String sourceTag;

    public ProductModelAdapter(@NonNull Context context, @NonNull List<ProductModel> list, int[] layoutItemId, int footerLayoutId) {
        super(context, list, layoutItemId, footerLayoutId);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the first layout id as their view type, whatever the position.
        return layoutIds[0];
    }

    @Override
    public void bindView(ViewHolder holder, int position, ViewGroup parent) {
        final ProductModel model = getItemAt(position);
        if (null != model) {
            CustomImageView iv = (CustomImageView) holder.findView(R.id.iv_product_image);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            // The side is half the screen width minus dp2px(5). On a 1080 px wide screen at
            // density 3 that is 540 minus 15, or 525 px. The params are then set back on the view.
            layoutParams.width = layoutParams.height = AppUtils.getScreenWidth() / 2 - DensityUtils.dp2px(5f);
            iv.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(iv, model.getProduct_img_url(), R.drawable.loading_product);

            // Even positions are the left column, with 5dp left and 2.5dp right padding; odd
            // positions are the right column, with 2.5dp left and 5dp right. This leaves a 5dp gap
            // between the columns.
            if ((position + 1) % 2 == 0) {
                holder.getItemView().setPadding(DensityUtils.dp2px(2.5f), DensityUtils.dp2px(5), DensityUtils.dp2px(5), 0);
            } else {
                holder.getItemView().setPadding(DensityUtils.dp2px(5), DensityUtils.dp2px(5), DensityUtils.dp2px(2.5f), 0);
            }

            TextView skuView = (TextView) holder.findView(R.id.ctv_sku_value);
            String skuStr = model.getSku_values();
            // The view is set to GONE rather than INVISIBLE, so an item with no SKU text gives it
            // no space.
            if (TextUtils.isEmpty(skuStr)) {
                skuView.setVisibility(View.GONE);
            } else {
                skuView.setVisibility(View.VISIBLE);
                skuView.setText(skuStr);
            }

            ImageView hookView = (ImageView) holder.findView(R.id.iv_select);
            // Status 0 hides the hook, 1 shows the unselected drawable and 2 the selected one; any
            // other value hides it, as 0 does. SelectHookClickListener reads the same field: 0
            // opens the detail page and every other value leads to selection.
            switch (model.getHook_status()) {
                case 0:
                    hookView.setVisibility(View.GONE);
                    break;
                case 1:
                    hookView.setVisibility(View.VISIBLE);
                    hookView.setImageResource(R.drawable.hook_unselected);
                    break;
                case 2:
                    hookView.setVisibility(View.VISIBLE);
                    hookView.setImageResource(R.drawable.hook_selected);
                    break;
                default:
                    hookView.setVisibility(View.GONE);
                    break;
            }

            TextView priceTv = (TextView) holder.findView(R.id.ctv_product_price);
            priceTv.setText(context.getResources().getString(R.string.rmb_symbol) + AppUtils.nullToEmpty(model.getProduct_price()));

            TextView nameTv = (TextView) holder.findView(R.id.ctv_product_name);
            nameTv.setText(AppUtils.nullToEmpty(model.getProduct_title()));

            // A new listener is made on every bind, so a tap acts on the model the recycled view
            // now shows.
            holder.getItemView().setOnClickListener(new SelectHookClickListener(this, model));
        }
    }

    public void setListener(FullCutPresenter listener) {
        this.listener = listener;
    }


    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Gets a product chosen straight from the grid, together with the adapter's sourceTag. This
     * happens only for products whose hook status is not 0 and whose attribute key list is null or
     * empty.
     */
    public interface ProductSelectListener {
        void select(ProductModel productModel, String sourceTag);
    }

    public void setSelectListener(ProductSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
