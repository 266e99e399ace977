/*
 * Handler for the go-to-top button: jumps the feed list straight to its first item, then hides the
 * button again through the fragment's empty view.
 */
package com.calravo.purchase.social.feed.activity;

import android.view.View;

import com.calravo.core.adapter.recyclerview.PVLinearLayoutManager;

class ScrollToTopListener implements View.OnClickListener {
    final PVLinearLayoutManager layoutManager;
    final FeedActivityFragment fragment;

    ScrollToTopListener(FeedActivityFragment fragment, PVLinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    // 返回List顶部
    @Override
    public void onClick(View v) {
        layoutManager.scrollToPosition(0);
        fragment.emptyView.hideGoPageTopBtn();
    }
}
