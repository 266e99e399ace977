/*
 * Configures the top tab: paged BuyResponse data with footer and scrolling on and a white
 * background. Each response posts MainEvent.EVENT_BUY_LIST_DONE on the default EventBus. Every
 * bean's statistics key list is cleared and nothing is added back.
 */
package com.calravo.purchase.frontpage.listoptions;

import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.main.MainEvent;

import de.greenrobot.event.EventBus;

public class TopTab extends BaseListViewOptions {

	public TopTab() {
		this.setFooterEnabled(true);
		this.setScrollable(true);
		// Passes a color resource id, not a resolved color value.
		this.setBackgroundColor(R.color.color_white);
	}

	@Override
	public String requestUrl(String params, int startPage, int pageCount) {
        if (params == null) {
            params = getRequestParams();
        }
        return ApiParams.buildPagedQuery(params, startPage);
	}

	@Override
	public Class<? extends BaseResponse2> getDataClass() {
		return BuyResponse.class;
	}

	@Override
	public void onResponse(BaseResponse2 response) {
		// Posts the event for every response without calling the base onResponse.
		EventBus.getDefault().post(MainEvent.EVENT_BUY_LIST_DONE);
	}

	@Override
	protected void onBeanProcess(BaseBean bean) {
		bean.getUmengList().clear();
        // Whether or not a template exists, the bean leaves with an empty key list.
        if (bean.getTemplate() == null) {
            return;
        }
	}
	
	@Override
	public String getPvEvent(int index) {
		return "zdm_top_view";
		
	}


}
