package com.calravo.purchase.app.view;

import android.widget.CompoundButton;

/**
 * OnCheckedChangeListener for a PopupRadioButton.
 */
class PopupRadioButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    /** The owning button. */
    final PopupRadioButton button;
    
    /**
     * Construct a new check listener.
     * 
     * @param button the owning popup radio button
     */
    PopupRadioButtonCheckListener(PopupRadioButton button) {
        this.button = button;
    }
    
    /**
     * This is called for every checked-state change, and nothing on the owning button is read or
     * changed here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Check changes are ignored
    }
    
}
