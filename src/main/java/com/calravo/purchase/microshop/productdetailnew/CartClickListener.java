/*
 * Handles a tap on the cart popup's purchase button: it closes that popup, then opens the goods
 * cart list from the popup manager's stored context.
 */
package com.calravo.purchase.microshop.productdetailnew;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;

/**
 * 购物事件处理
 */
class CartClickListener implements View.OnClickListener {

	final PopupManager popupManager;

	CartClickListener(PopupManager popupManager) {
		this.popupManager = popupManager;
	}

	@Override
	public void onClick(View v) {
		popupManager.dismissCartPopup();
		// FLAG_ACTIVITY_NEW_TASK lets startActivity run even when the stored context is not an
		// Activity.
		Intent intent = new Intent(popupManager.context, GoodsCartListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		popupManager.context.startActivity(intent);
	}
}
