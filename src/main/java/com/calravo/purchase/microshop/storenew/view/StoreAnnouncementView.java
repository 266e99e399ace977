/*
 * Holds the store announcement block. It inflates the announcement layout into itself, starts
 * hidden, and marks the announcement text as not clickable; it stays GONE until a caller changes
 * its visibility.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;

public class StoreAnnouncementView extends RelativeLayout {

    private TextView announcementText;

    public StoreAnnouncementView(Context context) {
		super(context);
		init();
	}

    public StoreAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreAnnouncementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

	private void init()
	{
		setVisibility(View.GONE);
		View view = View.inflate(getContext(), R.layout.store_new_header_shop_announcement, this);
		bindViews(view);
        disableClick();
	}

    private void bindViews(View view) {
        ViewFinder viewFinder = new ViewFinder(view);
        announcementText = (TextView) viewFinder.findView(R.id.tv_shop_announcement);
    }

    private void disableClick() {
        // Must run after bindViews, which is what assigns announcementText.
        announcementText.setClickable(false);
    }
}
