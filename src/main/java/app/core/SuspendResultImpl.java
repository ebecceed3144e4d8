/*
 * A continuation frame that records the value it is resumed with and hands control back to its
 * SuspendSource's run method.
 */
package app.core;

public final class SuspendResultImpl extends SuspendFrame {
    public int labelBits;
    public final SuspendSource owner;
    public Object result;
    public Object savedX;
    public SuspendSource tempOwner;
    public PendingState tempState;

    public SuspendResultImpl(SuspendSource source, SuspendFrame frame) {
        super(frame);
        this.owner = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of labelBits without touching the lower bits, then re-enters run with
        // this frame.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
