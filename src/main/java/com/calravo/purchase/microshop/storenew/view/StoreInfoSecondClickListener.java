/*
 * Forwards a click to the owning StoreInfoView's clickListener as a new-product event; that
 * listener must be set first.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.view.View;

class StoreInfoSecondClickListener implements View.OnClickListener {
	
	final StoreInfoView owner;

	StoreInfoSecondClickListener(StoreInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.clickListener.onNewProductClick(arg0);
	}

}
