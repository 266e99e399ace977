/*
 * Handles taps on rows of the brand list. Each tap records a click event and opens the template
 * for that row from the fragment's merged banner list. A second event is recorded when the row
 * index is below the hot-brand count.
 */
package com.calravo.purchase.search;

import android.view.View;
import android.widget.AdapterView;

import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final HotBrandFragment fragment;

    BrandItemClickListener(HotBrandFragment hotBrandFragment) {
        this.fragment = hotBrandFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 品牌分类点击事件
        UmengStat.onEvent("search_brand_all");
        if (fragment.allBanners != null){
            TemplateUtils.startTemplate(fragment.allBanners, position);
        }
        if (fragment.hotBrands != null) {
            // A null hotBrands list skips the hot-brand event, and so does a position at or past
            // its size.
            if (position < fragment.hotBrands.size()) {
                UmengStat.onEvent("search_brand_hot");
            }
        }
    }
}
