/*
 * A visible range becomes a candidate at each scroll rest. It is reported once through
 * onItemsExposed(min, max) when the next scroll starts, if it stayed at least effectiveTime. The
 * same range is reported again, with the direction, at the following rest.
 * super.onScrollStateChanged runs first, so the parent's load-more check still works; nothing else
 * runs without a PVListener.
 */
package com.calravo.core.adapter.recyclerview;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that reports page views: when a scroll rests, the visible range is
 * remembered; if it stayed for the effective time, the next scroll reports it as exposed to the
 * PVListener (with the scroll direction). It also tells the listener to show the go-to-top button
 * once the list is a screen down.
 */
public class PVLinearLayoutManager extends LinearLayoutManager {

    private PVListener pvListener;
    private int pageType;
    private long effectiveTime;

    /**
     * restFirst -1 means there is no candidate range.
     */
    private int restFirst = -1;
    private int restLast = -1;
    private long restSince;

    private int exposedFirst = -1;
    private int exposedLast = -1;

    public PVLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setPVListener(PVListener listener) {
        this.pvListener = listener;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * How long (ms) a range must stay in view to count as seen.
     */
    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (pvListener == null) {
            return;
        }
        int first = findFirstVisibleItemPosition();
        int last = findLastVisibleItemPosition();
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (exposedFirst >= 0) {
                // forward is true when the new first visible position is at or past the exposed
                // range's start, e.g. an exposed range of 4–9 and a new first position of 6.
                pvListener.onItemsExposed(exposedFirst, exposedLast, first >= exposedFirst);
                exposedFirst = -1;
            }
            restFirst = first;
            restLast = last;
            restSince = SystemClock.elapsedRealtime();
            // Positions 10–15 in view make 6 visible items, so the button shows because 10 ≥ 6; at
            // the top (0–5) it hides.
            int visible = Math.max(1, last - first + 1);
            pvListener.setGoTopVisible(first >= visible);
        } else if (restFirst >= 0 && SystemClock.elapsedRealtime() - restSince >= effectiveTime) {
            pvListener.onItemsExposed(restFirst, restLast);
            exposedFirst = restFirst;
            exposedLast = restLast;
            // Clearing the candidate keeps a drag followed by settling from reporting the range
            // twice.
            restFirst = -1;
        }
    }
}
