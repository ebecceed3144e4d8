package app.core;

public interface ValueHolder {
    /**
     * Exposes a single value.
     */
    Object getValue();
}
