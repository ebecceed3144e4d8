/*
 * Immutable value that pairs a plan with an optional next plan and an optional failure. It gives
 * equality, hashing and a string form that cover all three fields. Equality uses null-safe
 * comparisons.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectResult {

    public final Plan plan;

    public final Plan nextPlan;

    public final Throwable throwable;

    /**
     * The next plan is always null here, and bit 4 of i drops the failure: i = 4 keeps throwable
     * null, while i = 0 keeps th.
     */
    public ConnectResult(Plan plan, Throwable th, int i) {
        this(plan, null, (i & 4) != 0 ? null : th);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectResult)) {
            return false;
        }
        ConnectResult connectResult = (ConnectResult) obj;
        return Intrinsics.areEqual(this.plan, connectResult.plan) && Intrinsics.areEqual(this.nextPlan, connectResult.nextPlan) && Intrinsics.areEqual(this.throwable, connectResult.throwable);
    }

    public final int hashCode() {
        // The plan is dereferenced without a null check, so hashing needs a non-null plan. The
        // other two fields count as 0 when null.
        int hashCode = this.plan.hashCode() * 31;
        Plan plan = this.nextPlan;
        int hashCode2 = (hashCode + (plan == null ? 0 : plan.hashCode())) * 31;
        Throwable th = this.throwable;
        return hashCode2 + (th != null ? th.hashCode() : 0);
    }

    public final String toString() {
        return "ConnectResult(plan=" + this.plan + ", nextPlan=" + this.nextPlan + ", throwable=" + this.throwable + ")";
    }

    public ConnectResult(Plan plan, NextPlan nextPlan, Throwable th) {
        this.plan = plan;
        this.nextPlan = nextPlan;
        this.throwable = th;
    }
}
