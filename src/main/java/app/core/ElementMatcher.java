package app.core;

/**
 * Reads one boolean from a ValueHolder and also stores it in the owner cell as a side effect.
 */
public final class ElementMatcher extends FunctionBase implements AlertTransform {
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
        // The owner's last value is overwritten on every call.
        this.owner.value = result;
        return result;
    }
}
