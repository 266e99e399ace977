/*
 * Click handler for the pay tips header. It logs a debug line, records
 * "pc_order_waitbuy_paytutorial" against the fragment's activity, then calls the fragment's
 * openPayCourse to show the payment tutorial page.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.statistic.tracking.UmengStat;

class PayTipsClickListener implements View.OnClickListener {
    
    final OrderListFragment2 fragment;

    PayTipsClickListener(OrderListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 显示支付教程
        Logger.debug("dev[addPayTipsBar]", "gotoPayCourse-->");
        UmengStat.trackEvent(
                fragment.getActivity(),
                "pc_order_waitbuy_paytutorial");
        
        fragment.openPayCourse();
    }
}
