/*
 * Configures special-topic lists, parsed as BuyResponse with load-more turned off. When the host's
 * template is "MSSHOPSPECIAL", both the request and the base URL switch to the micro-shop API;
 * otherwise it builds a paged query against the main API base. Default params are a JSON object
 * naming the special module's list function. Responses shown inside SpecialDetailActivity also set
 * up that screen's share button.
 */
package com.calravo.purchase.frontpage.listoptions;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.buy.detail.SpecialDetailActivity;
import com.calravo.purchase.buy.detail.SpecialDetailPresenter;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

public class SpecialTab extends BaseListViewOptions {

	public SpecialTab() {
		// 没有加载更多
		setLoadMore(false);
	}

	@Override
	public Class<? extends BaseResponse2> getDataClass() {
		return BuyResponse.class;
	}

	@Override
	public String requestUrl(String params, int startPage, int pageCount) {
        if (params == null) {
            params = getRequestParams();
        }
        // requestUrl and getListUrl use the same template test, so the micro-shop request always
        // goes to the micro-shop base URL.
        if (getHost().getTemplate().equals("MSSHOPSPECIAL")) {
			return MicroShopApi.buildRequestFromJson(params);
		}
		return ApiParams.buildPagedQuery(params, startPage);
	}

	@Override
	public String getListUrl() {
		if (getHost().getTemplate().equals("MSSHOPSPECIAL")) {
			return ApiUrls.wxBaseUrlString;
		}
		return ApiUrls.apiBaseUrl;
	}

	@Override
	public String getRequestParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("module","special");
		map.put("function","list");
		// The JSON holds module "special" and function "list"; key order follows the HashMap.
		return JSON.toJSONString(map);
	}
	@Override
	public void onResponse(BaseResponse2 response) {
		// A topic page shares through its host activity's share button.
		if (context instanceof SpecialDetailActivity) {
			((SpecialDetailPresenter) ((SpecialDetailActivity) context).getPresenter()).bindShareButton((BuyResponse) response);
		}
	}

	@Override
	protected void onBeanProcess(BaseBean bean) {
		bean.getUmengList().clear();
		// Beans without a template keep the cleared, empty key list; every other bean gets the
		// same key set.
		if (bean.getTemplate() == null) {
			return;
		}
        bean.getUmengList().addAll(StatisticsHelper.buildKeysWithTotal("zdm_special_towline_buy"));
	}

	@Override
	public String getPvEvent(int index) {
		// The same page-view name is used for every index.
		return "zdm_select_view";
	}
}
