/*
 * Click handler shared by the empty-state buttons; it routes each click by view id to the matching
 * EmptyStateListener callback.
 */
package com.calravo.purchase.app.view.empty;

import android.view.View;

import com.calravo.purchase.R;

final class EmptyButtonClickListener implements View.OnClickListener {

    final EmptyStateListener listener;

    EmptyButtonClickListener(EmptyStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, every click is dropped.
        if (null == listener) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_refresh:
                listener.onRefreshButtonClick(v);
                break;
            case R.id.emptyNetworkFeedbackButton:
                listener.onFeedbackButtonClick(v);
                break;
            case R.id.emptyNoFavoriteButton:
                listener.onGoMainButtonClick(v);
                break;
            // Views with any other id are ignored.
            default:
                break;
        }
    }
}
