/*
 * Base for a coroutine-context element identified by the key passed to its constructor. Adding a
 * context and both key-removal operations are delegated to static helpers on Clock, so subclasses
 * need only supply the key.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public abstract class AbstractContextElement implements Element {
    public final ContextKey key;

    public AbstractContextElement(ContextKey elementKey) {
        this.key = elementKey;
    }

    @Override // app.core.CoroutineContext
    public final Object fold(Object initial, Function2 operation) {
        // A lone element folds in one step: the operation runs once, with the initial value and
        // this element.
        return operation.invoke(initial, this);
    }

    @Override // app.core.Element
    public final ContextKey getKey() {
        return this.key;
    }

    @Override // app.core.Element, app.core.CoroutineContext
    public Element minusKey(ContextKey key) {
        return Clock.getElement(this, key);
    }

    @Override // app.core.CoroutineContext
    public final CoroutineContext plus(CoroutineContext context) {
        return Clock.plusContext(this, context);
    }

    @Override // app.core.CoroutineContext
    public CoroutineContext minusKeyElement(ContextKey key) {
        return Clock.minusElementKey(this, key);
    }
}
