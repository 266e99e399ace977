package com.calravo.purchase.app.view.mhvp.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.mhvp.ColumnConfig;

/**
 * Represent a page in MagicHeaderViewPager. It holds the header/placeholder
 * view and the content view of the page.
 */
public class PagerItemHolder {
    /**
     * Content view in this page. A created content view is an empty view
     * tagged with id_for_auto_completion_content.
     */
    public View contentView;
    /**
     * Default header/placeholder view. A view set by setHeaderView replaces
     * it.
     */
    View placeholderView;
    /**
     * Header view in this page(column).
     */
    private View headerView;
    /**
     * Extra height added to the configured header height.
     */
    private int headerOffset;
    /**
     * Offset of the page bottom.
     */
    private int bottomOffset;
    /**
     * -1 is MATCH_PARENT. A page never given a height therefore takes the pager's max visible
     * content height, or the screen height when it has no pager.
     */
    private int configuredHeight = -1;
    /**
     * 0 means "unset". createContentView only applies a nonzero color, so a view it creates keeps
     * its default background until a color is set.
     */
    int backgroundColor = 0;
    /**
     * Keeps the reference to the hosting pager.
     */
    ColumnConfig ownerPager;
    Context context;

    public PagerItemHolder(Context context) {
        this.context = context;
    }

    /** @return View or null if no header View is set */
    public View getHeaderView() {
        return headerView;
    }

    /** @return header View or empty placeholder View or null */
    public View getHeaderOrPlaceholderView() {
        if (null != headerView) return headerView;
        else return placeholderView;
    }

    public void setPlaceholderView(View placeholderView) {
        this.placeholderView = placeholderView;
    }

    /**
     * Get / create placeholder view
     * 
     * @return the header view in this item. If no header view is set for
     *         the current page, return the placeholder view, or a newly
     *         created empty view if none is set.
     */
    public View getHeaderViewOrCreate() {
        // The first created placeholder is stored, so later calls return that same instance rather
        // than a new empty view each time.
        final View v;
        if (null != headerView) {
            v = headerView;
        } else if (null != placeholderView) {
            v = placeholderView;
        } else {
            placeholderView = new View(context);
            v = placeholderView;
        }
        return v;
    }

    /**
     * @return the height for the header view plus the header offset, at
     *         most the pager's max visible content height. If the header
     *         height is MATCH_PARENT, the pager's max visible content
     *         height (or the screen height without a pager) is used; if
     *         WRAP_CONTENT, the measured height of the header view;
     *         otherwise the configured value.
     */
    public int getAllowedHeight() {
        int h;
        switch (configuredHeight) {
            case ViewGroup.LayoutParams.WRAP_CONTENT: // -2
                // The measured height stays 0 until the header view has been through a measure
                // pass, so WRAP_CONTENT yields only the offset before that.
                h = getHeaderViewOrCreate().getMeasuredHeight();
                break;
            case ViewGroup.LayoutParams.MATCH_PARENT: // -1
                if (null != ownerPager)
                    h = ownerPager.getContentAreaMaxVisibleHeight();
                else h = DensityUtils.getScreenHeight(context);
                break;
            default:
                h = configuredHeight;
        }
        // Add header offset to the height.
        if (null == ownerPager) return h + headerOffset;
        // Capped at the visible area. For example, a configured height of 300, an offset of 50 and
        // a max visible height of 320 give min(350, 320) = 320.
        return Math.min(h + headerOffset, ownerPager.getContentAreaMaxVisibleHeight());
    }

    /** Configure the page to hold a reference to its hosting pager */
    public void setOwnerPager(ColumnConfig pager) {
        ownerPager = pager;
    }

    /**
     * Set a custom view as the header of the page.
     * 
     * @param headerView
     *            the header view, also used as the placeholder view
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header doubles as the placeholder so both getters return it. Passing null clears
        // both, and the next getHeaderViewOrCreate builds a fresh empty view.
        this.placeholderView = headerView;
    }

    /**
     * @param height
     *            header height. Possible values: Constant defined in
     *            ViewGroup.LayoutParams: MATCH_PARENT or WRAP_CONTENT, which
     *            equals -1 or -2 respectively, or a fixed height.
     * @param headerOffset
     *            extra height added to the header height
     */
    public void setConfiguredHeight(int height, int headerOffset) {
        this.configuredHeight = height;
        this.headerOffset = headerOffset;
    }

    /**
     * @see #getOrCreateContentView
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * Gets the content view in the page. If creating a new View instance,
     * set it with specific background color
     * 
     * @see #setContentBackgroundColor
     * @return the content view instance
     */
    public View getOrCreateContentView() {
        // Only creates when absent, so a view passed to setContentView is never replaced here.
        if (null == contentView) createContentView();
        return contentView;
    }

    /**
     * Set contentView in the page.
     */
    public void setContentView(View view) {
        contentView = view;
    }

    /**
     * Set the background color of the ContentView in the page.
     */
    public void setContentBackgroundColor(int color) {
        // Ensures contentView is non-null before it is used. A view created here first gets the
        // previous color and is then overwritten.
        getOrCreateContentView();
        backgroundColor = color;
        contentView.setBackgroundColor(color);
    }

    /** create content view, set tag and background color */
    public View createContentView() {
        contentView = new View(context);
        // Tag this contentView as auto-completion content.
        contentView.setTag(R.id.id_for_auto_completion_content, "");
        if (backgroundColor != 0) contentView.setBackgroundColor(backgroundColor);
        return contentView;
    }

    /**
     * Set padding to offset the content view bottom.
     */
    public void setBottomOffset(int offset) {
        this.bottomOffset = offset;
    }

    /**
     * @return the bottom offset of the content view
     */
    public int getBottomOffset() {
        return bottomOffset;
    }
}
