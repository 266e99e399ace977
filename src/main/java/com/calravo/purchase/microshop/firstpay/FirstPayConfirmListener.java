/*
 * Confirm button of the first-pay failure dialog: closes the dialog through FirstPayHelper, opens
 * the pay course page in the web view for the stored activity, and then records an analytics
 * event.
 */
package com.calravo.purchase.microshop.firstpay;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomDialog;

class FirstPayConfirmListener implements CustomDialog.DialogButtonListener{
	final FirstPayHelper helper;
	final Activity activity;
	
	FirstPayConfirmListener(FirstPayHelper helper, Activity activity) {
		this.helper = helper;
		this.activity = activity;
	}

	@Override
	public void onButtonClick(View view) {
		helper.dismissDialog();
		helper.openPayCourse(activity);
		UmengStat.trackEvent(CalravoApplication.getAppContext(),
				"pc_firstorder_failedalert_yes");
	}
}
