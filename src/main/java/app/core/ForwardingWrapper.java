/*
 * Final subclass of ForwardingBase that passes the given target straight to the base constructor.
 */
package app.core;

public final class ForwardingWrapper extends ForwardingBase {
    public ForwardingWrapper(ForwardingTarget forwardingTarget) {
        super(forwardingTarget);
    }
}
