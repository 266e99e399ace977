package com.calravo.purchase.app.view;

import android.view.ViewTreeObserver;

/**
 * OnGlobalLayoutListener for a StickyNavScrollView.
 */
class StickyNavLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    /** The owning view. */
    final StickyNavScrollView view;
    
    /**
     * Construct a new sticky nav global layout listener.
     * 
     * @param view the reference to the owning sticky nav scroll view
     */
    StickyNavLayoutListener(StickyNavScrollView view) {
        this.view = view;
    }
    
    @Override
    public void onGlobalLayout() {
        // Refreshed after every layout pass; while contentView is null the last height is kept.
        if (this.view.contentView != null) {
            this.view.contentHeight = this.view.contentView.getMeasuredHeight();
        }
    }
}
