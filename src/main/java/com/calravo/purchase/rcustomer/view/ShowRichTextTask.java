/*
 * Runnable posted with a delay by ConversationMessageBar.onEmotionToggle; when run, it shows the
 * attachment panel.
 */
package com.calravo.purchase.rcustomer.view;

import android.view.View;

class ShowRichTextTask implements Runnable {

    final ConversationMessageBar bar;

    ShowRichTextTask(ConversationMessageBar nativeMusicView) {
        bar = nativeMusicView;
    }

    @Override
    public void run() {
        bar.richTextLayout.setVisibility(View.VISIBLE);
    }
}
