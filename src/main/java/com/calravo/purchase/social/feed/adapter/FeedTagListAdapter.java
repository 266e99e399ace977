/*
 * Shows a list of FeedTagListModel rows through a single tag-list delegate, with header and footer
 * delegates passed to the base class.
 */
package com.calravo.purchase.social.feed.adapter;

import android.content.Context;

import com.calravo.core.adapter.recyclerview.HeaderFooterDelegate;
import com.calravo.core.adapter.recyclerview.MultiTypeAdapter;
import com.calravo.purchase.social.bean.FeedTagListModel;
import com.calravo.purchase.social.feed.adapter.taglist.TagListAdapter;

import java.util.List;

public class FeedTagListAdapter extends MultiTypeAdapter<List<FeedTagListModel>> {
    public FeedTagListAdapter(Context context, List<FeedTagListModel> t, HeaderFooterDelegate headerAdapter, HeaderFooterDelegate footerAdapter) {
        super(t, headerAdapter, footerAdapter);
        // With one delegate registered, every row in the list is handed to this tag-list delegate.
        getDelegatesManager().addDelegate(new TagListAdapter(context, 1));
    }
}
