/*
 * View contract, implemented by SearchFragment, for setting the list adapter and toggling its
 * footer.
 */
package com.calravo.purchase.search;

import android.widget.BaseAdapter;

import com.calravo.core.view.BaseView;

public interface SearchListView extends BaseView {

    public void hideFooter();

    public void showFooter();

    public void setAdapter(BaseAdapter adapter);

}
