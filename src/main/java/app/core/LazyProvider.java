/*
 * Wraps a value provider in a lazy holder; get ignores its scope and returns that holder's value.
 */
package app.core;

public final class LazyProvider implements ValueHolder {

    public final Lazy lazyValue;

    public LazyProvider(ValueProvider valueProvider) {
        lazyValue = BrushMath.lazy(valueProvider);
    }

    @Override
    public final Object get(Scope2 scope) {
        return lazyValue.getValue();
    }
}
