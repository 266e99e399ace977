/*
 * Runnable that fills the StoreInfoView's tags layout with one styled label per tag, or hides that
 * layout when the list is null or empty. It creates and adds views, so it has to run on the UI
 * thread.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;

import java.util.ArrayList;

class ShopTagsFiller implements Runnable {

	final StoreInfoView infoView;

	final ArrayList tags;

	ShopTagsFiller(StoreInfoView v, ArrayList arr) {
		this.infoView = v;
		this.tags = arr;
	}

	@Override
	public void run() {
		if (tags != null && tags.size() > 0) {
			infoView.showView(infoView.tagsLayout);

			// Elements are cast to String as they are read, so the list must hold only Strings or
			// the loop throws ClassCastException.
			for (String tag : (ArrayList<String>) tags) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Margins and padding are raw pixel values, while setTextSize(12) is in sp.
				lp.leftMargin = 5;
				lp.rightMargin = 5;

				TextView tv1 = new CustomTextView(infoView.getContext());
				tv1.setPadding(5, 0, 5, 0);
				// Each tag is shown with one space on both sides.
				tv1.setText(" " + tag + " ");
				tv1.setTextSize(12);
				tv1.setTextColor(infoView.getResources().getColor(android.R.color.white));
				tv1.setBackgroundResource(R.drawable.icon_bg_tag);
				tv1.setLayoutParams(lp);
				infoView.tagsLayout.addView(tv1);
			}
		} else {
			infoView.hideView(infoView.tagsLayout);
		}
	}

}
