/*
 * Names a logged event; its symbol defaults to that same name.
 */
package io.wondrous.sns.logger;

public interface SnsLoggedEvent {
    String getEventName();

    default String getSymbol() {
        return getEventName();
    }
}
