/*
 * Immutable flag state that pairs a long duration with an enabled boolean.
 */
package app.core;

public final class TimedFlag extends FlagState {
    public final long duration;
    public final boolean enabled;

    public TimedFlag(long j, boolean z) {
        this.duration = j;
        this.enabled = z;
    }

}
