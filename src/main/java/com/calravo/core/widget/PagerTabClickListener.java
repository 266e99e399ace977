/*
 * Click handler for one tab of a PagerSlidingTabStrip: sets a text tab to the strip's selected
 * text size, moves the pager, then reports the clicked position and the strip's current position.
 */
package com.calravo.core.widget;

import android.view.View;
import android.widget.TextView;

class PagerTabClickListener implements View.OnClickListener {

	final PagerSlidingTabStrip strip;
	final int position;
	
	PagerTabClickListener(PagerSlidingTabStrip strip, int position) {
		this.strip=strip;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		if(v instanceof TextView){
			((TextView)v).setTextSize(strip.selectedTabTextSize);
		}
		// The last tab, when the strip has an action tab, does not change pages; the pager is set
		// back to the current position.
		if(position == strip.tabCount-1 && strip.hasActionTab()){
			strip.pager.setCurrentItem(strip.currentPosition);
	    }else{
		    strip.pager.setCurrentItem(position);
	    }
		if(strip.onTabClickListener != null){
			strip.onTabClickListener.onTabClick(position, strip.currentPosition);
		}
	}
}
