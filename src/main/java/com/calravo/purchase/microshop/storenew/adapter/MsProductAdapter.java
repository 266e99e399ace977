/*
 * Binds MsProduct items into a two-column grid of cards for the full-cut page. Each card gets a
 * square image sized to half the screen, a title, the sale price, the struck-through original
 * price and an optional activity label. Taps go to the FullCutPresenter set through setListener:
 * the add-to-cart control through AddToCartClickListener and the whole card through
 * PositionClickListener. Both listeners do nothing while no presenter is set.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.storenew.presenter.FullCutPresenter;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

/**
 * 满减页面所有商品适配器
 */
public class MsProductAdapter extends BaseRecyclerAdapter<MsProduct> {

    /**
     * Package-visible so that both click listeners can read it; it stays null until setListener is
     * called.
     */
    FullCutPresenter listener;

    public MsProductAdapter(@NonNull Context context, @NonNull List<MsProduct> list, int[] layoutItemId, int footerLayoutId) {
        super(context, list, layoutItemId, footerLayoutId);
    }

    @Override
    public void bindView(ViewHolder holder, final int position, ViewGroup parent) {
        final MsProduct msProduct = getItemAt(position);
        if (msProduct != null) {
            //设置图片
            CustomImageView iv = (CustomImageView) holder.findView(R.id.iv_product_image);
            // The image side is half the screen width minus dp2px(7.5). For example, on a 1080 px
            // wide screen at density 3 this is 540 minus about 22 px. The params object is changed
            // in place and is not passed back through setLayoutParams.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            //得到屏幕的宽度 AppUtils.getScreenWidth()
            layoutParams.width = layoutParams.height = AppUtils.getScreenWidth() / 2 - DensityUtils.dp2px(5f + 2.5f);

            ImageLoader.getInstance().displayImage(iv, msProduct.getImgUrl(), R.drawable.loading_product);
            //设置标题
            holder.setText(R.id.ctv_product_title, msProduct.getTitle());
            //设置现价
            holder.setText(R.id.ctv_product_sale_price, context.getResources().getString(R.string.rmb_symbol) + msProduct.getNewPrice());
            TextView tv = (TextView) holder.findView(R.id.ctv_product_origin_price);
            //设置原价
            tv.setText(context.getResources().getString(R.string.rmb_symbol) + msProduct.getOldPrice());
            // setFlags replaces every flag the paint had, leaving only strike-through and
            // anti-aliasing.
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);

            //设置活动描述的显示隐藏
            if (!TextUtils.isEmpty(msProduct.getLimited_buy())) {
                holder.setText(R.id.tv_activity_desc, msProduct.getLimited_buy());
                holder.showView(R.id.tv_activity_desc);
            } else {
                holder.hideView(R.id.tv_activity_desc);
            }
            // Odd positions form the right column and get 2.5dp left and 5dp right padding; even
            // positions get the reverse. The inner halves add up to a 5dp gap between columns,
            // which matches the 5dp outer edges and the 5dp top padding.
            if ((position + 1) % 2 == 0) {
                holder.getItemView().setPadding(DensityUtils.dp2px(2.5f), DensityUtils.dp2px(5), DensityUtils.dp2px(5), 0);
            } else {
                holder.getItemView().setPadding(DensityUtils.dp2px(5), DensityUtils.dp2px(5), DensityUtils.dp2px(2.5f), 0);
            }
            // New listeners are made on every bind, so a recycled card always reports the product
            // and position it currently shows.
            holder.findView(R.id.tv_fullcut_goodcart).setOnClickListener(new AddToCartClickListener(this,msProduct ));
            holder.getItemView().setOnClickListener(new PositionClickListener(this, position));
        }
    }

    public void setListener(FullCutPresenter listener) {
        this.listener = listener;
    }

}
