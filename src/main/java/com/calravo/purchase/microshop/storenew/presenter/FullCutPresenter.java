/*
 * Drives a list screen for one shop activity in two modes chosen by the template. For
 * MSSHOPBUYGIVE a single request's result goes through FullGiveResponseCallback to the view's
 * showBuyGive; otherwise a paged full-cut product list loads through the template loader and
 * arrives in onSuccess. readIntent must run first: it fills ids from the template query JSON or
 * from intent extras, and finishes the screen when a required id is missing. loadData, refreshData
 * and onSuccess share the paging state and the accumulated product list. The remaining methods
 * open follow-up screens: cart, product detail, SKU pickers, the store, and a product's template
 * page.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.StoreFullGiveBean;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.bean.response.ShopFullCutActivityInfo;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.microshop.sku.SkuActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

/**
 * 满减列表页面Presenter
 */
public class FullCutPresenter extends TemplatePresenter<FullCutPresenter.FullCutView, ShopFullCutActivityInfo> {

	/**
	 * Read from "actId"; it keys the full-cut list request and is required outside buy-give mode.
	 */
	private String trackId;
	private String activityId;
	private String discountType;
	private String shopName;
	private String shopId;
	private boolean needTitle;
	private String shopOrderPrice;
	/**
	 * Read from "trackId" and passed on as the tracking id to the detail and store screens.
	 */
	private String statTrackId;
    /**
     * From "static_id": defaults to 8 on the intent-extra path and to 0 when the JSON lacks the
     * key.
     */
    private int staticId;
    /**
     * Read from extras in readIntent and handed to SkuActivity.start2 by openSku.
     */
    private ProductModel selectedProduct;
    

	/**
	 * Pages accumulate here. A refresh clears the list on its first page that carries products,
	 * and openTemplate indexes into it by list position.
	 */
	private ArrayList<MsProduct> products = new ArrayList<MsProduct>();

    /**
	 * 当前页码
	 */
	private int pageIndex = 1;
	/**
	 * 是否有下一页
	 */
	private boolean hasNext = true;

	/**
	 * 是否在刷新数据
	 */
	private boolean refreshing = false;
	FullCutView fragmentView;

	public FullCutPresenter(FullCutView view) {
		super(false);
		this.fragmentView = view;
	}


    @Override
    public String initFooter() {
        return "";
    }

	@Override
	public String defaultTemplate() {
		return "";
	}

	/**
	 * 判定调接口的参数
	 */
	public void loadData() {
		// No request goes out once the activity is gone or finishing.
		if (getActivity2() == null || getActivity2().isFinishing()) {
			return;
		}

		if (isMsShopBuyGive()) {
			requestFullGive();
		} else {
			// A refresh loads even when hasNext is false; otherwise a request goes out only while
			// the last response reported more pages. Both branches request the current pageIndex,
			// so after two loaded pages the next request asks for page 3.
			if (this.refreshing) {

				this.loadData(ApiUrls.SHOP_HOST, MicroShopApi.getFullCutList(trackId, pageIndex), ShopFullCutActivityInfo.class);
				
			} else if (this.hasNext) {

				this.loadData(ApiUrls.SHOP_HOST, MicroShopApi.getFullCutList(trackId, pageIndex), ShopFullCutActivityInfo.class);
				
			}
		}
	}

	public boolean isMsShopBuyGive() {
		// Compares against the literal template id, so a null or any other template means full-cut
		// mode.
		return "MSSHOPBUYGIVE".equals(getTemplate());
	}

	/**
	 * 满赠页面调接口
	 */
	private void requestFullGive() {
		// One request with the ids that readIntent stored; the paging fields are not involved.
		showActionLoading();
		RequestManager.getInstance().requestDefault(ApiUrls.SHOP_HOST,
				MicroShopApi.getBuyGiveList(shopId, shopOrderPrice, shopName, discountType), StoreFullGiveBean.class,
				new FullGiveResponseCallback(this));
	}

	/**
	 * 忽略刷新，强制刷新一次接口
	 */
	public void refreshData() {

		// Page 1 plus the refreshing flag make loadData ignore hasNext and make onSuccess replace
		// the list instead of appending to it.
		pageIndex = 1;
		refreshing = true;
		loadData();

	}

