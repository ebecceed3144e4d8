/*
 * Holds one two-argument function, set once at construction.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ValueHolder3 {
    public final Function2 value;

    public ValueHolder3(Function2 value) {
        this.value = value;
    }
}
