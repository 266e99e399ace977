/*
 * Builds a list adapter over BaseBean items, passing the header and footer delegates to the base
 * class and registering one delegate for feed entries and one for banners, so each row is drawn by
 * whichever registered delegate accepts it.
 */
package com.calravo.purchase.social.feed.adapter;

import android.content.Context;

import com.calravo.core.adapter.recyclerview.HeaderFooterDelegate;
import com.calravo.core.adapter.recyclerview.MultiTypeAdapter;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.social.feed.adapter.stream.BannerAdapter;
import com.calravo.purchase.social.feed.adapter.stream.FeedListAdapter;

import java.util.List;

public class FeedBeanAdapter extends MultiTypeAdapter<List<BaseBean>> {
    public FeedBeanAdapter(Context context, List<BaseBean> t, HeaderFooterDelegate headerAdapter, HeaderFooterDelegate footerAdapter) {
        super(t, headerAdapter, footerAdapter);
        // The second argument is handed to each delegate's constructor; the feed delegate gets 1
        // and the banner delegate gets 2.
        getDelegatesManager().addDelegate(new FeedListAdapter(context, 1));
        getDelegatesManager().addDelegate(new BannerAdapter(context, 2));
    }
}
