/*
 * EmptyView whose go-to-top button, when contentView exists, scrolls the list back to its start
 * and refreshes the view 300 ms later through EmptyViewClickListener and DelayedRefreshRunnable.
 */
package com.calravo.purchase.microshop.storenew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.widget.EmptyView;

public class Straight2StartEmptyView extends EmptyView {

    public Straight2StartEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Straight2StartEmptyView(Context context) {
        super(context);
    }

    public Straight2StartEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        // Base attribute handling runs first; setting the listener afterwards replaces any click
        // listener goTopButton already had.
        super.initAttributes(attrs);
        // The go-to-top button scrolls the list to the start and then refreshes it.
        goTopButton.setOnClickListener(new EmptyViewClickListener(this));
    }

    @Override
    public void scrollToFirst() {
        // Does nothing when no content list is attached.
        if (contentView != null) {
            if (contentView instanceof ListView) {
                ((ListView) contentView).getHeaderViewsCount();
            }

            // Both parent levels are null-checked before the grandparent type test; every path
            // ends by selecting index 1 of contentView.
            if(contentView.getParent()!=null
                    &&contentView.getParent().getParent()!=null) {
                //判断是否是PullToRefreshListView
                if(contentView.getParent().getParent() instanceof PullToRefreshListView) {
                    if (contentView.getCount() > 0) {
                        contentView.setSelection(1);
                    } else {
                        contentView.setSelection(1);
                    }
                } else {
                    contentView.setSelection(1);
                }
            } else {
                contentView.setSelection(1);
            }
        }
    }
}
