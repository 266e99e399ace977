/*
 * View contract through which a caller supplies the ListAdapter to show.
 */
package com.calravo.purchase.search;

import android.widget.ListAdapter;

import com.calravo.core.view.BaseView;

public interface ListAdapterCallback extends BaseView {
    public void setListAdapter(ListAdapter mListAdapter);
}
