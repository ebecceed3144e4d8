/*
 * Abstract base that holds the given function, cast to FunctionRef, as its delegate.
 */
package app.core;

public abstract class BaseDelegate {
    public final FunctionRef delegate;

    public BaseDelegate(BinaryFunction function) {
        this.delegate = (FunctionRef) function;
    }
}
