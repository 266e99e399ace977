/*
 * Holds the product detail page's request parameters and loaded data, and sends the page's network
 * requests. parseArguments must run first. It fills productId, trackId, staticId, shopId and the
 * version flag, either from a JSON "query" when the template is "CHUCHUITEM" or from plain bundle
 * extras, and closes the view when no productId is found. loadProductDetail then requests the
 * product. ProductDetailResponseHandler writes the product and its sections back into the
 * package-private fields and updates version and shopId. The favorite and join-shop methods send
 * requests whose handlers report to the view.
 */
package com.calravo.purchase.microshop.productdetailnew;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Inspection;
import com.calravo.purchase.app.model.Love;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.model.ProductSummaryInfo;
import com.calravo.purchase.app.model.QualityCheck;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.BrandCommitment;
import com.calravo.purchase.microshop.bean.ProductDetailActivityInfo;
import com.calravo.purchase.microshop.bean.ProductDetailNativeImageText;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.bean.response.AppraiseCount;
import com.calravo.purchase.microshop.bean.response.BaseInfo;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.bean.response.ShopModular;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ProductDetail页面Model。包含页面上的数据和相关操作的方法集合
 */
public class ProductDetailModel {

	/** LOG tag */
	protected static final String LOG_TAG = ProductDetailModel.class
			.getSimpleName();

	/** 商品ID */
	private String productId = "";

	/** shopId **/
	String shopId;

	/** 商品跟踪ID */
	private String trackId = "";

	/** 静态化ID */
	private int staticId = 8;

	/** 版本号ID */
	String version = "";

	/** 标识是否需要版本号 */
	private boolean isNeedVersion;

	/** 模板ID */
	private String template;

	/** 模板数据 */
	private String query;

	/** 商品对象 */
	MsProduct product;

	/** 混精推荐list */
	ArrayList<Love> relevanceList;

	/** 评论对象 */
	AppraiseCount appraiseCount;

	/** 验货对象 */
	Inspection inspection;

	/** 优惠券对象 */
	TempleCoupon coupon;

	/** 品牌承诺对象 */
	BrandCommitment brandCommitment;

	/** 质检对象 */
	QualityCheck qualityCheck;

	/**
	 * Shop (not product) favorite state. Set directly for guests in updateFavorite, and by
	 * ShopModularResponseHandler on success.
	 */
	boolean favorited;

	/** 标识添加/取消收藏的状态 false:取消收藏 true:添加收藏 */
	boolean addFavorite = true;

	/**
	 * The response handlers reach the screen through this field as model.view.
	 */
	ProductDetailPresenterView view;

	public ProductDetailModel(ProductDetailPresenterView view) {
		this.view = view;
	}

