package app.core;

/**
 * ValueBase subtype that carries one long count of milliseconds.
 */
public final class TimestampValue extends ValueBase {
    public final long millis;

    public TimestampValue(long millis) {
        this.millis = millis;
    }
}
