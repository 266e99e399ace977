/*
 * Scroll options for the JKJ family of templates: it requests module 99 with the all tab, group 1,
 * page 1, and expects a Home99Response. It shows no divider, creates no mask dialog and ignores
 * popup data.
 */
package com.calravo.purchase.frontpage.scrolloptions;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Home99Response;
import com.calravo.purchase.mask.MaskDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class JkjOptions extends ScrollOptions {
    public JkjOptions() {
        setDividerVisible(false);
    }

    @Override
    public String getTemplateName() {
        return "JKJ";
    }

    @Override
    public String buildRequestParams() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("module", "99");
        param.put("tab", "all");
        param.put("group", "1");
        param.put("page", "1");
        return JSON.toJSONString(param);
    }

    @Override
    public Class<? extends BaseResponse2> getResponseClass() {
        return Home99Response.class;
    }

    @Override
    public MaskDialog createMaskView(Context context, ArrayList<Banner> bannerList) {
        return null;
    }

    @Override
    public String getSortKey(Banner banner, int indext) {
        // Tab keys are numbered from 1, so index 0 gives 99_tab_1 and index 2 gives 99_tab_3.
        return "99_tab_" + (indext + 1);// 索引从1开始
    }

    @Override
    public void onPopupData(BaseResponse2 response) {

    }
}
