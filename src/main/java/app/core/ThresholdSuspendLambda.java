/*
 * A suspend lambda that takes a Number and returns whether its float value is above zero, without
 * ever suspending.
 */
package app.core;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;

public final class ThresholdSuspendLambda extends SuspendLambda implements Function2 {
    /**
     * Set by l on a new instance, so each invocation works on its own copy rather than on the
     * receiver.
     */
    public float threshold;

    public ThresholdSuspendLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        // k builds a new instance bound to the argument and runs its body at once, returning the
        // Boolean result directly.
        return ((ThresholdSuspendLambda) l(((Number) obj).floatValue(), (Continuation) obj2)).o(Unit.INSTANCE);
    }

    @Override
    public final Continuation l(Object obj, Continuation continuation) {
        ThresholdSuspendLambda thresholdSuspendLambda = new ThresholdSuspendLambda(2, continuation);
        thresholdSuspendLambda.threshold = ((Number) obj).floatValue();
        return thresholdSuspendLambda;
    }

    @Override
    public final Object o(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The comparison is strict, so 0.0f, negative values and NaN give false, while 0.5f gives
        // true.
        return this.threshold > 0.0f;
    }
}
