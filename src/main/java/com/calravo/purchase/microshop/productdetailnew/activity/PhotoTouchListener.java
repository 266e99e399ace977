/*
 * Watches touches on the photo browser for a leftward swipe past the last image. The first such
 * swipe shows the next-page tip, and a second one while the tip is shown hides it, sets result 10
 * and finishes the browser. The method always returns false, so the view's own touch handling
 * still runs.
 */
package com.calravo.purchase.microshop.productdetailnew.activity;

import android.view.MotionEvent;
import android.view.View;

import com.calravo.core.utils.view.ViewUtils;

class PhotoTouchListener implements View.OnTouchListener {
    private float downX;
    private float upX;
    private boolean dragging;
    
    /** local reference to outer activity */
    final PhotoBrowserActivity browser;

    /**
     * Creates a new listener for controlling touch events on photo browser views.
     * @param browserA a photo browser instance
     */
    PhotoTouchListener(PhotoBrowserActivity browserA) {
        browser = browserA;
        dragging = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    dragging = true;
                    // The first MOVE after an UP or CANCEL overwrites downX, so distance is
                    // measured from where dragging began; for example, down at 300, first move at
                    // 295 and up at 250 give 45.
                    downX = event.getX();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                dragging = false;
                upX = event.getX();
                if (browser.selectedIndex == (browser.images.size() -1)) {
                    // The release must be more than 20 pixels left of the start, and showNext must
                    // be false; any other release on the last image hides the tip.
                    if (downX - upX > 20.0f && !browser.showNext) {
                        if (browser.nextTip.isShown()) {
                            ViewUtils.setGone(browser.nextTip, true);
                            browser.setResult(10);
                            browser.finish();
                        } else {
                            ViewUtils.setGone(browser.nextTip, false);
                        }
                    } else {
                        ViewUtils.setGone(browser.nextTip, true);
                    }
                } else {
                    ViewUtils.setGone(browser.nextTip, true);
                }
                break;
            }
            default:
                break;
            }
        }catch (Exception e) {
        }
        
        return false;
    }

}
