/*
 * Toggles the empty view's switch mode between 0 and 1 on each click and swaps the switch button's
 * icon to match, then forwards the click to the view's own switch-mode listener if one is set.
 */
package com.calravo.core.widget;

import android.view.View;

import com.calravo.core.R;
import com.calravo.core.SwitchModeHelper;

class EmptyViewLayoutToggleListener implements View.OnClickListener {

	final EmptyView view;
	
	EmptyViewLayoutToggleListener(EmptyView view) {
		this.view=view;
	}
	
	@Override
	public void onClick(View v) {
		// A stored 0 becomes 1 with the list icon; any other value becomes 0 with the grid icon.
		if(SwitchModeHelper.getSwitchMode(view.getContext()) == 0) {
			SwitchModeHelper.setSwitchMode(view.getContext(), 1);
			view.switchModeButton.setImageResource(R.drawable.switch_list);
		} else {
			SwitchModeHelper.setSwitchMode(view.getContext(), 0);
			view.switchModeButton.setImageResource(R.drawable.switch_grid);
		}
		
		// The new mode is stored before this callback runs, so the listener reads the updated
		// mode.
		if(view.switchModeClickListener != null){
			view.switchModeClickListener.onClick(view.switchModeButton);
		}
	}
}
