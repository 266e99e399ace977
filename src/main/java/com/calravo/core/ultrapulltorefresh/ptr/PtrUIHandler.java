/*
 * Callbacks a header gets as the pull moves through its phases. Each call passes the frame, and
 * position changes also carry whether a finger is down, a status byte and the indicator with the
 * pull's numbers.
 */
package com.calravo.core.ultrapulltorefresh.ptr;

import com.calravo.core.ultrapulltorefresh.ptr.indicator.PtrIndicator;

/**
 * A header's view of the pull: reset, prepare (pull started), refresh begin/complete and each
 * position change.
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
