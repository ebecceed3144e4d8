package app.core;

import app.core.fx6;
import app.core.hj5;
import app.core.i06;
import app.core.kq0;
import app.core.sx1;
import app.core.yo0;

/**
 * Suspend lambda that is true only when the received float is strictly greater than zero; zero and
 * negatives give false.
 */
public final class ThresholdSuspendLambda extends hj5 implements sx1 {
    public float threshold;

    public ThresholdSuspendLambda(int i, yo0 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((ThresholdSuspendLambda) l(((Number) obj).floatValue(), (yo0) obj2)).o(i06.a);
    }

    @Override
    public final yo0 l(Object obj, yo0 continuation) {
        // Each invocation gets a new instance holding its own threshold, so parallel calls share
        // no state.
        ThresholdSuspendLambda thresholdSuspendLambda = new ThresholdSuspendLambda(2, continuation);
        thresholdSuspendLambda.threshold = ((Number) obj).floatValue();
        return thresholdSuspendLambda;
    }

    @Override
    public final Object o(Object obj) {
        kq0 coroutineSingletons = kq0.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resume value before the comparison runs.
        fx6.E(obj);
        return this.threshold > 0.0f;
    }
}
