/*
 * Keeps the suspended state of a settings resolution so that it can be resumed. resume stores the
 * incoming result, marks label and then re-enters resolveSettings with this object.
 */
package app.core;

public final class ContinuationState extends BaseContinuation {
    public final SamplingRatioResolver resolver;
    public SamplingRatioResolver savedResolver;
    public Object result;
    public int label;

    public ContinuationState(SamplingRatioResolver samplingRatioResolver, BaseContinuation completion) {
        super(completion);
        this.resolver = samplingRatioResolver;
    }

    @Override
    public final Object resume(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the top bit, so the lower bits already held in
        // label are left unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.resolver.resolveSettings(this);
    }
}
