/*
 * Puts an InnerListView inside the pull-to-refresh base, which builds it through
 * createRefreshableView and pulls it vertically.
 */
package com.calravo.purchase.app.view.mhvp;

import android.content.Context;
import android.util.AttributeSet;

import com.calravo.core.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh wrapper around an InnerListView.
 */
public class PullToRefreshInnerListView extends PullToRefreshAdapterViewBase<InnerListView> {

    public PullToRefreshInnerListView(Context context) {
        super(context);
    }

    public PullToRefreshInnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected InnerListView createRefreshableView(Context context, AttributeSet attrs) {
        InnerListView listView = new InnerListView(context, attrs);
        // The list gets the framework list id, so a lookup of android.R.id.list inside this
        // wrapper finds it.
        listView.setId(android.R.id.list);
        return listView;
    }
}
