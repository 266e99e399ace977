/*
 * Turns list scrolling into two kinds of statistics: exposure events sent to CalravoStat and
 * position events sent to Umeng. onScroll stores the first visible index and the visible count,
 * both multiplied by the multiplier. It forwards real changes to the listener, sets the scrolling
 * flag and reports every 20th position. onScrollStateChanged stamps the time on idle. When a touch
 * scroll starts, it sends an exposure event built by the subclass's buildItemKeys, if a scroll has
 * happened since the last one and the list rested long enough.
 */
package com.calravo.purchase.statistic;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 列表页面滚动埋点，滚动回调通过{@link ItemExposureListener}转发
 */
public abstract class ScrollPvTracker implements AbsListView.OnScrollListener {

    /**
     * Starts at -1 so the first onScroll never looks unchanged; like visibleItemCount, it holds
     * the multiplied value, not the raw one from the list.
     */
    private int firstVisibleItem = -1;
    private int visibleItemCount = -1;

    ItemExposureListener listener;
    private long lastScrollTime;
    private int lastReportedPosition = -1;
    /**
     * Scales list positions before they are compared, stored and reported; with multiplier 2, a
     * raw first visible item of 10 is stored as 20 and triggers a position report.
     */
    private int multiplier = 1;

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    private String pageName = null;

    private boolean isScrolling = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case SCROLL_STATE_IDLE:
            // The exposure gate in handlePvEvent measures the rest time from this moment.
            lastScrollTime = System.currentTimeMillis();
            break;
        case SCROLL_STATE_TOUCH_SCROLL:
            // A new touch scroll ends the rest period, so the items on screen during that rest are
            // reported now, before the window changes.
            handlePvEvent(System.currentTimeMillis());
            break;
        case SCROLL_STATE_FLING:
            break;
        }

        // Despite its name, this sets AppManager's auto-login flag on every scroll state change.
        updateScrollFlag();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list calls onScroll repeatedly with the same window; comparing against the
        // multiplied stored values skips those repeats, so the listener and the position report
        // see only real changes.
        if (this.firstVisibleItem == multiplier * firstVisibleItem && this.visibleItemCount == multiplier * visibleItemCount) {
            return;
        }

        if (listener != null) {
            listener.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Arms handlePvEvent so the next rest after this scroll can produce one exposure event.
        isScrolling = true;

        this.firstVisibleItem = multiplier * firstVisibleItem;
        this.visibleItemCount = multiplier * visibleItemCount;

        // Uses the multiplied index, so the every-20 rule applies to scaled positions.
        reportPosition(this.firstVisibleItem);
    }

    private void updateScrollFlag() {
        AppManager.getInstance().setAutoLogin(true);
    }

    /**
     * 外部调用触发pv统计
     */
    public void reportPv() {
        // Goes through the same gate as a touch scroll, so it only sends when a scroll happened
        // and the rest since the last idle exceeds the effective time.
        handlePvEvent(System.currentTimeMillis());
    }

    /**
     * 重置到开始统计状态
     */
    public void resetReportState() {
        // Setting the flag to true lets the next reportPv fire without a new scroll. Clearing the
        // last position lets the same multiple of 20 be reported again.
        isScrolling = true;
        lastReportedPosition = -1;
    }

    /**
     * 页面名，用于位置统计
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 每滚动20个商品上报一次
     */
    private void reportPosition(int mFirstVisibleItem) {
        // No page name means position reporting is off; exposure events are unaffected.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // Index 0 is never reported, and the same index is not reported twice in a row; for
        // example, 40 after 20 sends the event pageName + "40", while a repeated 40 sends nothing.
        if (mFirstVisibleItem != 0 && mFirstVisibleItem % 20 == 0 && lastReportedPosition != mFirstVisibleItem) {
            lastReportedPosition = mFirstVisibleItem;
            UmengStat.trackEvent(CalravoApplication.getAppContext(), pageName + mFirstVisibleItem);
        }
    }

    private void handlePvEvent(long now) {
        Logger.debug("pv", "[pvEventHandle] " + "TimeInterval-->" + (now - lastScrollTime) + "; mFirstVisibleItem-->"
                + firstVisibleItem + "; mVisibleItemCount-->" + visibleItemCount + "; mIsOnScroll-->" + isScrolling);
        // visibleItemCount is -1 before the first scroll, but isScrolling is still false then, so
        // nothing is sent. Example: idle at 1000 ms and a touch at 1700 ms give a gap of 700,
        // which is above the default of 500, so an event is sent.
        if (0 != visibleItemCount && isScrolling && CalravoStat.getInstance().getEffectiveTime() < (now - lastScrollTime)) {
            // 当前屏幕可视条目不为0，并且至少发生一次滚动，并且滚动停止时间超过多少时长
            String itemKeys = buildVisibleKey();
            // CalravoStat.onEvent drops null or empty strings, so a null key sends nothing but
            // still clears the flag below.
            CalravoStat.getInstance().onEvent(itemKeys);
            // Clearing the flag means a second touch without a scroll in between does not resend
            // the same window.
            isScrolling = false;
        }
    }

    private String buildVisibleKey() {
        // Passes the subclass result through unchanged, null included.
        String mIndexKey = buildItemKeys(firstVisibleItem, visibleItemCount);
        if (null == mIndexKey) {
            return null;
        }
        return mIndexKey;
    }

    /**
     * 返回指定索引范围的url
     */
    public abstract String buildItemKeys(int from, int count);

    /**
     * Receives the raw, unmultiplied values from the list, and only when the stored window
     * changed.
     */
    public interface ItemExposureListener {
        void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

}
