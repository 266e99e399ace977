/*
 * Runnable posted with a delay by ConversationMessageBar.onRichToggle; when run, it makes the
 * bar's expression panel visible.
 */
package com.calravo.purchase.rcustomer.view;

import android.view.View;

class ShowExpressionTask implements Runnable {

    final ConversationMessageBar bar;

    ShowExpressionTask(ConversationMessageBar nativeMusicView) {
        bar = nativeMusicView;
    }

    @Override
    public void run() {
        bar.expressionLayout.setVisibility(View.VISIBLE);
    }
}
