/*
 * Receives the reply to ProductDetailModel.loadProductDetail and copies its sections into that
 * model. On status 0 with data, product and the recommendation list are stored, each replaced by
 * an empty object when absent. Inspection, coupon, brand commitment, quality check and appraise
 * counts are stored as they are and may stay null. A missing data block, any other status and a
 * network error each go to their own view callback.
 */
package com.calravo.purchase.microshop.productdetailnew;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.model.Data;
import com.calravo.purchase.app.model.Love;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.microshop.bean.response.MsProduct;

import java.util.ArrayList;

class ProductDetailResponseHandler extends HttpCallback {
	final ProductDetailModel model;

	ProductDetailResponseHandler(ProductDetailModel productDetailModel) {
		this.model = productDetailModel;
	}

	@Override
	public void onResponse(Object response) {
		handleProductResponse((Model) response);
	}

	@Override
	public void onErrorResponse(VolleyError netWorkError) {
		Logger.e(ProductDetailModel.LOG_TAG,
				"请求商品详情数据错误:" + netWorkError.getMessage());
		model.view.showNetworkError(netWorkError);
	}

	/**
	 * 处理商品详情信息
	 */
	public void handleProductResponse(Model model) {
		// A null reply returns silently, and the view gets no callback.
		if (model == null)
			return;
		int status = model.getStatus();
		if (status == 0) {

			Data data = model.getData();
			if (data == null) {
				this.model.view.onProductEmpty();
				return;
			}
			// 商品信息
			this.model.product = data.getProduct();
			if (this.model.product == null) {
				this.model.product = new MsProduct();
			}

			this.model.relevanceList = data.getRelevance_list();
			if (this.model.relevanceList == null) {
				this.model.relevanceList = new ArrayList<Love>();
			}

			this.model.inspection = data.getGoodscheck();
			this.model.coupon = data.getCoupon_tmpl();

			this.model.brandCommitment = data.getBrandscheck();
			this.model.qualityCheck = data.getQualityCheck();

			this.model.appraiseCount = data.getFaillist();
			// onProductLoaded runs before version and shopId are updated, so code it triggers
			// still sees the earlier values. A max_version of 3 then becomes version "3".
			this.model.view.onProductLoaded();
			this.model.version = this.model.product.getMax_version() + "";
			this.model.shopId = this.model.product.getShop_id();

		} else {
			this.model.view.onStatusError(status);
		}
	}
}
