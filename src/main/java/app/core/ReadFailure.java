/*
 * A NodeState for an event id that also keeps the Throwable passed in as cause.
 */
package app.core;

public final class ReadFailure extends NodeState {
    public final Throwable cause;

    public ReadFailure(Throwable readException, int eventId) {
        super(eventId);
        this.cause = readException;
    }
}
