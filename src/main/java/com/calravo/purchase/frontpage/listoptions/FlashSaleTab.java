/*
 * Configures the flash-sale tab. It requests paged data parsed as PanicBuyResponse under the
 * "SECKILL" template and gives each product or banner a view handler by its style. Start, during
 * and end styles use the one-product item, and the tomorrow style uses the two-product item and is
 * forced to two columns. Each product is also tagged with statistics keys built from the page's
 * category id.
 */
package com.calravo.purchase.frontpage.listoptions;

import com.calravo.purchase.app.adapter.group.BannerViewHandler;
import com.calravo.purchase.app.adapter.group.PanicBuyOneProductItem;
import com.calravo.purchase.app.adapter.group.PanicBuyTwoProductItem;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.DataListStyle;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.PanicBuyResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.group.ProductStyle;
import com.calravo.purchase.statistic.StatisticsHelper;

/**
 * 限时抢购Tab
 */
public class FlashSaleTab extends BaseListViewOptions {

	@Override
	public Class<? extends BaseResponse2> getDataClass() {
		return PanicBuyResponse.class;
	}

	@Override
	public String requestUrl(String params, int startPage, int pageCount) {
		// Null params fall back to getRequestParams; only params and startPage go into the URL.
		if (params == null) {
			params = getRequestParams();
		}
		return ApiParams.buildPagedQuery(params, startPage);
	}

	@Override
	public String getTemplateName() {
		return "SECKILL";
	}

	@Override
	protected void applyStyle(BaseBean bean, DataListStyle style) {
		if (style == null) {
			return;
		}
		int styleId = style.getStyleId();
		// Beans with any other style, or beans that are neither product nor banner, are left
		// untouched.
		switch (styleId) {
		case ProductStyle.PANIC_BUY_START_STYLE:
		case ProductStyle.PANIC_BUY_DURING_STYLE:
		case ProductStyle.PANIC_BUY_END_STYLE:
			if (bean.isProduct()) {
				((Product) bean).setStyleId(styleId);
				bean.setViewHandlerType(PanicBuyOneProductItem.class.getName());
			} else if (bean.isBanner()) {
				bean.setViewHandlerType(BannerViewHandler.class.getName());
			}
			break;
		case ProductStyle.PANIC_BUY_TOMORROW_STYLE:
			if (bean.isProduct()) {
				((Product) bean).setStyleId(styleId);
				bean.setViewHandlerType(PanicBuyTwoProductItem.class.getName());
			} else if (bean.isBanner()) {
				bean.setViewHandlerType(BannerViewHandler.class.getName());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(BaseResponse2 response) {
		super.onResponse(response);
	};

	@Override
	protected int getColumnCount(DataListStyle stype) {
		if (stype == null) {
			return 1;
		}
		int columns = stype.getColumns();
		// The tomorrow style always gets 2 columns whatever the server sends; a null style gives
		// 1.
		if (stype.getStyleId() == ProductStyle.PANIC_BUY_TOMORROW_STYLE) {
			columns = 2;
		}
		return columns;
	}

	@Override
	protected void prepareBean(BaseBean bean, Group group) {
		super.prepareBean(bean, group);
		// After the base preparation, each bean copies its group's style and countdown.
		bean.setGroupStyle(group.getGroupStyle());
		bean.setCountdown(group.getCountdown());
	}

	@Override
	protected void onBeanProcess(BaseBean bean) {
		bean.getUmengList().clear();
        if (bean.getTemplate() != null) {
            if(bean.isProduct()){
            	String key = "flashsale_all_total_buy";
            	// The tab number is categoryId + 1 with no separator, so categoryId 2 gives
            	// "flashsale_total_buy_tab3".
            	String pageKey = "flashsale_total_buy_tab" + (getPageView().getCategoryId() + 1);
                bean.getUmengList().addAll(StatisticsHelper.buildEventKeysWithTotal(key,pageKey));
            }
        }
	}
	
	@Override
	public String getPvEvent(int index) {
		// The index is shown from 1: index 0 gives "flashsale_tab_1_view".
		return "flashsale_tab_" + (index + 1) + "_view";
	}

}
