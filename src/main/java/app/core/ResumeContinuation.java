/*
 * Continuation frame that stores the result it is resumed with, then calls
 * PointerSampler.sampleAndEmit again with its owner and this frame, passing null for the other two
 * arguments.
 */
package app.core;

public final class ResumeContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public final PointerSampler owner;

    public ResumeContinuation(PointerSampler pointerSampler, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = pointerSampler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets the sign bit of label before re-entering sampleAndEmit.
        this.label |= Integer.MIN_VALUE;
        return PointerSampler.sampleAndEmit(this.owner, null, null, this);
    }
}
