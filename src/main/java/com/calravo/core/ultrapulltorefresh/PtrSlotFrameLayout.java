/*
 * Pull-to-refresh frame that uses a PtrSlotHeader as its header view and also registers it as a UI
 * handler, so the header gets the pull and refresh callbacks.
 */
package com.calravo.core.ultrapulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.calravo.core.ultrapulltorefresh.ptr.PtrFrameLayout;

public class PtrSlotFrameLayout extends PtrFrameLayout {
    private PtrSlotHeader header;

    public PtrSlotFrameLayout(Context context) {
        super(context);
        init();
    }

    public PtrSlotFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrSlotFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor runs this, so the header is attached and registered before any layout or
     * pull happens.
     */
    private void init() {
        header = new PtrSlotHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        setRatioOfHeaderHeightToRefresh(0.5f);
        setEnabledNextPtrAtOnce(true);
    }

}
