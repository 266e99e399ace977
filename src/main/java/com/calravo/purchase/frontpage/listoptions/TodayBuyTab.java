/*
 * Configures the daily-deals tab: paged BuyResponse data with the footer and load-more on and
 * scrolling off. It names page-view and purchase statistics by tab number (index + 1), sets the
 * footer text from a string resource, and tags products, brands and banners with their own
 * statistics keys.
 */
package com.calravo.purchase.frontpage.listoptions;

import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.model.ItemLinkInfo;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.ArrayList;

public class TodayBuyTab extends BaseListViewOptions {

    public TodayBuyTab() {
		// These flags sit in the base options; FrontListFragment, for example, checks
		// isFooterEnabled to decide how scroll listeners are chained.
		this.setFooterEnabled(true);
        this.setLoadMore(true);
		this.setScrollable(false);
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
        return ApiParams.buildPagedQuery(params, startPage);
	}

	@Override
	public String getPvEvent(int index) {
		return "zdm_tab_" + (index + 1) + "_view";
	}

	@Override
	public ArrayList<String> getPageStatEvents(ItemLinkInfo info, int index) {
		// Builds the total-buy keys for the tab; index 1 adds "zdm_total_buy_tab_2".
		return StatisticsHelper.buildEventKeysWithTotal(
                "zdm_total_buy", "zdm_total_buy_tab_" + (index + 1));
	}
	
	@Override
	public String getFooterText(BaseListViewOptions options) {
		return this.context.getString(R.string.footer_todayBuy);
	}
	
	@Override
	protected void onBeanProcess(BaseBean bean) {
        bean.getUmengList().clear();
        if (bean.getTemplate() == null) {
            return;
        }
        // The checks are independent, so a bean flagged as more than one kind gets every matching
        // key, for example product keys plus the "99_banner" key.
        if (bean.isProduct()) {
            bean.getUmengList().addAll(StatisticsHelper.buildEventKeysWithTotal(
                    "zdm_total_buy", "zdm_total_buy_tab_" + (getPageView().getCategoryId() + 1)));
        }
        if (bean.isBrand()) {
            bean.getUmengList().add("zdm_brand_tab_" + (getPageView().getCategoryId() + 1));
        }
        if (bean.isBanner()) {
            bean.getUmengList().add("99_banner");
        }
	}

}
