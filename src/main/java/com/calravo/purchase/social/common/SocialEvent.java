/*
 * An immutable holder of an event name string, used as the payload of a posted event.
 */
package com.calravo.purchase.social.common;

/**
 * A named social event posted on EventBus (e.g. PHOTO_PUBLISH_FINISH).
 */
public class SocialEvent {

    private final String event;

    public SocialEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
