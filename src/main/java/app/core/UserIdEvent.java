/*
 * Immutable event with one boxed user id, so the id may be null.
 */
package app.core;

/**
 * Posted on the app's event bus when a session starts, with the signed-in user's id.
 */
public final class UserIdEvent {
    public final Integer userId;

    public UserIdEvent(Integer userId) {
        this.userId = userId;
    }
}
