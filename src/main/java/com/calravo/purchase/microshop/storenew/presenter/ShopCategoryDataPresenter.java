/*
 * Loads a shop's category groups and opens the screens that list its products. The shop comes from
 * a Bundle set through setBundle or initData. initFooter requests the category list for that
 * bundle's shopId, and CategoryListResponseCallback stores the groups in categoryGroups and
 * notifies the ShopCategoryCallback view. goAllProductActivity depends on that response having
 * arrived, while goCategoryActivity needs only the bundle.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.MicroShopBase;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.response.ShopCategoryActivityResponse;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.bean.response.ShopInfo;
import com.calravo.purchase.microshop.storenew.activity.ShopCategoryWithFilterActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreAllProductSortActivity;
import com.calravo.purchase.microshop.storenew.view.ShopCategoryCallback;

import java.util.ArrayList;

public class ShopCategoryDataPresenter extends MicroShopBase<ShopCategoryCallback> {

	private Bundle shopBundle;

	/**
	 * Package-private so that CategoryListResponseCallback can call onCategoryLoaded on it.
	 */
	ShopCategoryCallback view;

	/**
	 * Filled only by CategoryListResponseCallback; the first group's statics_id becomes the
	 * static_id of the all-products screen.
	 */
	ArrayList<ShopCategoryGroup> categoryGroups;

	public ShopCategoryDataPresenter(boolean needRegisterEventBus,ShopCategoryCallback view) {
		super(needRegisterEventBus);
		this.view = view;
	}

	/**
	 * 请求店铺分类列表
	 */
	public void initFooter() {
		Logger.debug("requestClassificationList start-->");
		// id stays "" when no bundle is set; otherwise it is the bundle's "shopId" entry.
		String id = "";
		if (shopBundle != null) {
			id = shopBundle.getString("shopId");
		}
		RequestManager.getInstance().requestDefault(ApiUrls.SHOP_HOST,
				MicroShopApi.getShopClassificationList(id), ShopCategoryActivityResponse.class,
				new CategoryListResponseCallback(this));
	}

	/** Takes the shop from the screen's extras (shopId). */
	public void initData() {
		// The hosting activity's intent extras become the shop bundle, read later for "shopId"
		// and, in goAllProductActivity, the serialized "shop" ShopInfo.
		if (getActivity2() != null) {
			setBundle(getActivity2().getIntent().getExtras());
		}
	}

	void hideLoading() {
		dismissLoadingDialog();
	}

	public void setBundle(Bundle shopBundle) {
		this.shopBundle = shopBundle;
	}

	public void goAllProductActivity(String title,int type) {
		Logger.debug("goAllProductActivity---->");
		ShopInfo shopInfo = (ShopInfo) shopBundle.getSerializable("shop");
		String shopId = shopBundle.getString("shopId");
		// Nothing opens until categories have loaded and the bundle holds a ShopInfo. The QQ list
		// and IM id are added only when present, and totalNum only when the info has a count.
		if(!AppUtils.isListEmpty(categoryGroups) && shopInfo != null){
		    Bundle bundle = new Bundle();
		    if(shopInfo != null && shopInfo.getService_qq() != null && shopInfo.getService_qq().size()>0){
		        ArrayList<String> service_qq = shopInfo.getService_qq();
		        bundle.putStringArrayList("service_qqs", service_qq);
		    }
		    if(shopInfo != null && !TextUtils.isEmpty(shopInfo.getService_im_id())){
		        bundle.putString("im_id", shopInfo.getService_im_id());
		    }
		    bundle.putBoolean("isFav", shopInfo.isFav());
		    bundle.putInt("type", type);
		    bundle.putString("shopId", shopId);
	        bundle.putString("title", title);
	        if(shopInfo.getCount() != null){
                bundle.putInt("totalNum", shopInfo.getCount().getAll());
            }
	        bundle.putString("trackId", "");
	        bundle.putInt("static_id", categoryGroups.get(0).getStatics_id());
		    openActivity(StoreAllProductSortActivity.class, false, bundle);
		}
	}

	public void goCategoryActivity(Bundle bundle) {
		// Writes the shop id into the caller's own bundle before opening the filter screen.
		bundle.putString("shopId", shopBundle.getString("shopId"));
		openActivity(ShopCategoryWithFilterActivity.class, false, bundle);
	}

}
