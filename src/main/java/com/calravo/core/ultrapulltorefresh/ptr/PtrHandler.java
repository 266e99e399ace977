package com.calravo.core.ultrapulltorefresh.ptr;

import android.view.View;

/**
 * Decides whether a pull may refresh and starts the refresh.
 */
public interface PtrHandler {

    /**
     * Whether the content is at its top, so a pull down refreshes.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * The refresh starts; call frame.refreshComplete() when it is done.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