	/**
	 * 请求商品数据
	 * */
	public void loadProductDetail() {

		Log.d("wj", "ProductDetailModel, mProductId-->" + productId
				+ ", isNeedVersion-->" + isNeedVersion + ", mVersion-->"
				+ version + ", mStaticsId-->" + staticId);

		// When isNeedVersion is false an empty version is sent; otherwise the version from the
		// arguments, or the last response's max_version.
		RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
				MicroShopApi.getProductDetail(staticId, productId,
				isNeedVersion ? version : ""), Model.class,
				new ProductDetailResponseHandler(this));
	}

	/**
	 * 根据URL query或静态化参数重构数据
	 */
	public void parseArguments(Bundle arguments) {
		if (arguments != null) {
			// 获取查询字符串
			query = arguments.getString("query");
			template = arguments.getString("template");
			if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(template)
					&& template.equals("CHUCHUITEM")) {
				JSONObject jsonObject = JSON.parseObject(query);
				productId = jsonObject.getString("productId");
				// An empty productId closes the page, and the remaining fields keep their
				// defaults.
				if (StringUtils.isEmpty(productId)) {
					view.showToast(R.string.toaster_param_error);
					view.finishView();
				} else {
					// Fields are read in order. If one throws, for example a missing static_id
					// whose null Integer fails to unbox into staticId, the fields after it keep
					// their old values and the exception is only logged. version is not read on
					// this path.
					try {
						trackId = jsonObject.getString("trackId");
						staticId = jsonObject.getInteger("static_id");
						shopId = jsonObject.getString("shopId");
						isNeedVersion = jsonObject
								.getBooleanValue("isNeedVersion");
					} catch (Exception e) {
						Logger.logException("json exception", e);
					}
				}
			} else {
				trackId = arguments.getString("trackId");
				productId = arguments.getString("productId");
				if (StringUtils.isEmpty(productId)) {
					view.showToast(R.string.toaster_param_error);
					view.finishView();
				} else {
					// Bundle.getInt returns 0 when static_id is absent, which replaces the field's
					// default.
					staticId = arguments.getInt("static_id");
					version = arguments.getString("version");
					shopId = arguments.getString("shopId");
					isNeedVersion = arguments
							.getBoolean("isNeedVersion", false);
				}
			}
		} else {
			// A missing bundle is treated the same as a missing product id.
			view.showToast(R.string.toaster_param_error);
			view.finishView();
		}
	}

	public MsProduct getProduct() {
		return product;
	}

	public ArrayList<Love> getRelevanceList() {
		return relevanceList;
	}

	public AppraiseCount getAppraiseCount() {
		return appraiseCount;
	}

	/**
	 * Returns "" instead of null when there is no product or the description is empty.
	 */
	public String getDescription() {

		if (product == null) {
			return "";
		}
		String desc = product.getDescription();
		if (TextUtils.isEmpty(desc)) {
			return "";
		}
		return desc;
	}

	public Inspection getInspection() {
		return inspection;
	}

	public String getProductId() {
		return productId;
	}

	public String getShopId() {
		return shopId;
	}

	public String getTrackId() {
		return trackId;
	}

	public Integer getStaticId() {
		return staticId;
	}

	public boolean isNeedVersion() {
		return isNeedVersion;
	}

	public String getTemplate() {
		return template;
	}

	public String getQuery() {
		return query;
	}

	public TempleCoupon getCoupon() {
		return coupon;
	}

	public BrandCommitment getBrandCommitment() {
		return brandCommitment;
	}

	public QualityCheck getQualityCheck() {
		return qualityCheck;
	}

	/**
	 * This and the product accessors below return null, 0 or "" until a product response has set
	 * product.
	 */
	public ProductDetailNativeImageText getSimpleEditInfo() {
		return product == null ? null : product.getSimple_edit_info();
	}

	public ArrayList<ArrayList<ArrayList<String>>> getSizeParams() {
		return product == null ? null : product.getSize_params();
	}

	public int getEditMode() {
		return product == null ? 0 : product.getEdit_mode();
	}

	public String getParamDescription() {
		return product == null ? "" : product.getParam_description();
	}

	public ProductDetailActivityInfo getActivityInfo() {
		return product == null ? null : product.getActivity_info();
	}

	/**
	 * 收藏商品
	 * 
	 * */
	public void toggleFavorite() {

		ArrayList<String> productIds = new ArrayList<String>();
		productIds.add(productId);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("module", "favorite");
		// FavoriteResponseHandler flips addFavorite only on success, so after a failure the next
		// call sends the same function again.
		params.put("function", addFavorite ? "add" : "remove");

		// For productId "123" this sends params with module=favorite and function=add, and the id
		// array ["123"].
		RequestManager.getInstance().requestDefault(ApiUrls.apiBaseUrl,
				ApiParams.buildChuchuQuery(JSON.toJSONString(params),
						toJsonArray(productIds)), BaseInfo.class,
				new FavoriteResponseHandler(this));
	}

	/**
	 * Quotes each id and adds a comma after it, then deleteCharAt drops the last comma: ids a and
	 * b give ["a","b"]. At least one id is expected; with none, the "[" is removed and the result
	 * is "]".
	 */
	private String toJsonArray(ArrayList<String> products) {
		StringBuilder jsonArray = new StringBuilder();
		jsonArray.append("[");
		for (String goodsId : products) {
			jsonArray.append("\"" + goodsId + "\",");
		}
		jsonArray.deleteCharAt(jsonArray.length() - 1);
		jsonArray.append("]");
		return jsonArray.toString();
	}

	/**
	 * 加入chuchushop
	 * */
	public void joinChuchuShop() {

		// Uses the loaded product's id, not the productId from the arguments, so calling this
		// before the product response arrives gives the failure toast.
		if (product == null || TextUtils.isEmpty(product.getProduct_id())) {
			view.showToast(R.string.join_chuchu_shop_failed);
			return;
		}
		RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
				MicroShopApi.addProductToUserShop(product.getProduct_id()),
				String.class, new JoinShopResponseHandler(this));
	}

	/**
	 * 更新收藏店铺,同时适用已登录与未登录
	 * 
	 * @param isCancelShopCollectionNew
	 *            true 取消收藏 false 收藏
	 */
	public void updateFavorite(boolean isCancelShopCollectionNew) {

		final ArrayList<String> shopIds = new ArrayList<String>();
		shopIds.add(getShopId());
		// Guests are answered at once from the local database; logged-in users wait for the server
		// reply in ShopModularResponseHandler.
		boolean isLoggedIn = AccountManager.isLoggedIn(CalravoApplication
				.getAppContext());
		if (!isLoggedIn) {
			if (isCancelShopCollectionNew) {
				StorageDbManager.getInstance(CalravoApplication.getAppContext())
						.deleteShopFavorites(shopIds);
				favorited = false;
			} else {
				StorageDbManager.getInstance(CalravoApplication.getAppContext())
						.insertShopFavorite(getShopId());
				favorited = true;
			}
			view.onFavoriteChanged(favorited);
			return;
		}

		RequestManager.getInstance().requestDefault(
				ApiUrls.wxBaseUrlString,
				MicroShopApi.updateShopCollection(shopIds, !isCancelShopCollectionNew),
				ShopModular.class, new ShopModularResponseHandler(this, isCancelShopCollectionNew));
		
	}

	public ProductSummaryInfo getProductSummaryInfo() {
		return product == null ? null : product.getProductSummaryInfo();
	}
}
