/*
 * Cancel button of the first-pay failure dialog: closes the dialog through FirstPayHelper and
 * records the decline as an analytics event, with no other action.
 */
package com.calravo.purchase.microshop.firstpay;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomDialog;

class FirstPayCancelListener implements CustomDialog.DialogButtonListener{
	final FirstPayHelper helper;
	
	FirstPayCancelListener(FirstPayHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onButtonClick(View view) {
		helper.dismissDialog();
		UmengStat.trackEvent(CalravoApplication.getAppContext(),
				"pc_firstorder_failedalert_no");
	}
}
