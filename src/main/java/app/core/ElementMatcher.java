/*
 * One-argument function that reads the Boolean at a fixed index from a ValueHolder, stores it into
 * the owner cell and returns it; each call overwrites the previously stored value.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class ElementMatcher extends Lambda implements Function1 {
    public final StateCell owner;
    public final int index;

    public ElementMatcher(StateCell owner, int index) {
        super(1);
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke(Object node) {
        Boolean result = ((ValueHolder) node).valueAt(this.index);
        this.owner.value = result;
        return result;
    }
}
