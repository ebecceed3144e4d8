/*
 * Weak reference whose referent the garbage collector may reclaim, after which get() returns null.
 */
package app.core;

import java.lang.ref.WeakReference;

public final class WeakValueRef extends WeakReference {

    public WeakValueRef(Object referent) {
        super(referent);
    }
}
