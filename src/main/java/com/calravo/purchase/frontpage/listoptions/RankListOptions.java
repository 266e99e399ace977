/*
 * Options for the JKJ rank lists. Requests are paged from the given or default params, and
 * responses parse as Home99Response. tabKey decides which statistics keys each product bean gets
 * and which page-view event is reported. Every response posts EVENT_BUY_LIST_DONE on the default
 * EventBus.
 */
package com.calravo.purchase.frontpage.listoptions;

import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Home99Response;
import com.calravo.purchase.app.model.ItemLinkInfo;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.statistic.StatisticsHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RankListOptions extends BaseListViewOptions {
    public RankListOptions() {
        setFooterEnabled(true);
        setScrollable(false);
    }

    @Override
    public Class<? extends BaseResponse2> getDataClass() {
        return Home99Response.class;
    }

    @Override
    public String requestUrl(String params, int index, int pageSize) {
        // The inherited getRequestParams returns an empty string, so a null params argument pages
        // an empty query unless set elsewhere.
        if (params == null) {
            params = getRequestParams();
        }
        return ApiParams.buildPagedQuery(params, index);
    }

    @Override
    protected void onBeanProcess(BaseBean bean) {
        // Keys are cleared first; only beans that have a template and are products get new ones.
        bean.getUmengList().clear();
        if (bean.getTemplate() != null && bean.isProduct()) {
            if ("JKJ_RANK".equals(tabKey)) {
                bean.getUmengList().addAll(StatisticsHelper.UmengStat.buildKeysWithTotal("99_hot_total_buy"));
            } else if ("JKJ_EXPOSURE".equals(tabKey)) {
                bean.getUmengList().addAll(StatisticsHelper.UmengStat.buildKeysWithTotal("99_manproduct_total_buy"));
            } else {
                // Any other tab key (JKJ, JKJ_EXCLUSIVE or unset) uses a tab-numbered key from the
                // page view's category id plus one. Example: category 0 gives
                // "99_total_buy_tab_1".
                bean.getUmengList().addAll(StatisticsHelper.UmengStat.buildEventKeysWithTotal("99_total_buy", "99_total_buy_tab_" + (getPageView().getCategoryId() + 1)));
            }
        }
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        EventBus.getDefault().post(MainEvent.EVENT_BUY_LIST_DONE);
    }

    @Override
    public String getFooterText(BaseListViewOptions options) {
        return context.getString(R.string.footer_public);
    }

    @Override
    public String getPvEvent(int tabId) {
        // JKJ_RANK and JKJ_EXPOSURE have fixed events; any other key numbers the event from tabId
        // plus one, so tabId 2 gives "99_tab_3_view".
        if ("JKJ_RANK".equals(tabKey)) {
            return "99_hot_view";
        }
        if ("JKJ_EXPOSURE".equals(tabKey)) {
            return "99_manproduct_view";
        }

        return "99_tab_" + (tabId + 1) + "_view";
    }

    @Override
    public ArrayList<String> getPageStatEvents(ItemLinkInfo itemLinkInfo, int tabIndex) {
        return StatisticsHelper.UmengStat.buildEventKeysWithTotal(
                "99_total_buy",
                "99_total_buy_tab_" + (tabIndex + 1));
    }
}
