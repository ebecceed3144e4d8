package app.core;

import kotlin.jvm.functions.Function2;

/* Context element whose key depends on its kind:
 * kind 0 uses the shared KEY, any other kind is its own key.
 */
public final class ContextElement implements ContextElementType, ContextKeyType {
    public static final ContextKeyFactory KEY = new ContextKeyFactory(9);
    public static final ContextElement INSTANCE = new ContextElement(1);

    public final int kind;

    public ContextElement(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        switch (this.kind) {
            default:
                return operation.invoke(initial, this);
        }
    }

    @Override
    public final ContextElementType get(ContextKeyType key) {
        switch (this.kind) {
            //Fetches the element with the given key
            default:
                return Clock.getElement(this, key);
        }
    }

    //Combines this element with the given context
    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        switch (this.kind) {
            default:
                return Clock.plusContext(this, context);
        }
    }

    //Returns the context without the element of the given key
    @Override
    public final CoroutineContext minusKey(ContextKeyType key) {
        switch (this.kind) {
            default:
                return Clock.minusKey(this, key);
        }
    }

    @Override
    public final ContextKeyType getKey() {
        switch (this.kind) {
            case 0:
                return KEY;
            default:
                return this;
        }
    }
}
