/*
 * Abstract BaseIntentService that only forwards its action string to the parent constructor.
 */
package com.calravo.core.eventbus;

/**
 * A BaseIntentService named by its action.
 */
public abstract class EventBusService extends BaseIntentService {

    public EventBusService(String action) {
        super(action);
    }
}
