/*
 * Routes a tap on the top bar's left button to the activity's back handling.
 */
package com.calravo.purchase.microshop.orderlist;

import android.view.View;

/*
 * 点击返回
 */
class ActivityBackClickListener implements View.OnClickListener {
	
	final OrderListActivity activity;
        
    ActivityBackClickListener(OrderListActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.onBackPressed();
    }
    
}
