/*
 * Narrows the presenter to an activity-bound one whose only addition is a public getActivity that
 * forwards to the inherited getActivity2; the constructor flag goes to the superclass unchanged.
 */
package com.calravo.purchase.app.base;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.view.BaseView;

/**
 * Presenter whose callers reach the attached activity through getActivity().
 */
public abstract class BaseActivityPresenter<U extends BaseView> extends BasePresenter<U> {

    public BaseActivityPresenter(boolean statsSkipped) {
        super(statsSkipped);
    }

    public BaseCoreActivity getActivity() {
        return getActivity2();
    }
}
