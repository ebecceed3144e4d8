/*
 * Immutable value pairing a label with a FunctionDescriptor action; equality, hashing and text
 * form derive from these two fields, and either may be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityAction {
    public final String label;
    public final FunctionDescriptor action;

    public AccessibilityAction(String label, FunctionDescriptor action) {
        this.label = label;
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AccessibilityAction)) {
            return false;
        } else {
            AccessibilityAction actionComp = (AccessibilityAction) other;
            // Two actions are equal only when both label and action match, and Intrinsics.areEqual
            // treats two nulls as equal.
            return Intrinsics.areEqual(this.label, actionComp.label) && Intrinsics.areEqual(this.action, actionComp.action);
        }
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0, so label "a" (hash 97) with a null action gives 31 * 97 + 0 =
        // 3007.
        int result = label != null ? label.hashCode() : 0;
        return 31 * result + (action != null ? action.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AccessibilityAction(label=" + label + ", action=" + action + ")";
    }
}