	@Override
	protected void showFirstLoading() {
		showActionLoading();
	}

	@Override
	public void onSuccess(ShopFullCutActivityInfo result) {
		// The dialog is dismissed first, even when the screen is closing.
		dismissLoadingDialog();
		if (getActivity2() == null || getActivity2().isFinishing()) {
			return;
		}
		// A missing body shows the empty state and leaves the paging fields untouched.
		if (result == null || result.getData() == null) {
			getEmptyView().showEmpty();

			return;
		}
		if (result.isRequestSuccess()) {
			if (emptyView != null) {
				emptyView.hide();
			}
			ShopFullCutActivityInfo.ShopFullCutActivityData data = result.getData();
			// Every successful response updates hasNext and the banner.
			hasNext = data.isHasNext();
			fragmentView.showBanner(data.getSpecialInfo());
			// Paging advances only when the page carried a product list. For example, on a refresh
			// where page 1 returns 20 items, the list is cleared, filled to 20, and pageIndex
			// becomes 2.
			if (data.getProductList() != null) {
				// refreshing is cleared only here, so after a refresh that brought no product
				// list, the next page that has one still clears the old items.
				if (refreshing) {
					products.clear();
					refreshing = false;
				}
				products.addAll(data.getProductList());
				pageIndex++;
			}
			fragmentView.showProducts(products);
		} else {
			// A non-success status is handed to CodeResultHandler together with the response
			// status.
			new CodeResultHandler(getActivity2(), result.getStatus(), false, true);
		}

	}

