/*
 * Forwards a click to the owning StoreInfoView's clickListener as a call-seller event; that
 * listener must be set before a click arrives.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.view.View;

class StoreInfoFifthClickListener implements View.OnClickListener {
	
	final StoreInfoView owner;

	StoreInfoFifthClickListener(
			StoreInfoView storeInfoView) {
		this.owner = storeInfoView;
	}

	@Override
	public void onClick(View arg0) {
		owner.clickListener.onCallSellerClick(arg0);

	}

}
