/*
 * Attaches one EmptyButtonClickListener to the buttons inside each of the three state views of an
 * EmptyView: empty, error and abnormal. Each view and each button is looked up and skipped when
 * absent, so a layout may hold any subset of the three buttons.
 */
package com.calravo.purchase.app.view.empty;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;

public class EmptyViewBinder {
    public static void bind(Context context, final EmptyView emptyView, final EmptyStateListener listener) {
        // One listener instance serves all three state views, since it only dispatches by button
        // id.
        EmptyButtonClickListener emptyButtonClickListener = new EmptyButtonClickListener(listener);
        bindClickListener(emptyView.getEmptyView(), emptyButtonClickListener);
        bindClickListener(emptyView.getErrorView(), emptyButtonClickListener);
        bindClickListener(emptyView.getAbnormalView(), emptyButtonClickListener);
    }

    private static void bindClickListener(View emptyView, View.OnClickListener onClickListener) {
        if (null == emptyView) {
            return;
        }
        Button emptyRefreshButton = (Button) emptyView.findViewById(R.id.bt_refresh);
        if (null != emptyRefreshButton) {
            emptyRefreshButton.setOnClickListener(onClickListener);
            // When AppUtils.getScreenWidth() returns 480 or less, left and right padding drop to 5
            // pixels while top and bottom padding are kept.
            if (AppUtils.getScreenWidth() <= 480) {
                emptyRefreshButton.setPadding(5, emptyRefreshButton.getPaddingTop(), 5,
                        emptyRefreshButton.getPaddingBottom());
            }
        }

        Button errorFeedbackButton = (Button) emptyView.findViewById(R.id.emptyNetworkFeedbackButton);
        if (null != errorFeedbackButton) {
            errorFeedbackButton.setOnClickListener(onClickListener);
            if (AppUtils.getScreenWidth() <= 480) {
                errorFeedbackButton.setPadding(5, errorFeedbackButton.getPaddingTop(), 5,
                        errorFeedbackButton.getPaddingBottom());
            }
        }

        Button emptyFavoriteButton = (Button) emptyView.findViewById(R.id.emptyNoFavoriteButton);
        if (null != emptyFavoriteButton) {
            // This button gets the listener but keeps its padding on narrow screens.
            emptyFavoriteButton.setOnClickListener(onClickListener);
        }
    }
}
