/*
 * Brand list options for the latiao module. Each request builds its own JSON query and ignores
 * both the params argument and pageSize. After the inherited response handling it posts
 * EVENT_LATIAO on the default EventBus.
 */
package com.calravo.purchase.frontpage.listoptions;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.main.MainEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class LatiaoListOptions extends BrandListOptions {
    public LatiaoListOptions() {
        setBackgroundColor(R.color.default_bg);
    }

    @Override
    public String requestUrl(String params, int index, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "latiao");
        map.put("function", "brandlist");
        map.put("group", "1");
        // The page index goes into the JSON and is also passed to buildPagedQuery; the tab is
        // always today.
        map.put("page", index + "");
        map.put("tab", "today");
        return ApiParams.buildPagedQuery(JSON.toJSONString(map), index);
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        EventBus.getDefault().post(MainEvent.EVENT_LATIAO);
    }
}
