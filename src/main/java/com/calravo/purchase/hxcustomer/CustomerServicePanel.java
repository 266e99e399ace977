/*
 * Keeps one popup badge in step with the stored unread counts. Each start call adds the two
 * counters and hides the badge when the sum is zero or the anchor cannot host a window. Otherwise
 * it creates the popup once, updates its number and shows it if it is hidden. start can be called
 * repeatedly as the counts change.
 */
package com.calravo.purchase.hxcustomer;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.hxcustomer.activity.ConversationListActivity;

/**
 * The floating customer-service badge of the home tab: it shows the count of unread chat messages
 * above the anchor (the tab bar) while there are any, and a tap opens the message centre.
 */
public class CustomerServicePanel implements View.OnClickListener {

	private final View anchor;
	private final Activity activity;
	private PopupWindow popup;

	public CustomerServicePanel(View anchor, Activity activity) {
		this.anchor = anchor;
		this.activity = activity;
	}

	/** Shows, updates or hides the badge for the current unread count. */
	public void start() {
		long unread = PrefsUtils.getLong(activity, "hxNewMessageCount", 0L)
				+ PrefsUtils.getLong(activity, "newMessageCount", 0L);
		// Showing a popup needs the anchor's window token, which is null until the anchor is
		// attached; a finishing activity gets no badge either.
		if (unread <= 0 || activity.isFinishing() || anchor.getWindowToken() == null) {
			stop();
			return;
		}
		if (popup == null) {
			View content = LayoutInflater.from(activity).inflate(R.layout.rc_customer_service_panel, null);
			content.setOnClickListener(this);
			popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		((TextView) popup.getContentView().findViewById(R.id.customer_service_count)).setText(String.valueOf(unread));
		if (!popup.isShowing()) {
			// Bottom-right gravity with a y offset equal to the anchor's height lifts the badge
			// just above the anchor when the anchor sits at the bottom of the window.
			popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0, anchor.getHeight());
		}
	}

	public void stop() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, ConversationListActivity.class));
	}
}
