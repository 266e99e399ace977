/*
 * Banner that holds a list of child banners plus settings for showing them: a style code, gap,
 * line and divider switches, a sliding mode, row limits, items per row, and optional GroupInfo at
 * the start and end. The int constants give the codes that style and numberPerRow are compared
 * with. The is* helpers turn the style and the per-row count into booleans for callers choosing a
 * layout. Because it extends Banner, it also carries every BaseBean field, such as title, image
 * and url.
 */
package com.calravo.purchase.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calravo.purchase.app.util.AppUtils;

import java.util.ArrayList;

public class BannerGroup extends Banner implements Parcelable {
    /**
     * Style codes. isTimerBanner, isFasionBanner and isBannerAndText each test style against one
     * of these first three.
     */
    public static final int STYLE_COMPLEX = 100;
    public static final int STYLE_FASHION = 101;
    public static final int STYLE_BANNER_TEXT = 102;

    public static final int CATEGORY_HOME_STYLE = 1;
    public static final int BRANDINFO_TOP_BANNER_COUPON_STYLE = 601;
    public static final int STYLE_SPECIAL_MARKET_MULTI_BANNER = 402;
    public static final int COUNTDOWN_BANNER_STYLE = 106;
    public static final int BRANDINFO_SIMILAR_BANNER_STYLE = 602;
    public static final int CATEGORY_COMPLEX_BANNER_STYLE = 401;
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_PANIC_BUY = 105;
    public static final int STYLE_PANIC_BUY_INTERESTING = 107;
    public static final int STYLE_PANIC_BUY_BRANDSOME = 108;
    public static final int STYLE_COUNTDOWN = 103;
    public static final int STYLE_SURVEY = 110;
    public static final int SLIDING_NO = 0;
    public static final int SLIDING_LOOP = 1;
    public static final int SLIDING_LEFT_RIGHT = 2;
    /**
     * Items-per-row codes. NUMBER_PER_ROW_ONE is the value isLoopPlaybackBanner looks for in
     * numberPerRow.
     */
    public static final int NUMBER_PER_ROW_ONE = 1;
    public static final int NUMBER_PER_ROW_TWO = 2;
    public static final int NUMBER_PER_ROW_THREE = 3;
    public static final int NUMBER_PER_ROW_FOUR = 4;
    private GroupInfo startInfo;
    private GroupInfo endInfo;
    /**
     * Starts at STYLE_DEFAULT (0) and is boxed, so the is* style checks unbox it and need it to be
     * non-null.
     */
    private Integer style = STYLE_DEFAULT;
    private boolean hasGap;
    private boolean hasVerticalGap;
    private boolean hasUnderLineSpace;
    private boolean hasAboveLine;
    private boolean hasBottomLine;
    private boolean hasUnderLinePadding;
    private boolean hasMiddleDevider;
    private boolean hasBottomDevider;
    private boolean isGif;
    /**
     * Child banners shown by this group. It starts as null, which size reports as 0.
     */
    private ArrayList<Banner> bannerList;
    private String slidingMode;
    private String maxRow;
    private int numberPerRow;
    private String showIncompleteRow;
    public boolean isHasAboveLine() {
        return hasAboveLine;
    }

    public void setHasAboveLine(boolean hasAboveLine) {
        this.hasAboveLine = hasAboveLine;
    }

    public boolean isHasBottomLine() {
        return hasBottomLine;
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        this.hasBottomLine = hasBottomLine;
    }

    public GroupInfo getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(GroupInfo startInfo) {
        this.startInfo = startInfo;
    }

    public GroupInfo getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(GroupInfo endInfo) {
        this.endInfo = endInfo;
    }

    public boolean getIsGif() {
        return isGif;
    }

    public void setIsGif(boolean isGif) {
        this.isGif = isGif;
    }

    public boolean isHasUnderLineSpace() {
        return hasUnderLineSpace;
    }

    public void setHasUnderLineSpace(boolean hasUnderLineSpace) {
        this.hasUnderLineSpace = hasUnderLineSpace;
    }

    public boolean isHasUnderLinePadding() {
        return hasUnderLinePadding;
    }

    public void setHasUnderLinePadding(boolean hasUnderLinePadding) {
        this.hasUnderLinePadding = hasUnderLinePadding;
    }

    public boolean isHasMiddleDevider() {
        return hasMiddleDevider;
    }

    public void setHasMiddleDevider(boolean hasMiddleDevider) {
        this.hasMiddleDevider = hasMiddleDevider;
    }

    public boolean isHasBottomDevider() {
        return hasBottomDevider;
    }

    public void setHasBottomDevider(boolean hasBottomDevider) {
        this.hasBottomDevider = hasBottomDevider;
    }

    public String getSlidingMode() {
        return slidingMode;
    }

    public void setSlidingMode(String slidingMode) {
        this.slidingMode = slidingMode;
    }

    public String getMaxRow() {
        return maxRow;
    }

    public void setMaxRow(String maxRow) {
        this.maxRow = maxRow;
    }

    public int getNumberPerRow() {
        return numberPerRow;
    }

    public void setNumberPerRow(int numberPerRow) {
        this.numberPerRow = numberPerRow;
    }

    public String getShowIncompleteRow() {
        return showIncompleteRow;
    }

    public void setShowIncompleteRow(String showIncompleteRow) {
        this.showIncompleteRow = showIncompleteRow;
    }

    public ArrayList<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * True when AppUtils.isListEmpty does not report the child list as empty.
     */
    public boolean hasBannerList() {
        return !AppUtils.isListEmpty(bannerList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public boolean getHasGap() {
        return hasGap;
    }

    public void setHasGap(boolean hasGap) {
        this.hasGap = hasGap;
    }

    public boolean getHasVerticalGap() {
        return hasVerticalGap;
    }

    public void setHasVerticalGap(boolean hasVerticalGap) {
        this.hasVerticalGap = hasVerticalGap;
    }

    /**
     * Null-safe count: a null list gives 0, and a list of three banners gives 3.
     */
    public int size() {
        return getBannerList() == null ? 0 : getBannerList().size();
    }

    /**
     * Decided by numberPerRow, not by slidingMode: one item per row means a looping banner, so
     * numberPerRow 2 gives false whatever the sliding mode is.
     */
    public boolean isLoopPlaybackBanner() {
        return NUMBER_PER_ROW_ONE == getNumberPerRow();
    }

    /**
     * Style 100 (STYLE_COMPLEX) is the timer layout. A group with style 101 is a fashion banner
     * instead, and the default 0 matches none of the three checks.
     */
    public boolean isTimerBanner() {
        return STYLE_COMPLEX == getStyle();
    }

    public boolean isFasionBanner() {
        return STYLE_FASHION == getStyle();
    }

    public boolean isBannerAndText() {
        return STYLE_BANNER_TEXT == getStyle();
    }
}
