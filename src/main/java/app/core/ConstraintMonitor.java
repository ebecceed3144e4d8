/*
 * Base for constraint controllers that judge work against a tracker's current state, with
 * subclasses supplying a weight and the test applied to that state.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConstraintMonitor implements ConstraintController {
    public final ConstraintTracker tracker;

    public ConstraintMonitor(ConstraintTracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.tracker = tracker;
    }

    public abstract int getWeight();

    public abstract boolean isMetBy(Object value);

    @Override
    public final Flow observeConstraints(Constraints constraints) {
        Intrinsics.checkNotNullParameter(constraints, "constraints");
        // The constraints argument is only null-checked, and the flow source is built from this
        // monitor alone.
        return new Flow(new ConstraintFlowSource(this, null, 2), EmptyContext.INSTANCE, -2, BufferPolicy.SUSPEND);
    }

    @Override
    public final boolean isSatisfiedBy(WorkSpec workSpec) {
        // True only when the spec passes appliesTo and the tracker's state passes isMetBy;
        // short-circuiting skips the state read when appliesTo fails.
        return appliesTo(workSpec) && isMetBy(this.tracker.getState());
    }
}
