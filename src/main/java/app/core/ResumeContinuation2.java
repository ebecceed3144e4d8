/*
 * Resumes SuspendingTask.execute: it stores the incoming result, sets label's sign bit, then calls
 * execute again with itself as the frame.
 */
package app.core;

public final class ResumeContinuation2 extends SuspendFrame
{

    public Object result;

    public int label;

    public StateHolder state;

    public final SuspendingTask owner;

    public ResumeContinuation2(SuspendingTask task, SuspendFrame frame)
    {
        super(frame);
        owner = task;
    }

    @Override
    public final Object resume(Object obj)
    {
        result = obj;
        label |= 0x80000000;
        return owner.execute(null, this);
    }
}
