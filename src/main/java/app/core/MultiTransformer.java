/*
 * Implements several small interfaces in one class, and only toString depends on variant.
 * copyRange returns a new array of n2 bytes copied from offset n, and apply reads getValue from a
 * ValueSource. toString gives a key-style label for variant 1, "NULL_VALUE" for variant 2 and
 * Object's default otherwise.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MultiTransformer
    implements ByteSlicer, Transformer, CreationExtrasKey, SentinelValue, TokenMarker {
    public final int variant;

    public MultiTransformer(final int n) {
        super();
        this.variant = n;
    }

    @Override
    public byte[] copyRange(final byte[] array, final int n, final int n2) {
        final byte[] array2 = new byte[n2];
        System.arraycopy(array, n, array2, 0, n2);
        return array2;
    }

    @Override
    public Object apply(final Object o) {
        return ((ValueSource) o).getValue();
    }

    @Override
    public String toString() {
        switch (this.variant) {
            case 1: {
                final int hashCode = this.hashCode();
                CharChecks.checkRadix(16);
                // Example: a hash of 255 becomes "ff", which gives "CreationExtras.Key@ff<"
                // followed by the simple name and ">".
                final String string = Integer.toString(hashCode, 16);
                Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                return "CreationExtras.Key@" + string + "<" + ReflectionProvider.PROVIDER.classOf(String.class).getSimpleName() + ">";
            }
            case 2: {
                return "NULL_VALUE";
            }
            default: {
                return super.toString();
            }
        }
    }
}
