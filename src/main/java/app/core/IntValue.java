/*
 * Immutable holder for a single int value.
 */
package app.core;

public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
