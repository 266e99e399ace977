/*
 * Handles taps on a product cell inside the grid that ProductExpandableAdapter shows as a group's
 * child row. The tapped Product is passed to the adapter's StorePresenter through
 * openProductDetail, and then Umeng events are recorded.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

class ChildItemClickListener implements AdapterView.OnItemClickListener {

    final ProductExpandableAdapter outer;

    final ArrayList products;

    ChildItemClickListener(ProductExpandableAdapter outer, ArrayList products) {
        this.outer = outer;
        this.products=products;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into the raw Product list the grid was built from. The
        // adapter's listener must already be set through setListener, because it is used here
        // without a check.
        outer.listener.openProductDetail((Product) products.get(position));

        UmengStat.trackEvent(CalravoApplication.getAppContext(), "store_list_newgoods");
        //强购按钮点击事件
        if(!TextUtils.isEmpty(((Product)products.get(position)).getLimited_buy())){
            // This second event is recorded only for products with a non-empty limited-buy label.
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "store_qianggouicon_click");
        }

    }
}
