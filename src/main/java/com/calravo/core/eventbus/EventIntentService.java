/*
 * Abstract BaseIntentService whose single constructor hands the action string straight to the
 * parent class.
 */
package com.calravo.core.eventbus;

/**
 * A BaseIntentService named by its action.
 */
public abstract class EventIntentService extends BaseIntentService {

    public EventIntentService(String action) {
        super(action);
    }
}
