/*
 * Pairs a timestamp with a ReasonCode; the static block only reads REASON_UNKNOWN, which loads
 * ReasonCode first.
 */
package app.core;

public final class TimestampedReason {
    static {
        ReasonCode reasonCode = ReasonCode.REASON_UNKNOWN;
    }

    public final long timestamp;
    public final ReasonCode reason;

    public TimestampedReason(long timestamp, ReasonCode reasonCode) {
        this.timestamp = timestamp;
        this.reason = reasonCode;
    }
}
