// Stand-in for the easemob chat SDK (com.easemob): one chat event (new message, acks, offline messages) and its data.
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventReadAck,
        EventDeliveryAck,
        EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    /** An EMMessage, or a List of EMMessage for EventOfflineMessage. */
    public Object getData() {
        return data;
    }
}
