/*
 * Forwards a click to the owning StoreInfoView's clickListener as an all-products event; that
 * listener must be set before a click arrives.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.view.View;

class StoreInfoFirstClickListener implements View.OnClickListener {

	final StoreInfoView owner;

	StoreInfoFirstClickListener(
			StoreInfoView storeInfoView) {
		this.owner = storeInfoView;
	}

	@Override
	public void onClick(View arg0) {
		owner.clickListener.onAllProductClick(arg0);
	}

}
