/*
 * Wraps an event together with its name, read once at construction; a later change to the event's
 * name is not reflected in eventType.
 */
package io.wondrous.sns.tracking;

public class EventItem {

    public final String eventType;
    public final Event<? extends Event> data;

    public EventItem(Event<? extends Event> data) {
        this.eventType = data.getEventName();
        this.data = data;
    }

    @Override
    public String toString() {
        return "EventItem{" +
                "eventType='" + eventType + '\'' +
                ", data=" + data +
                '}';
    }
}
