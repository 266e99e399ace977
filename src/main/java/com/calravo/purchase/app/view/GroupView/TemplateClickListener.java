/*
 * Handles taps on the scroll header grid: it opens the template for the tapped banner and passes
 * the row size to the builder for analytics.
 */
package com.calravo.purchase.app.view.GroupView;

import android.view.View;

import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.LineGridView;

import java.util.ArrayList;

class TemplateClickListener implements LineGridView.OnItemClickCallback{
    final ArrayList bannerList;
    final int numberPerRow;
    final GroupViewBuilder builder;

    TemplateClickListener(GroupViewBuilder groupViewBuilder, ArrayList bannerList, int numberPerRow) {
        this.builder = groupViewBuilder;
        this.bannerList =bannerList;
        this.numberPerRow=numberPerRow;
    }

    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        TemplateUtils.startTemplate(bannerList, position);
        // numberPerRow is used as the group size, so only rows of 2, 3 or 4 produce an event.
        builder.sendStatistic(numberPerRow,position);
    }
}
