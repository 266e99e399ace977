/*
 * Runnable for the welcome screen's minimum display time: it marks the timer done and tries to
 * navigate, so navigation happens when the later of this task and PrefetchTask finishes.
 */
package com.calravo.purchase.welcome;

class TimerDoneTask implements Runnable {
    final WelcomePresenter presenter;

    TimerDoneTask(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.timerDone = true;
        presenter.navigateIfReady();
    }
}
