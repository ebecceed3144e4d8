/*
 * Coroutine lambda that, given a Boolean, enables or disables the RescheduleReceiver component for
 * the stored context. invoke builds a fresh instance holding the value and runs its body at once,
 * so no real suspension takes place.
 */
package app.core;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;
import kotlin.ResultKt;

public final class ReceiverToggleJob extends CoroutineLambda implements TwoArgFunction {
    public boolean enabled;
    public final Context context;

    public ReceiverToggleJob(Context context, CoroutineContinuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        Boolean enabledValue = (Boolean) value;
        ReceiverToggleJob receiverToggleJob = (ReceiverToggleJob) create(enabledValue, (CoroutineContinuation) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        receiverToggleJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation continuation) {
        ReceiverToggleJob receiverToggleJob = new ReceiverToggleJob(this.context, continuation);
        // Unboxing means a null argument throws here.
        receiverToggleJob.enabled = (Boolean) value;
        return receiverToggleJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown before any component change.
        ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        ComponentEnabler.setComponentEnabled(this.context, RescheduleReceiver.class, enabled);
        return UnitValue.INSTANCE;
    }
}
