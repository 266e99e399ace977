/*
 * Destroys the fragment's web view on the thread running it and clears the field, logging any
 * exception message instead of throwing.
 */
package com.calravo.purchase.microshop.productdetailnew.fragment;

import com.calravo.core.utils.log.Logger;

class DestroyWebViewRunnable implements Runnable {
	final DestroyWebViewTask task;

	DestroyWebViewRunnable(DestroyWebViewTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.fragment.webView.destroy();
			task.fragment.webView = null;
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}
	}
}
