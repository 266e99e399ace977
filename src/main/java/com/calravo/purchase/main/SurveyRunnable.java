/*
 * Calls showKeyboard on the held SurveyActivity when run, for code that takes a Runnable.
 */
package com.calravo.purchase.main;

class SurveyRunnable implements Runnable {
    final SurveyActivity activity;

    SurveyRunnable(SurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard();
    }
}
