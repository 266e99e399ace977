/*
 * Turns finger movement into a damped drag offset and tracks the header's current and previous
 * position against two thresholds: where a release refreshes and where the header holds while
 * loading. Position updates go through setCurrentPos, and the "just left" and "just back" checks
 * compare that call's position with the one before it.
 */
package com.calravo.core.ultrapulltorefresh.ptr.indicator;

/**
 * The pull's numbers: header height, current offset, and where refreshing starts and holds.
 */
public class PtrIndicator {

    public static final int POS_START = 0;

    private int currentPos = 0;
    private int lastPos = 0;
    private int headerHeight;
    private int offsetToRefresh = 0;
    private int offsetToKeepHeaderWhileLoading = -1;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private float resistance = 1.7f;
    private boolean underTouch = false;
    private float lastMoveY;
    private float offsetY;

    /**
     * Starts a gesture; y is the base that the first move is measured from.
     */
    public void onPressDown(float x, float y) {
        underTouch = true;
        lastMoveY = y;
    }

    public void onMove(float x, float y) {
        // Damps the raw finger delta: a 34 px move with resistance 1.7 gives an offsetY of 20.
        offsetY = (y - lastMoveY) / resistance;
        lastMoveY = y;
    }

    public void onRelease() {
        underTouch = false;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
        // Recomputes the threshold with the current height, as setHeaderHeight does with the
        // current ratio, so the two setters may be called in either order.
        offsetToRefresh = (int) (headerHeight * ratio);
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        this.offsetToKeepHeaderWhileLoading = offset;
    }

    public int getOffsetToKeepHeaderWhileLoading() {
        // A negative value (the default is -1) means the header's full height.
        return offsetToKeepHeaderWhileLoading >= 0 ? offsetToKeepHeaderWhileLoading : headerHeight;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        // With the default ratio, a header 100 px tall gives a refresh threshold of 120 px.
        offsetToRefresh = (int) (ratioOfHeaderHeightToRefresh * headerHeight);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setCurrentPos(int current) {
        // The old position is kept so a single step can be seen crossing POS_START; this must be
        // called once per position change.
        lastPos = currentPos;
        currentPos = current;
    }

    public int getCurrentPosY() {
        return currentPos;
    }

    public int getLastPosY() {
        return lastPos;
    }

    public boolean hasLeftStartPosition() {
        return currentPos > POS_START;
    }

    public boolean hasJustLeftStartPosition() {
        return lastPos == POS_START && hasLeftStartPosition();
    }

    public boolean hasJustBackToStartPosition() {
        return lastPos != POS_START && isInStartPosition();
    }

    public boolean isInStartPosition() {
        return currentPos == POS_START;
    }

    public boolean isOverOffsetToRefresh() {
        // Uses >=, so reaching the threshold exactly counts; the keep-header check below uses a
        // strict >.
        return currentPos >= offsetToRefresh;
    }

    public boolean isOverOffsetToKeepHeaderWhileLoading() {
        return currentPos > getOffsetToKeepHeaderWhileLoading();
    }

    public boolean willOverTop(int to) {
        return to < POS_START;
    }
}
