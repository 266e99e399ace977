/*
 * Loads the coupons one shop offers and feeds them to the view. loadFromIntent reads the shop id
 * and calls initFooter, which sends the request answered by ReceiveCouponCallback. handleCoupons
 * then either builds a new ReceiveCouponAdapter or shows the empty view with its text set. The
 * same initFooter request runs again on the refresh button and on an OK result for request code
 * 10.
 */
package com.calravo.purchase.microshop.coupon;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.microshop.MicroShopBase;
import com.calravo.purchase.microshop.api.MicroShopApi;

import java.util.ArrayList;

public class ReceiveCouponPresenter extends MicroShopBase<ShopCouponView> {

	private String shopId;
	
	/**
	 * Only the first initFooter call shows the action loading; later calls still show the empty
	 * view's loading.
	 */
	private boolean loaded;
	
	/** 当前的Activity */
	public Activity activity3;
	
	public ReceiveCouponPresenter(boolean isNeedToCheckPersonal, Activity activity) {
		super(isNeedToCheckPersonal);
		this.activity3 = activity;
		
	}
	
	
    /**
     * 初始化参数并加载优惠券列表
     *
     * @param intent intent
     */
    public void loadFromIntent(Intent intent) {
        // Reads the extras without a null check. A missing or empty shopId ends the activity
        // without sending any request.
        shopId = intent.getExtras().getString("shopId");
        if (TextUtils.isEmpty(shopId)) {
            ToastUtils.showToast(activity3, "参数错误");
            activity3.finish();
        } else {
            initFooter();
        }
        
    }


	public void initFooter() {
		if (!loaded) {
			showActionLoading();
			loaded = true;
		}
		getEmptyView().showLoading();
		RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.getShopCouponList(shopId),
				ReceiveCoupon.class, new ReceiveCouponCallback(ReceiveCouponPresenter.this));
	}

	protected void handleCoupons(ReceiveCoupon response) {
		Log.i("TTT","response   "+response.getStatus()+"  response.getData().size() " + (response.getData() == null ? 0 : response.getData().size()));
		// Status 0 with at least one coupon builds a fresh adapter each time. Status 0 with a null
		// or empty list and every other status take the same empty-view path.
		if (response.getStatus() == 0 ) {
			ArrayList<Coupon> coupons = response.getData();
			if(coupons != null && coupons.size()>0 ){
				ReceiveCouponAdapter adapter = new ReceiveCouponAdapter(coupons,activity3,ReceiveCouponPresenter.this);
				getModel().showCoupons(adapter);
			}else{
				getModel().showCoupons(null);
				getEmptyView().hideLoading();
				try {
					// Any exception while finding the empty view's text is logged instead of
					// thrown.
					TextView tv = (TextView) getEmptyView().getEmptyView().findViewById(R.id.emptyNetworkText);
					if (tv != null) {
						tv.setText("优惠券领光");
					}
				} catch (Exception e) {
					Logger.log(e.getMessage());
				}
			}
		} else {
			getModel().showCoupons(null);
			getEmptyView().hideLoading();
			try {
				TextView tv = (TextView) getEmptyView().getEmptyView().findViewById(R.id.emptyNetworkText);
				if (tv != null) {
					tv.setText("优惠券领光");
				}
			} catch (Exception e) {
				Logger.log(e.getMessage());
			}
		}
	}
	

	/**
	 * 重新加载
	 */
	@Override
	public void onRefreshButtonClick(View v) {
		super.onRefreshButtonClick(v);
		// Shown here directly because initFooter shows the action loading only on the first load.
		showActionLoading();

		initFooter();
	}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10://领取优惠券
                    this.initFooter();
                    break;
                default:
                    break;
            }
        }
    }

}
