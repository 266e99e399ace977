/*
 * Shows a white vertical block with a shop-coupon row whose grid lists up to three coupon
 * descriptions separated by commas. setData decides whether anything is shown and hides the whole
 * view when the row is hidden. Tapping the row or any grid item opens ShopCouponListActivity with
 * the shop id from setData, so setData must run before the user can tap. setActivity attaches an
 * activity to the ShopCouponRequest built in init.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.coupon.ShopCouponListActivity;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.microshop.productdetailnew.controller.ShopCouponRequest;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

/**
 * 商品详情优惠信息Item
 *
 */
public class ProductDetailCouponView extends LinearLayout implements View.OnClickListener, LineGridView.OnItemClickListener {
    private RelativeLayout couponContainer;

    private LineGridView couponGrid;
    private ImageView watchMoreIcon;
    private ProductDetailPresenter presenter;
    private TextView couponText;

    /**
     * Set by setData and put into every coupon-list intent. It stays null until setData runs.
     */
    private String shopId; //店铺Id
    private ArrayList<Coupon> coupons; //店铺优惠券
    /**
     * Created with false in init, so it exists from construction on; in this class only
     * setActivity uses it.
     */
    private ShopCouponRequest couponRequest;

    public ProductDetailCouponView(Context context) {
        super(context);
        init();
    }

    public ProductDetailCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public ProductDetailCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        couponRequest = new ShopCouponRequest(false);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.product_detail_additional_view, this);
        couponContainer = (RelativeLayout) findViewById(R.id.ll_shop_coupon);
        couponGrid = (LineGridView) findViewById(R.id.lgv_shop_coupon);
        couponText = (TextView) findViewById(R.id.tv_coupon_text);
        // Gives the coupon label a rectangle background with 1dp rounded corners, filled with
        // color_ffc000.
        GradientDrawable grad = new GradientDrawable();
        grad.setShape(GradientDrawable.RECTANGLE);
        grad.setCornerRadius(DensityUtils.dp2px(1F));
        grad.setColor(getResources().getColor(R.color.color_ffc000));
        couponText.setBackgroundDrawable(grad);
        watchMoreIcon = (ImageView) findViewById(R.id.iv_watch_more);
        initListener();
    }

    private void initListener() {
        couponGrid.setOnItemClickListener(this);
        couponContainer.setOnClickListener(this);
    }

    /**
     * The row has three outcomes. A count of 0 or less after AppUtils.toInt hides it; a positive
     * count with a null list also hides it; otherwise the row is shown and the grid gets an
     * adapter. Example: count "2" with a five-coupon list shows the row, and the grid shows the
     * first three. product and shopTempleCoupon are dereferenced without checks, so both must be
     * non-null.
     */
    public void setData(ProductDetailPresenter presenter, MsProduct product, TempleCoupon shopTempleCoupon) {
        this.presenter = presenter;
        shopId = product.getShop_id();
        // 获取优惠券
        if (AppUtils.toInt(shopTempleCoupon.getCount()) > 0) {
            couponText.setText(getResources().getString(R.string.shop_coupon_str));
            coupons = shopTempleCoupon.getList();
            if (coupons == null) {
                couponContainer.setVisibility(View.GONE);
            } else {
                couponContainer.setVisibility(View.VISIBLE);
                couponGrid.setAdapter(new CouponAdapter(coupons));
            }
        } else {
            couponContainer.setVisibility(View.GONE);
        }
        // This view follows the visibility set on the coupon row above.
        if (couponContainer.getVisibility() != View.VISIBLE) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // initListener registers only the coupon row for these clicks. A row tap opens the list
        // and then records the shop_coupon event.
        switch (v.getId()) {
            case R.id.ll_shop_coupon:
                openGoodsCartCoupon();
                //店铺优惠券查看点击次数
                UmengStat.trackEvent(CalravoApplication.getAppContext(), "shop_coupon");
                break;
            case R.id.iv_watch_more:
                openShopCouponList();
                break;
            default:
                break;
        }
    }

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK directly, which Android requires when the context is not an
     * Activity.
     */
    private void openShopCouponList() {
        Intent intent = new Intent(getContext(), ShopCouponListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("shopId", shopId);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Unlike openShopCouponList, this adds the from_product_detail_get_coupon int extra and starts
     * the activity through ActivityUtils.
     */
    private void openGoodsCartCoupon() {
        Intent intent = new Intent(getContext(), ShopCouponListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("shopId", shopId);
        extras.putInt("from_product_detail_get_coupon", 272);
        intent.putExtras(extras);
        ActivityUtils.startActivity(getContext(), intent);
    }

    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        openGoodsCartCoupon();
    }

    /**
     * Displays at most three coupons: getCount returns the list size when it is below 3 and 3
     * otherwise. The list must be non-null, which setData ensures before creating the adapter.
     */
    private class CouponAdapter implements ItemProvider {
        private ArrayList<Coupon> coupons; //待显示的优惠券列表
        public CouponAdapter(ArrayList<Coupon> list) {
            coupons = list;
        }
        @Override
        public int getCount() {
            if(coupons.size() < 3) {
                return coupons.size();
            }
            return 3;
        }

        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, ViewGroup parent) {
            CustomTextView textView = new CustomTextView(ProductDetailCouponView.this.getContext());
            textView.setTextColor(getResources().getColor(R.color.color_333333));
            textView.setTextSize(11F);
            textView.setPadding(0,DensityUtils.dp2px(2f),0,DensityUtils.dp2px(2f));
            textView.setGravity(Gravity.CENTER);
            Coupon coupon = (Coupon) getItem(position);
            if(coupon != null) {
                // 不是最后一个加逗号
                if (position == getCount()-1) {
                    textView.setText(coupon.getCoupon_description());
                } else {
                    textView.setText(coupon.getCoupon_description() + "，");
                }
            }
            return textView;
        }
    }

    /**
     * Can be called at any time after construction, because init already created couponRequest.
     */
    public void setActivity(Activity activity){
    	couponRequest.attach(activity);
    }
}
