/*
 * Item-click handler that passes the PreProductListView's whole product list, with the clicked
 * position and row id, to that view's ProductClickListener.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

    final PreProductListView listView;


    ProductItemClickListener(PreProductListView view) {
        this.listView = view;
    }


    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        // Clicks are dropped without effect until both the listener and the list data are set on
        // the view.
        if((listView.clickListener != null) && (listView.listInfo != null)){
            listView.clickListener.onProductsLoaded(listView.listInfo.getProduct_list(), position, id);
        }

    }
}
