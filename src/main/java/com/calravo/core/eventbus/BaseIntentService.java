/*
 * Counts the messages in flight in pending, guarded by the instance lock. The instance stays
 * registered with the default EventBus only while that count is above zero. Each sendMessage
 * increments the count, registers if needed and posts. Each handled message decrements the count
 * and unregisters the instance when it reaches zero.
 */
package com.calravo.core.eventbus;

import android.content.Intent;

import com.calravo.core.utils.log.Logger;

import de.greenrobot.event.EventBus;

/**
 * Work done off the main thread through EventBus, like an IntentService without being an
 * Android service: sendMessage(intent) posts the intent, and onHandleIntent(intent) runs on
 * EventBus's background thread. The instance stays registered while it has messages to handle.
 */
public abstract class BaseIntentService {

    private final String name;
    private int pending;

    public BaseIntentService(String name) {
        this.name = name;
    }

    protected abstract void onHandleIntent(Intent intent);

    public void sendMessage(Intent intent) {
        EventBus bus = EventBus.getDefault();
        synchronized (this) {
            pending++;
            // Registration happens before posting, so a subscriber exists when the event is
            // delivered.
            if (!bus.isRegistered(this)) {
                bus.register(this);
            }
        }
        // The post happens outside the lock, so delivery does not wait on it. Every registered
        // instance receives every ServiceMessage, which is why the handler checks the target.
        bus.post(new ServiceMessage(this, intent));
    }

    /**
     * EventBus calls this on its background thread for every message; only this instance's are
     * handled.
     */
    public void onEventAsync(ServiceMessage message) {
        if (message.target != this) {
            return;
        }
        try {
            onHandleIntent(message.intent);
        } catch (RuntimeException e) {
            // Runtime errors are logged rather than rethrown, so the finally block always balances
            // the count.
            Logger.error("service " + name + " failed", e);
        } finally {
            synchronized (this) {
                pending--;
                if (pending <= 0 && EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        }
    }

    /**
     * One intent for one service instance.
     */
    public static final class ServiceMessage {
        final BaseIntentService target;
        final Intent intent;

        ServiceMessage(BaseIntentService target, Intent intent) {
            this.target = target;
            this.intent = intent;
        }
    }
}
