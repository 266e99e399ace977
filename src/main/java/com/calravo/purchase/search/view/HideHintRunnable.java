/*
 * Hides the SideBar's letter hint view; SideBar posts this with a delay after the finger lifts.
 */
package com.calravo.purchase.search.view;

import android.view.View;

class HideHintRunnable implements Runnable {
    final SideBar sideBar;

	HideHintRunnable(SideBar sideBar) {
		this.sideBar = sideBar;
	}

	@Override
	public void run() {
		sideBar.hintView.setVisibility(View.INVISIBLE);
	}
}
