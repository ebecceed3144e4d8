/*
 * Reads the current value of a wrapped ObservableState on each getValue call and ignores the scope
 * argument. Equality and hashing delegate to the wrapped state, so holders over equal states
 * compare equal.
 */
package app.core;

public final class DynamicValueHolder implements ValueHolder {
    public final ObservableState state;

    public DynamicValueHolder(ObservableState observableState) {
        this.state = observableState;
    }

    @Override // app.core.ValueHolder
    public final Object getValue(Scope2 scope2) {
        return this.state.getValue();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DynamicValueHolder)) {
            return false;
        }
        return this.state.equals(((DynamicValueHolder) obj).state);
    }

    public final int hashCode() {
        return this.state.hashCode();
    }

    public final String toString() {
        return "DynamicValueHolder(state=" + this.state + ")";
    }
}
