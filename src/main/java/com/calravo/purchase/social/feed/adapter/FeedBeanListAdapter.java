/*
 * Set up exactly like FeedBeanAdapter: a multi-type adapter over BaseBean items whose header and
 * footer delegates go to the base class, with a feed-entry delegate and a banner delegate
 * registered in that order.
 */
package com.calravo.purchase.social.feed.adapter;

import android.content.Context;

import com.calravo.core.adapter.recyclerview.HeaderFooterDelegate;
import com.calravo.core.adapter.recyclerview.MultiTypeAdapter;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.social.feed.adapter.stream.BannerAdapter;
import com.calravo.purchase.social.feed.adapter.stream.FeedListAdapter;

import java.util.List;

public class FeedBeanListAdapter extends MultiTypeAdapter<List<BaseBean>> {
    public FeedBeanListAdapter(Context context, List<BaseBean> t, HeaderFooterDelegate headerAdapter, HeaderFooterDelegate footerAdapter) {
        super(t, headerAdapter, footerAdapter);
        // Registration order and numbers match FeedBeanAdapter, so both adapters render the same
        // item list the same way.
        getDelegatesManager().addDelegate(new FeedListAdapter(context, 1));
        getDelegatesManager().addDelegate(new BannerAdapter(context, 2));
    }
}
