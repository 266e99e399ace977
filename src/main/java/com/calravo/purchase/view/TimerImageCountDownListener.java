package com.calravo.purchase.view;

import android.text.TextUtils;

import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.app.view.CountDownTextView;

class TimerImageCountDownListener implements CountDownTextView.CountDownTickListener {
    final TimerImageView.ImageHolder imageHolder;

    TimerImageCountDownListener(TimerImageView.ImageHolder imageHolder) {
        this.imageHolder = imageHolder;
    }

    @Override
    public void onCountDownTick(CountDownTextView view, long currentMillis, long endMillis) {
    }

    @Override
    public void onCountDownStart() {
    }

    @Override
    public void onCountDownFinish() {
        // The image container is switched off in both cases. The hint is switched off when the
        // data text is empty; otherwise it takes the text and shows.
        if (TextUtils.isEmpty(imageHolder.data.text)) {
            ViewUtils.setGone(imageHolder.outer.imageContainer, true);
            ViewUtils.setGone(imageHolder.outer.hintText, true);
        } else {
            ViewUtils.setGone(imageHolder.outer.imageContainer, true);
            ViewUtils.setGone(imageHolder.outer.hintText, false);
            imageHolder.outer.hintText.setText(imageHolder.data.text);
        }
    }
}
