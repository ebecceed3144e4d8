/*
 * Mutable box holding one StateHolder2 delegate, which any caller may reassign.
 */
package app.core;

public final class DelegateHolder {
    public StateHolder2 delegate;
}
