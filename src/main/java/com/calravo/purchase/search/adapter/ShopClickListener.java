/*
 * Opens a template page for the shop the pager is showing: a click records a statistics event,
 * then passes that shop's template and query in a Bundle to TemplateUtils.startTemplate.
 */
package com.calravo.purchase.search.adapter;

import android.os.Bundle;
import android.view.View;

import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;

class ShopClickListener implements View.OnClickListener {
    final ShopPagerAdapter shopAdapter;

    ShopClickListener(ShopPagerAdapter shopAdapter) {
        this.shopAdapter = shopAdapter;
    }

    @Override
    public void onClick(View v) {

        // 事件统计
        UmengStat.trackEvent(shopAdapter.context, "search_list_store");
        Bundle extras = new Bundle();
        // Reads currentShop at click time rather than the shop the page was built for;
        // setPrimaryItem keeps that field on the page in front.
        extras.putString("template", shopAdapter.currentShop.getTemplate());
        extras.putString("query", shopAdapter.currentShop.getQuery());
        TemplateUtils.startTemplate(shopAdapter.context, -1, extras);
    }
}
