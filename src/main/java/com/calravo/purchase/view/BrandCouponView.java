/*
 * A brand page coupon strip that stays hidden until setCoupons receives a non-empty list. With one
 * or two coupons it shows a count and a grid of coloured title tags. With three or more it fills
 * three fixed slots from the first three coupons' tag and subtitle. A tap on the whole view or on
 * a grid item needs a login. A logged-out user gets the login dialog. A logged-in user opens the
 * shop coupon list for the shop in the first coupon's query JSON, and an analytics event is
 * tracked.
 */
package com.calravo.purchase.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.microshop.coupon.ShopCouponListActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

public class BrandCouponView extends LinearLayout implements View.OnClickListener,
        LineGridView.OnItemClickListener {

    /**
     * 优惠券网格
     */
    private LineGridView couponGrid;
    /**
     * 优惠券text view
     */
    private TextView couponText;
    /**
     * 优惠券数量少的时候显示的优惠券布局
     */
    private View smallCouponView;
    /**
     * 优惠券数量较多的时候显示的优惠券布局
     */
    private View bigCouponView;
    /**
     * 第一个优惠券金额
     */
    private TextView discountAmount1;
    /**
     * 优惠券描述
     */
    private TextView priceDescription1;
    /**
     * 第二个优惠券金额
     */
    private TextView discountAmount2;
    /**
     * 优惠券描述
     */
    private TextView priceDescription2;

    /**
     * 第三个优惠券金额
     */
    private TextView discountAmount3;
    /**
     * 优惠券描述
     */
    private TextView priceDescription3;

    /**
     * 优惠券列表
     */
    private ArrayList<Banner> coupons;

    /**
     * Every constructor runs initViews, so the view starts GONE and its layout is inflated into
     * this LinearLayout.
     */
    public BrandCouponView(Context context) {
        super(context);
        initViews();
    }

    public BrandCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The three-argument LinearLayout constructor was added in API level 11, which is why only
     * this one is marked.
     */
    @TargetApi(11)
    public BrandCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始控件
     */
    public void initViews() {
        // 初始隐藏
        this.setVisibility(View.GONE);
        this.setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the root attaches the layout's children here, which is why
        // the findViewById calls just below find them.
        inflate(getContext(), R.layout.brandinfo_coupon, this);
        couponGrid = (LineGridView) findViewById(R.id.lg_container);
        couponText = (TextView) findViewById(R.id.tv_coupon_text);
        smallCouponView = (View) findViewById(R.id.rl_coupon_small);
        bigCouponView = (View) findViewById(R.id.ll_big_coupon);

        discountAmount1 = (TextView) findViewById(R.id.tv_coupon_discount_amount1);
        priceDescription1 = (TextView) findViewById(R.id.tv_description_price1);
        discountAmount2 = (TextView) findViewById(R.id.tv_coupon_discount_amount2);
        priceDescription2 = (TextView) findViewById(R.id.tv_description_price2);
        discountAmount3 = (TextView) findViewById(R.id.tv_coupon_discount_amount3);
        priceDescription3 = (TextView) findViewById(R.id.tv_description_price3);
            
        couponGrid.setClickable(true);
        couponGrid.setOnItemClickListener(this);
        
        // Both the grid and the whole view lead to the same login check and coupon list, so a tap
        // outside the grid also opens the list.
        setOnClickListener(this);
    }

    /**
     * 设置优惠券数据
     */
    public void setCoupons(ArrayList<Banner> coupons) {
        // An empty call hides the view but keeps the previous list in coupons.
        if (AppUtils.isListEmpty(coupons)) {
            // 没有数据的话,隐藏整个布局
            this.setVisibility(View.GONE);
        } else {
            // Kept for the adapter and the click handlers, which all read from this list.
            this.coupons = coupons;
            this.setVisibility(View.VISIBLE);
            // 少于三个时使用小布局
            if (coupons.size() < 3) {
                smallCouponView.setVisibility(View.VISIBLE);
                bigCouponView.setVisibility(View.GONE);
                couponText.setText(getResources().getString(R.string.shop_coupon_str) + "（" + coupons.size() + "）");
                // A new adapter is set on each call, so the grid rebuilds from the current list.
                couponGrid.setAdapter(new CouponAdapter());
            } else {
                smallCouponView.setVisibility(View.GONE);
                bigCouponView.setVisibility(View.VISIBLE);
                // Indexes 0–2 exist here because the list has at least three entries. Each
                // coupon's tag goes to the price description and its subtitle to the discount
                // amount.
                priceDescription1.setText(coupons.get(0).getTag());
                discountAmount1.setText(coupons.get(0).getSubTitle());
                priceDescription2.setText(coupons.get(1).getTag());
                discountAmount2.setText(coupons.get(1).getSubTitle());
                priceDescription3.setText(coupons.get(2).getTag());
                discountAmount3.setText(coupons.get(2).getSubTitle());
            }
        }
    }

    /**
     * 点击优惠券项目打开店铺优惠券列表
     */
    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        if(!AccountManager.isLoggedIn(getContext())){
            // A logged-out tap shows only the login dialog. No event is tracked and the list is
            // not opened here.
            requestLogin(false, false);
        }else{
            openCouponList();
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "brand_coupon");
        }
    }
    
    /**
     * 请求跳转登录页面
     */
    public void requestLogin(boolean isClosed, final boolean isClose){
        // The context is cast to Activity, so this view must be created with an activity context.
        // isClosed is passed to the dialog, and isClose to LoginDialogCallback along with this
        // view.
        AccountNavigator.showLoginDialogWithCancel(
        		(Activity) getContext(), 
        		isClosed, 
        		new LoginDialogCallback(this, isClose));
    }

    /**
     * 获得店铺ID
     */
    protected String getShopId(int position) {
        // The list must already be set. A null Banner gives null. Otherwise the banner's query
        // string is parsed as JSON and "shopId" is read, so a query of {"shopId":"123"} gives
        // "123".
        Banner banner = coupons.get(position);
        
        return banner != null ? JSON.parseObject(banner.getQuery()).getString("shopId"): null;
    }

    /**
     * 适配器
     */
    private class CouponAdapter implements ItemProvider {

        @Override
        public int getCount() {
            // Caps the grid at three items. The small layout is used only below three, so in
            // practice this equals the list size.
            if (coupons.size() < 3) {
                return coupons.size();
            } else {
                return 3;
            }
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

            // A new text view is created on every call, and no view is reused.
            TextView textView = new CustomTextView(getContext());
            // 针对前三个优惠券设置背景
            switch (position) {
                case 0:
                    textView.setBackgroundResource(R.drawable.coupon_orange_bg);
                    break;
                case 1:
                    textView.setBackgroundResource(R.drawable.coupon_blue_bg);
                    break;
                case 2:
                    textView.setBackgroundResource(R.drawable.coupon_yellow_bg);
                    break;
                default:
                    textView.setBackgroundResource(R.drawable.coupon_orange_bg);
                    break;
            }
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            // Padding of 10dp on the sides and 5dp at the top and bottom, converted to pixels for
            // the screen density.
            int dpToPx10 = DensityUtils.dpToPx(10);
            textView.setPadding(dpToPx10, DensityUtils.dpToPx(5), dpToPx10,
                    DensityUtils.dpToPx(5));
            textView.setGravity(Gravity.CENTER);
            Banner coupon = (Banner) getItem(position);
            // A null entry gives an untitled tag instead of an error.
            if (coupon != null) {
                textView.setText(coupon.getTitle());
            }
            return textView;
        }

    }

    /**
     * 点击打开店铺优惠券列表
     */
    @Override
    public void onClick(View v) {
        // The same login check and analytics event as onItemClick, here for taps on the view
        // outside the grid.
        if(!AccountManager.isLoggedIn(getContext())){
            requestLogin(false, false);
        }else{
            openCouponList();
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "brand_coupon");
        }
    }

    private void openCouponList() {
        // Always opens the list for the first coupon's shop, whichever grid item was tapped.
        // NEW_TASK lets the start work even if the context is not an activity.
        Intent intent = new Intent(getContext(), ShopCouponListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shopId", getShopId(0));
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
