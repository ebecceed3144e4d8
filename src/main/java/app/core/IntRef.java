/*
 * Mutable holder for one int that starts at 0; anyone holding the same instance sees changes to
 * element.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class IntRef {
    public int element = 0;

    @Override
    public final String toString() {
        int element = this.element;
        int hashCode = hashCode();
        RadixChecks.checkRadix(16);
        String s = Integer.toString(hashCode, 16);
        Intrinsics.checkNotNullExpressionValue(s, "toString(...)");
        return "IntRef(element = " + element + ")@" + s;
    }
}