	@Override
	public void onError(VolleyError e) {
		// Network failures go to ErrorDispatcher with a ViewNetErrorHandler built on the activity
		// and emptyView.
		dismissLoadingDialog();
		if (getActivity2() == null || getActivity2().isFinishing()) {
			return;
		}
		ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), emptyView), e);
	}

	@Override
	public void onRefreshButtonClick(View v) {
		// Retries without resetting paging, so it repeats the current pageIndex or, in buy-give
		// mode, the single request.
		loadData();
	}

	/**
	 * 打开购物车
	 */
	public void openGoodsCart() {
		Intent intent = new Intent(getActivity2(), GoodsCartListActivity.class);
		getActivity2().startActivity(intent);
	}

	/**
	 * 获取上页传参
	 */
	public void readIntent(Intent intent) {
		if (intent == null || intent.getExtras() == null) {
			ToastUtils.show(getActivity2(), R.string.toaster_param_error);
			getActivity2().finish();
		}
        // When both template and query are present, all ids come from the query JSON; a parse
        // failure is only printed and leaves the fields as they were.
        if (!TextUtils.isEmpty(getTemplate()) && !TextUtils.isEmpty(getQuery())) {
			try {
				JSONObject object = JSON.parseObject(getQuery());
				trackId = object.getString("actId");
				activityId = object.getString("activityId");
				discountType = object.getString("discountType");
				shopId = object.getString("shopId");
				shopName = object.getString("shopName");
				shopOrderPrice = object.getString("shopOrderPrice");
				statTrackId = object.getString("trackId");
				staticId = object.getIntValue("static_id");
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// The extras path reads the same keys as the JSON path.
			trackId = intent.getStringExtra("actId");
			activityId = intent.getStringExtra("activityId");
			discountType = intent.getStringExtra("discountType");
			shopId = intent.getStringExtra("shopId");
			shopName = intent.getStringExtra("shopName");
			shopOrderPrice = intent.getStringExtra("shopOrderPrice");
			statTrackId = intent.getStringExtra("trackId");
			staticId = intent.getIntExtra("static_id", 8);
		}
        // The selected product and the title flag come from extras whichever path filled the ids.
        selectedProduct = (ProductModel) intent.getSerializableExtra("product_selected_in_buy_give_in_goods_cart");
		needTitle = intent.getBooleanExtra("isNeedTitle", false);
		// Required fields differ by mode: buy-give needs activityId, discountType and shopId, and
		// full-cut needs trackId. A missing one shows a toast and finishes the activity.
		if (isMsShopBuyGive()) {
			if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(discountType) || TextUtils.isEmpty(shopId)) {
				ToastUtils.show(getActivity2(), R.string.toaster_param_error);
				getActivity2().finish();
			}
		} else {
			if (TextUtils.isEmpty(trackId)) {
				ToastUtils.show(getActivity2(), R.string.toaster_param_error);
				getActivity2().finish();
			}
		}
			
	}

	public boolean isNeedTitle() {
		return needTitle;
	}

	/**
	 * 打开内跳模板
	 * 
	 * @param position
	 */
	public void openTemplate(int position) {

		// position indexes the accumulated products; the product's template and query go to
		// TemplateUtils in a bundle, with -1 as the second argument.
		MsProduct msProduct = products.get(position);
		if (msProduct != null) {
			Bundle bundle = new Bundle();
			bundle.putString("template", msProduct.getTemplate());
			bundle.putString("query", msProduct.getQuery());
			TemplateUtils.startTemplate(getActivity2(), -1, bundle);
		}
	}

	/**
	 * 开商品详情总接口
	 * @param productModel
	 */
	public void openDetail(ProductModel productModel) {
		// Opens the detail screen with the tracking id and static id from readIntent, then logs a
		// stat event.
		ProductDetailActivity.start(getActivity2(), productModel.getProduct_id(), productModel.getShop_id(),
				statTrackId, staticId, "",false,null);
		UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_manzengdetail_click");
	}

	/**
	 * 开sku
	 * @param productModel
	 * @param sizeId
	 */
    public void openSku(ProductModel productModel, String sizeId) {
        MsProduct msProduct = new MsProduct();
        // The SKU id joins the product id and size id with an underscore, so product "100" and
        // size "5" give "100_5".
        msProduct.setProduct_id(productModel.getProduct_id() + "_" + sizeId);
        msProduct.setSku_array(productModel.getSku_array());
        msProduct.setAttr_keys(productModel.getAttr_keys());
        msProduct.setTitle(productModel.getProduct_title());
        msProduct.setSales_price(productModel.getProduct_price());
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(productModel.getProduct_img_url());
        msProduct.setImage_urls_head(arrayList);
        msProduct.setStocks(-1);
        // This call passes the selected product and 3, whereas openSkuPage passes no selected
        // product, 1 and the caller's addCartWay.
        SkuActivity.start2(getActivity2(), getSelectedProduct(), msProduct, 3, null, 0, 1);
    }

	/**
	 * 打开店铺
	 */
	public void openStore() {
		// StoreNewActivity.scrollEnabled picks which store screen opens; both receive the same
		// static_id, shopId and trackId extras.
		Intent intent = new Intent(getActivity2(), StoreNewActivity.scrollEnabled ? StoreActivity.class
				: StoreNewActivity.class);
		Bundle b = new Bundle();
		b.putInt("static_id", staticId);// 传入staticId。
		b.putString("shopId", shopId);
		b.putString("trackId", statTrackId);

		intent.putExtras(b);
		ActivityUtils.startActivity(getActivity2(), intent);
	}
	
	
	/**
	 * Implemented by the screen: onSuccess feeds showProducts and showBanner, and
	 * FullGiveResponseCallback feeds showBuyGive.
	 */
	public interface FullCutView extends BaseView {
		public void showProducts(ArrayList<MsProduct> datas);
		public void showBanner(Banner data);
		public void showBuyGive(BuyGiveActivity data);
	}

    /**
     * 请求商品详情
     *
     * @param productId
     * @param type
     */
    public void loadProductDetail(final String productId,final int type) {
        // The result goes to ProductResponseListener, which receives this presenter and the
        // requested type.
        showActionLoading();
        RequestManager.getInstance().requestDefault(ApiUrls.SHOP_HOST,
                MicroShopApi.getProductDetail(type, productId, ""), Model.class,
                new ProductResponseListener(this,type));
    }

    /**
     * 跳转至sku
     *
     * @param msProduct
     */
    public void openSkuPage(MsProduct msProduct, int addCartWay) {
        SkuActivity.start2(getActivity2(), null, msProduct, 1, null, addCartWay, 1);
    }

    public ProductModel getSelectedProduct() {
        return this.selectedProduct;
    }
	public void setSelectedProduct(ProductModel selectedProduct) {
		this.selectedProduct = selectedProduct;
	}
}
