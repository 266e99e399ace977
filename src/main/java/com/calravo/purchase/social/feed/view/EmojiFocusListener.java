/*
 * Logs the "social_comments_picdet_1" statistics event through the application context each time
 * the watched view gains focus; losing focus records nothing.
 */
package com.calravo.purchase.social.feed.view;

import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.statistic.StatisticsHelper;

class EmojiFocusListener implements View.OnFocusChangeListener{

    final InputEmojiView emojiView;

    EmojiFocusListener(InputEmojiView emojiView) {
        this.emojiView = emojiView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "social_comments_picdet_1");
        }
    }
}
