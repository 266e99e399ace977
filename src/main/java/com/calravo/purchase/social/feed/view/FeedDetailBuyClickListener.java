/*
 * Handles the buy tap on a product in a feed detail view by logging analytics events and then
 * opening the product's template page. Each tap logs three events: the overall buy event, the
 * detail-page buy event and one sex-specific event. Only after that does it start the template.
 */
package com.calravo.purchase.social.feed.view;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.statistic.StatisticsHelper;

class FeedDetailBuyClickListener implements View.OnClickListener {
    final ProductListView view;
    final Product product;
    FeedDetailBuyClickListener(ProductListView view, Product product) {
        this.view = view;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Feed流中的立即购买
        StatisticsHelper.UmengStat.trackEvent(
                CalravoApplication.getAppContext(), "social_total_buy");
        StatisticsHelper.UmengStat.trackEvent(
                CalravoApplication.getAppContext(), "social_total_buy_feed_picdet");
        // Any sex other than Sex.SEX_BOY goes to the female branch, so each tap logs exactly one
        // of the two sex events.
        if (AppPreferences.getInstance().getSex(CalravoApplication.getAppContext()) == Sex.SEX_BOY) {
            StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(),
                    "social_total_buy_male");
        } else {
            StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(),
                    "social_total_buy_female");
        }
        // The product's template and query pick the destination, and the context comes from the
        // held ProductListView. The list view's sourceTag is passed on, and "DETAIL_PRODUCT" marks
        // the detail page as the entry point.
        TemplateUtils.startTemplate(view.getContext(),
                product.getTemplate(), product.getQuery(),
                view.sourceTag,
                "DETAIL_PRODUCT");
    }
}
