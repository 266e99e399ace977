/*
 * Ties a presenter's lifetime to the activity. onCreate builds the presenter and the view after
 * the superclass has set up, hands both to the presenter and restores its state. Each later
 * lifecycle callback forwards to the presenter after the superclass step, and onDestroy unbinds
 * the view before destroying the presenter. The presenter field is null until onCreate runs, so
 * getPresenter returns null if called earlier.
 */
package com.calravo.core.activity;

import android.os.Bundle;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;

/**
 * An activity bound to a presenter: the presenter is made in onCreate, gets the activity, the
 * view (getUi) and the intent extras merged over the saved state, and follows the lifecycle.
 */
public abstract class BaseCoreMVPActivity<T extends BasePresenter<U>, U extends BaseView> extends BaseCoreFragmentActivity {

    private T presenter;
    private U ui;

    /**
     * Makes the presenter (a T).
     */
    protected abstract BasePresenter createPresenter();

    /**
     * The view the presenter drives (a U), usually this activity.
     */
    protected abstract BaseView getUi();

    public T getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The casts are unchecked, so a wrong type returned by createPresenter or getUi is not
        // caught on these lines.
        presenter = (T) createPresenter();
        ui = (U) getUi();
        presenter.attachActivity(this, null);
        presenter.attachModel(ui, this);
        // Passes null when there is neither saved state nor any intent extras.
        presenter.onRestoreState(mergeExtras(savedInstanceState));
    }

    /**
     * Saved state with the intent extras put over it; the extras alone when nothing was saved.
     */
    private Bundle mergeExtras(Bundle savedInstanceState) {
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (savedInstanceState == null) {
            return extras;
        }
        if (extras != null) {
            // Extras overwrite saved values under the same key: saved page=2 and extra page=1 give
            // page=1. The saved bundle itself is changed and returned.
            savedInstanceState.putAll(extras);
        }
        return savedInstanceState;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unbind(ui);
        presenter.onDestroy();
    }
}
