/*
 * Timer callback that, while the fragment still has an attached activity, posts a
 * DestroyWebViewRunnable to that activity's UI thread for the final destroy.
 */
package com.calravo.purchase.microshop.productdetailnew.fragment;

import java.util.TimerTask;

class DestroyWebViewTask extends TimerTask {
	final ProductImageFragment fragment;
	
	DestroyWebViewTask(ProductImageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.attachedActivity != null) {
			Runnable runnable = new DestroyWebViewRunnable(this);
			fragment.attachedActivity.runOnUiThread(runnable);
		}
	}
}
