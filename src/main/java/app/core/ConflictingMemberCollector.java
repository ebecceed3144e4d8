/*
 * Collects fake-override members into a caller-owned list and treats any override conflict in its
 * scope as fatal.
 */
package app.core;

import java.util.ArrayList;

public final class ConflictingMemberCollector extends TaskHelper {
    public final ArrayList members;
    public final ScopeDescriptor scope;

    public ConflictingMemberCollector(ArrayList members, ScopeDescriptor scope) {
        this.members = members;
        this.scope = scope;
    }

    @Override
    public final void addMember(MemberDescriptor fakeOverride) {
        RuntimeChecks.parameterNotNull(fakeOverride, "fakeOverride");
        // Each member is prepared through OverrideResolver with a null second argument before it
        // joins the shared list, so the list holds only prepared members.
        OverrideResolver.prepareMember(fakeOverride, null);
        this.members.add(fakeOverride);
    }

    @Override
    public final void reportConflict(MemberDescriptor fromSuper, MemberDescriptor fromCurrent) {
        RuntimeChecks.parameterNotNull(fromCurrent, "fromCurrent");
        // Only fromCurrent is null-checked; a null fromSuper just prints as "null" in the message.
        throw new IllegalStateException(
                ("Conflict in scope of " + this.scope.descriptor + ": " + fromSuper + " vs " + fromCurrent)
                        .toString());
    }
}
