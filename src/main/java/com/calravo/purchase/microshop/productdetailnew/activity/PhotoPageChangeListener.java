package com.calravo.purchase.microshop.productdetailnew.activity;

import android.support.v4.view.ViewPager;

import com.calravo.core.utils.view.ViewUtils;

/**
 * Keeps the browser's selected index, next tip, indicator text and description in step with the
 * pager.
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    /** local reference to outer activity */
    final PhotoBrowserActivity browser;
    
    /**
     * Creates a new change listener of an instance of PhotoBrowserActivity.
     * @param browserA a photo browser instance
     */
    PhotoPageChangeListener(PhotoBrowserActivity browserA) {
        browser = browserA;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first scroll after setup shows startIndex, then clears initialized so later updates
        // follow the page position.
        if (browser.initialized) {
            browser.selectedIndex = position;
            updateIndicator(browser.startIndex);
            browser.initialized = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        browser.selectedIndex = position;
        // Leaving any page but the last hides the next tip, unless showNext is set.
        if ((position != (browser.images.size()-1)) && !browser.showNext) {
            ViewUtils.setGone(browser.nextTip, true);
        }
        updateIndicator(position);
    }

    /**
     * Update both indicator text and description.
     * Nothing is updated when descriptions exist but have no entry for the position.
     * @param position position index of the current displaying photo, starting from 0  
     */
    private void updateIndicator(int position) {
        if (browser.descriptions != null) {
            // An empty description list, or a position past its end, also skips the indicator
            // text.
            if (browser.descriptions.size() <= 0 || position >= browser.descriptions.size()) {
                return;
            }
            String desc = browser.descriptions.get(position) == null 
                    ? "" : browser.descriptions.get(position);
            browser.descriptionView.setText(desc);
        }
        if (browser.initialized) {
            // A startIndex past the end is clamped: startIndex 7 with 5 images shows "5/5".
            if (browser.startIndex >= browser.images.size()) {
                browser.indicatorText.setText(browser.images.size() + "/" + browser.images.size());
            } else {
                browser.indicatorText.setText((browser.startIndex + 1) + "/" + browser.images.size());
            }
        } else {
            browser.indicatorText.setText((position + 1) + "/" + browser.images.size());
        }
    }
}
