/*
 * Options for the fashion list. Requests page a fixed JSON query (module fashion, function list,
 * group 1, page 1) through ApiParams.buildPagedQuery, and responses parse as Home99Response. Each
 * bean's statistics keys are rebuilt from scratch. After every response it posts
 * EVENT_BUY_LIST_DONE on the default EventBus and shows a mask dialog only if createMask returns
 * one.
 */
package com.calravo.purchase.frontpage.listoptions;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Home99Response;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.statistic.StatisticsHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class FashionListOptions extends BaseListViewOptions {
    public FashionListOptions() {
        // Stored as a colour resource id, which getBackgroundColor resolves through the context
        // resources.
        setBackgroundColor(R.color.default_bg);
    }

    @Override
    public String requestUrl(String params, int index, int pageSize) {
        // A null params argument falls back to the default query; pageSize is not used.
        if (params == null) {
            params = getRequestParams();
        }
        return ApiParams.buildPagedQuery(params, index);
    }

    @Override
    public Class<? extends BaseResponse2> getDataClass() {
        return Home99Response.class;
    }

    @Override
    public String getTemplateName() {
        return "FASHION";
    }

    @Override
    public String getRequestParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("module", "fashion");
        map.put("function", "list");
        map.put("group", "1");
        map.put("page", "1");
        return JSON.toJSONString(map);
    }

    @Override
    protected void onBeanProcess(BaseBean bean) {
        bean.getUmengList().clear();
        if (bean.getTemplate() != null) {
            if (bean.isProduct()) {
                bean.getUmengList().addAll(StatisticsHelper.UmengStat.buildKeysWithTotal("fashion_total_buy"));
            }
            if (bean.isBanner()) {
                bean.getUmengList().add("fashion_banner_list");
            }
        }
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        EventBus.getDefault().post(MainEvent.EVENT_BUY_LIST_DONE);
        // The inherited createMask returns null, so no dialog is shown unless a subclass supplies
        // one.
        Dialog dialog = createMask(getContext(), null);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public String getPvEvent(int tabId) {
        return "fashion_index_view";
    }
}
