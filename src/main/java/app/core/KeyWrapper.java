/*
 * Wraps a KeyType so that wrappers with equal keys compare and hash equally.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class KeyWrapper implements Wrappable {
    public final KeyType key;

    public KeyWrapper(KeyType key) {
        this.key = key;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other instanceof KeyWrapper) {
            KeyType key = ((KeyWrapper) other).key;
            if (Intrinsics.areEqual(this.key, key)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Multiplying by 31 keeps equal keys on equal hashes. The key must be non-null here.
        return this.key.hashCode() * 31;
    }
}
