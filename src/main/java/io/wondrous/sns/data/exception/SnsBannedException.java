/*
 * The no-argument form stores 0 and no cause. The two-argument form stores the given end and wraps
 * the failure, whose toString becomes the message.
 */
package io.wondrous.sns.data.exception;

/**
 * The user is banned; bannedUntilTimestamp holds the end of the ban (milliseconds), 0 when unknown.
 */
public class SnsBannedException extends SnsException {

    public final long bannedUntilTimestamp;

    public SnsBannedException() {
        this(0, null);
    }

    public SnsBannedException(long bannedUntilTimestamp, Throwable cause) {
        super(cause);
        this.bannedUntilTimestamp = bannedUntilTimestamp;
    }
}
