/*
 * Supplies up to three product cells for a favorite shop's product row through ItemProvider. Each
 * cell is inflated fresh and its image is sized to a third of the usable screen width. A cell
 * shows the image, a title with an optional red coupon prefix, and either the price or a
 * limited-buy text. Three cells share the row by weight, while fewer cells keep that fixed third
 * so they do not stretch.
 */
package com.calravo.purchase.favorite;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class ShopProductAdapter implements ItemProvider {

    private ArrayList<Product> products;
    private Activity activity;

    public ShopProductAdapter(ArrayList<Product> products, Activity activity) {
        this.products = products;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Caps the row at three cells, so a longer list shows only its first three products.
        return (products.size() <= 3 ? products.size() : 3);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // A new view is inflated on every call, and no view is reused.
        View convertView = View.inflate(CalravoApplication.getAppContext(), R.layout.fav_shop_newproduct, null);

        CustomImageView ivProduct = (CustomImageView) convertView.findViewById(R.id.iv_product);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        TextView tvAct = (TextView) convertView.findViewById(R.id.tv_activity);

        Product product = products.get(position);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivProduct.getLayoutParams();

        // Screen width minus 40dp, split in three. On a 1080px screen at density 3, 40dp is 120px,
        // so each square image is (1080 - 120) / 3 = 320px.
        int width_height = (ActivityUtils.getScreenWidth(activity) - ActivityUtils.dip2px(activity, 40F)) / 3;
        layoutParams.height = width_height;
        layoutParams.width = width_height;

        ivProduct.setLayoutParams(layoutParams);
        if (product != null) {
            ImageLoader.getInstance().displayImage(ivProduct, product.getImage_urls_head(), R.drawable.loading_product);

            String dsgtitle = product.getCoupon_grant_title();
            String title = product.getCn_title();
            CharSequence shopTitle = title;
            if (!TextUtils.isEmpty(dsgtitle)) {
                // The coupon title is prefixed, and only its own characters, 0 to
                // dsgtitle.length(), are colored red. The event is tracked each time such a cell
                // is bound.
                shopTitle = dsgtitle + title;
                SpannableString spannableString = new SpannableString(shopTitle);
                int color = activity.getResources().getColor(R.color.color_red);
                spannableString.setSpan(new ForegroundColorSpan(color), 0, dsgtitle.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shopTitle = spannableString;

                StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "pc_collect_store_returncoupon_pv");
            }

            tvTitle.setText(shopTitle);

            // An empty limited-buy text shows the formatted sales price; otherwise the limited-buy
            // text replaces the price.
            if (TextUtils.isEmpty(product.getLimited_buy())) {
                tvAct.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(String.format(CalravoApplication.getAppContext().getResources().getString(R.string.price_mode), product.getSales_price()));
            } else {
                tvPrice.setVisibility(View.GONE);
                tvAct.setVisibility(View.VISIBLE);
                tvAct.setText(product.getLimited_buy());
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With fewer than three cells, the fixed third width keeps each cell the size it would
        // have in a full row. With three cells, weight 1 on a zero width splits the row evenly.
        if (getCount() < 3 && activity != null) {
            int imgWidth = (ActivityUtils.getScreenWidth(activity) - ActivityUtils.dip2px(activity, 40F)) / 3;
            params.width = imgWidth;
        } else {
            params.weight = 1;
        }
        convertView.setLayoutParams(params);
        return convertView;
    }
}
