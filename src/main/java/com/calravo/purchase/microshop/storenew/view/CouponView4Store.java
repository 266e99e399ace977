/*
 * Shows a store's coupons as a clickable header block that opens the full coupon list. bindCoupons
 * parses the server count and picks one of two layouts: a grid of up to three coupon chips drawn
 * by the inner CouponAdapter, or three fixed price and face-value slots filled from the first
 * three coupons. The view hides itself whenever the data is missing or empty, and it keeps the
 * first coupon's shop id for the click. Touches are intercepted at this level, so a tap anywhere
 * inside opens the list and sends a tracking event.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.microshop.bean.ShopCoupon;
import com.calravo.purchase.microshop.coupon.ShopCouponListActivity;
import com.calravo.purchase.microshop.productdetailnew.controller.ShopCouponRequest;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

public class CouponView4Store extends LinearLayout implements View.OnClickListener{

	private View bigCouponLayout;
    private View smallCouponLayout;
    private LineGridView couponGrid;
    private TextView nameText;
    private TextView priceText1;
    private TextView amountText1;
    private TextView priceText2;
    private TextView amountText2;
    private TextView priceText3;
    private TextView amountText3;

	private String shopId;
    private ShopCouponRequest detailController;
    private ArrayList<Coupon> coupons;

	public CouponView4Store(Context context) {
		super(context);
		init();
	}

	public CouponView4Store(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@TargetApi(11)
	public CouponView4Store(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void init()
	{
		setVisibility(View.GONE);
        detailController = new ShopCouponRequest(false);
        // The context is cast to Activity, so this view must be created with an Activity context
        // or construction throws ClassCastException.
        detailController.attach((Activity) getContext());
		inflate(getContext(), R.layout.store_new_header_coupon, this);
		smallCouponLayout = this.findViewById(R.id.rl_coupon_small);
		couponGrid = (LineGridView)findViewById(R.id.lgv_shop_coupon);
		nameText = (TextView)findViewById(R.id.tv_coupon_name);
		bigCouponLayout = this.findViewById(R.id.ll_big_coupon);
		amountText1 = (TextView)this.findViewById(R.id.tv_coupon_discount_amount1);
		priceText1 = (TextView)this.findViewById(R.id.tv_description_price1);
        amountText2 = (TextView)this.findViewById(R.id.tv_coupon_discount_amount2);
        priceText2 = (TextView)this.findViewById(R.id.tv_description_price2);
        amountText3 = (TextView)this.findViewById(R.id.tv_coupon_discount_amount3);
        priceText3 = (TextView)this.findViewById(R.id.tv_description_price3);

		setOnClickListener(this);
	}
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// Always returns true, so child views never receive the touch stream and every tap reaches
    	// this view's own click listener; the super result is not used.
    	if(!super.onInterceptTouchEvent(ev))
    	{
    		
    	}
    	return true;
    }
    
    public void bindCoupons(ShopCoupon shopCoupon)
    {
    	if(shopCoupon == null || shopCoupon.getCount() == null)
    	{
    		this.setVisibility(GONE);
    		return ;
    	}
    	int count = 0;
    	try
    	{
    		// A count that is not a number leaves count at 0, which the next check treats as no
    		// coupons and hides the view; for example "abc" hides it even when the list has items.
    		count = Integer.parseInt(shopCoupon.getCount());
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	coupons = shopCoupon.getList();
		if(count <= 0 || coupons== null || coupons.size() <= 0)
    	{
    		this.setVisibility(GONE);
    		return ;
    	}
		
		// The small grid is used when the server-side count or the list size is below three. For example, count "2"
		// uses the small grid even if three coupons are sent.
		if(count < 3 || coupons.size() < 3)
		{
			smallCouponLayout.setVisibility(View.VISIBLE);
			bigCouponLayout.setVisibility(View.GONE);
			nameText.setText(String.format(getResources().getString(R.string.store_coupon), count));
			couponGrid.setAdapter(new CouponAdapter(coupons));
		}
		else
		{
			smallCouponLayout.setVisibility(View.GONE);
			bigCouponLayout.setVisibility(View.VISIBLE);
			// This branch runs only with at least three coupons; prices and face values are read
			// from indexes 0 to 2, so any further coupons are not shown here.
			priceText1.setText(coupons.get(0).getLimit_description_price());
			amountText1.setText(coupons.get(0).getFace_value());
            priceText2.setText(coupons.get(1).getLimit_description_price());
            amountText2.setText(coupons.get(1).getFace_value());
            priceText3.setText(coupons.get(2).getLimit_description_price());
            amountText3.setText(coupons.get(2).getFace_value());
		}
        // Taken from the first coupon in either layout; openCouponList sends this id, and it stays
        // null until a bind reaches this line.
        shopId = coupons.get(0).getShop_id();
		this.setVisibility(VISIBLE);
    }

	@Override
	public void onClick(View v) {
		openCouponList();
		UmengStat.trackEvent(CalravoApplication.getAppContext(), "store_coupon");
    }
	
	private void openCouponList()
	{
        Intent intent = new Intent(getContext(), ShopCouponListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        intent.putExtras(bundle);
        // The new-task flag is set on the intent, and the list screen receives the shop id under
        // the key shopId.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent); 
    }

	
	/**
	 * Feeds the small-layout grid: at most three coupon description chips, each white 12sp text on
	 * a background chosen by position.
	 */
	private class CouponAdapter implements ItemProvider
    {
    	private ArrayList<Coupon> coupons;
    	public CouponAdapter(ArrayList<Coupon> coupons)
    	{
    		this.coupons = coupons;
    	}
		@Override
		public int getCount() {
			// Caps the chip count at three; with a count of "2" and five coupons sent, the grid
			// still shows three chips.
			return coupons.size() < 3?coupons.size():3;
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
			
			CustomTextView textView = new CustomTextView(getContext());
			// Backgrounds cycle orange, blue, yellow by position modulo 3; position 1 gets the
			// blue one.
			switch(position%3)
			{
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
			}
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(12);
			
			textView.setPadding(DensityUtils.dp2px(13), DensityUtils.dp2px(6),DensityUtils.dp2px(13), DensityUtils.dp2px(6));
			textView.setGravity(Gravity.CENTER);
			Coupon coupon = (Coupon)getItem(position);
			// A null entry in the list gives an empty chip instead of failing on the description
			// call.
			if(coupon == null)
				textView.setText("");
			else
				textView.setText(coupon.getCoupon_description());
			return textView;
		}
    }
}
