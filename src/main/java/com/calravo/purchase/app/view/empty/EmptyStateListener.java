/*
 * Callbacks for the refresh, go-to-main and feedback buttons on empty-state screens.
 */
package com.calravo.purchase.app.view.empty;

import android.view.View;

public interface EmptyStateListener {
    void onRefreshButtonClick(View view);

    void onGoMainButtonClick(View view);

    void onFeedbackButtonClick(View view);
}
