/*
 * Runnable that WelcomePresenter posts on the welcome image after a delay, so it runs on the UI
 * thread. It runs the initializer's onLoaded work and logs any exception. Whatever happens, it
 * then marks the prefetch done and tries to navigate, so a failure in the startup work never keeps
 * the app on the welcome screen.
 */
package com.calravo.purchase.welcome;

import com.calravo.core.utils.log.Logger;

class PrefetchTask implements Runnable {
    final WelcomePresenter presenter;

    PrefetchTask(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            presenter.initializer.onLoaded(presenter.getActivity2());
        } catch (Exception e) {
            Logger.error(e.getMessage());
        } finally {
            // This sits in finally so that a thrown onLoaded still sets the flag that
            // navigateIfReady needs.
            presenter.prefetchDone = true;
            presenter.navigateIfReady();
        }
    }
}
