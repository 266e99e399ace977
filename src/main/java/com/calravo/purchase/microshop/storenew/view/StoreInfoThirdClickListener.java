/*
 * Forwards a click to the owning StoreInfoView's clickListener as an inspection event; that
 * listener must be set first.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.view.View;

class StoreInfoThirdClickListener implements View.OnClickListener {
	
	final StoreInfoView owner;
	
	StoreInfoThirdClickListener(StoreInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.clickListener.onInspectionClick(arg0);
	}

}
