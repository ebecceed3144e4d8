/*
 * Coroutine-context element whose getValue is 0 for kind 0 and 1 for any other kind; ZERO is the
 * shared kind-0 instance. fold, get, plus and minusKey behave the same for every kind: they treat
 * this object as a single element and delegate lookup, combining and removal to Clock helpers.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ZeroOrOneSource implements DurationScale {
    public static final ZeroOrOneSource ZERO = new ZeroOrOneSource(0);
    public final int kind;

    public ZeroOrOneSource(int i) {
        this.kind = i;
    }

    @Override
    public final float getValue() {
        // Example: new ZeroOrOneSource(5).getValue() returns 1.0f, as any nonzero kind does.
        switch (this.kind) {
            case 0:
                return 0.0f;
            default:
                return 1.0f;
        }
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        switch (this.kind) {
            case 0:
                // A single element folds by applying the operation once to the initial value and
                // this object.
                return function2.invoke(obj, this);
            default:
                return function2.invoke(obj, this);
        }
    }

    @Override
    public final ContextElement get(ContextKey key) {
        switch (this.kind) {
            case 0:
                return Clock.getElement(this, key);
            default:
                return Clock.getElement(this, key);
        }
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        switch (this.kind) {
            case 0:
                return Clock.plusContext(this, coroutineContext);
            default:
                return Clock.plusContext(this, coroutineContext);
        }
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        switch (this.kind) {
            case 0:
                return Clock.minusKeyElement(this, key);
            default:
                return Clock.minusKeyElement(this, key);
        }
    }
}
