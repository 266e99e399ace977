/*
 * Options for the level special list. Requests use module special and function level, paged
 * through ApiParams.buildPagedQuery, and responses parse as BuyResponse. Both LEVELSPECIALLIST and
 * HOME_CUSTOM_SEC map to this class in the factory.
 */
package com.calravo.purchase.frontpage.listoptions;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.frontpage.GroupListEvent;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.HashMap;

public class LevelSpecialListOptions extends BaseListViewOptions {
    public LevelSpecialListOptions() {
        // Footers are already enabled by default in the base; this keeps that explicit.
        setFooterEnabled(true);
    }

    @Override
    public Class<? extends BaseResponse2> getDataClass() {
        return BuyResponse.class;
    }

    @Override
    public String getTemplateName() {
        return "LEVELSPECIALLIST";
    }

    @Override
    public String getRequestParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("module", "special");
        map.put("function", "level");
        return JSON.toJSONString(map);
    }

    @Override
    public void handleGroup(Group group, GroupListEvent event) {
        super.handleGroup(group, event);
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
    protected void onBeanProcess(BaseBean bean) {
        bean.getUmengList().clear();
        if (bean.getTemplate() != null && bean.isProduct()) {
            bean.getUmengList().addAll(StatisticsHelper.UmengStat.onSuccess());
        }
    }
}
