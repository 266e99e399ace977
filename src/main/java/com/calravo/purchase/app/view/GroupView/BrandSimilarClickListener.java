/*
 * Grid-item click handler for the similar-brands footer. It takes the banner at the tapped
 * position from the same list the grid's adapter shows, copies its query, template and stat URL
 * into a Bundle, opens that template with -1 as the second argument, and logs a "brand_similar"
 * event.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.ArrayList;

final class BrandSimilarClickListener implements AdapterView.OnItemClickListener {

    /**
     * Raw list whose elements are cast to Banner on click, so every position must index a Banner.
     */
    final ArrayList banners;
    final Context context;

    BrandSimilarClickListener(ArrayList banners, Context context){
        this.banners = banners;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Banner banner = (Banner) banners.get(position);
        Bundle data = new Bundle();
        data.putString("query", banner.getQuery());
        data.putString("template", banner.getTemplate());
        data.putString("statUrl", banner.getStatUrl());
        TemplateUtils.startTemplate(context, -1, data);
        StatisticsHelper.trackEvent(context, "brand_similar");
        
    }
}
