/*
 * Handles a tap on one image in the image browser pager. It logs three statistics events, then
 * opens the image's template and query with the browser's stat URL under the "LIST_IMG" source.
 * When the browser sits in an Activity, it also overrides that Activity's transition animation.
 */
package com.calravo.purchase.social.feed.view;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.statistic.StatisticsHelper;

class FeedImageClickListener implements View.OnClickListener {
    final ImageBrowserView.ImagePagerAdapter adapter;
    final FeedImageModel model;

    FeedImageClickListener(ImageBrowserView.ImagePagerAdapter imagePagerAdapter, FeedImageModel imageModel) {
        adapter = imagePagerAdapter;
        model = imageModel;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "social_pic");
        StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "social_picscroll");
        StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "social_mypic_feedclick");
        // A null model still logs all three events but opens nothing.
        if (model != null) {
            // The stat URL is read from the browser view rather than from the model, so every
            // image in one browser shares it.
            TemplateUtils.startTemplate(adapter.imageBrowserView.getContext(), model.getTemplate(), model.getQuery(), adapter.imageBrowserView.statUrl, "LIST_IMG");
            if (adapter.imageBrowserView.getContext() instanceof Activity) {
                AppUtils.overrideTransitionAnim((Activity) adapter.imageBrowserView.getContext(), false);
            }
        }
    }
}
