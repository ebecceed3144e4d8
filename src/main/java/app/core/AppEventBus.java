/*
 * Broadcasts posted objects through a PublishSubject. It keeps no history, so an event posted
 * while nothing is subscribed is lost.
 */
package app.core;

import io.reactivex.subjects.PublishSubject;

/**
 * The application's event bus: a posted event reaches the bus's current subscribers.
 */
public final class AppEventBus {
    private final PublishSubject<Object> subject = PublishSubject.create();

    public void post(Object event) {
        subject.onNext(event);
    }
}
