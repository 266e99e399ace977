/*
 * Countdown listener that holds a BrandInfoTimerView but leaves the tick, start and finish
 * callbacks empty, so attaching it reacts to no countdown event.
 */
package com.calravo.purchase.app.view.GroupView;

import com.calravo.purchase.app.view.CountDownTextView;

class BrandTimerCallback implements CountDownTextView.CountDownTickListener {

    final BrandInfoTimerView timerView;

    BrandTimerCallback(BrandInfoTimerView timerView){
        this.timerView = timerView;
    }

    @Override
    public void onCountDownTick(CountDownTextView countDownTextView ,long currentMillis, long endMillis) {
    }

    @Override
    public void onCountDownStart() {
        
    }

    @Override
    public void onCountDownFinish() {
        
    }
}
