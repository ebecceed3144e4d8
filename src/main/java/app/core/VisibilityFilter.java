/*
 * Search callback whose kind selects one of three modes; accept returns true while nothing is
 * found, and getResult gives the outcome. Kind 0 sets a shared flag once a predicate matches. Kind
 * 1 keeps the first member descriptor the predicate accepts. Kind 2 classifies a Java class by JVM
 * signature into a Visibility through fixed name lists.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class VisibilityFilter extends RuntimeSupport {

    public final Object state;
    public final Serializable delegate;
    public final int kind;

    @Override
    public final Object getResult() {
        switch (kind) {
            case 0: {
                // Kind 0 returns the flag boxed as a Boolean.
                return ((boolean[]) delegate)[0];
            }
            case 1: {
                return (MemberDescriptor) ((StateCell) state).value;
            }
            default: {
                Visibility v = (Visibility) ((StateCell) delegate).value;
                // If no list matched, the cell is still null, which is reported as NOT_CONSIDERED.
                return v == null ? Visibility.NOT_CONSIDERED : v;
            }
        }
    }

    @Override
    public void onNext(Object value) {
        switch (kind) {
            case 1: {
                MemberDescriptor current = (MemberDescriptor) value;
                Intrinsics.checkNotNullParameter(current, "current");
                StateCell cell = (StateCell) state;

                // Only the first accepted descriptor is stored; later ones are skipped once the
                // cell is filled.
                if (cell.value == null &&
                        (Boolean) ((Function1) (Lambda) delegate).invoke(current)) {
                    cell.value = current;
                }
                return;
            }

            default: return;
        }
    }

    @Override
    public final boolean accept(Object value) {
        switch (kind) {

            case 0: {
                boolean[] hasMatch = (boolean[]) delegate;

                // The flag sticks: after one match, accept returns false for every later value.
                if ((Boolean) ((Function1) state).invoke(value)) {
                    hasMatch[0] = true;
                }

                return !hasMatch[0];
            }

            case 1: {
                Intrinsics.checkNotNullParameter((MemberDescriptor) value, "current");
                return ((StateCell) state).value == null;
            }

            default: {
                JavaClassDescriptor jcd = (JavaClassDescriptor) value;
                StateCell owner = (StateCell) delegate;

                Intrinsics.checkNotNullParameter(jcd, "javaClassDescriptor");

                // In this mode state is a String, combined with the class into one signature.
                String signature = SignatureUtils.getJvmSignature(jcd, (String) state);

                // Lists are checked in the order hidden, visible, deprecated, drop, so a signature
                // in several lists takes the first; one in none leaves the cell unchanged.
                if (VisibilityLists.hiddenNames.contains(signature)) {
                    owner.value = Visibility.HIDDEN;
                } else if (VisibilityLists.visibleNames.contains(signature)) {
                    owner.value = Visibility.VISIBLE;
                } else if (VisibilityLists.deprecatedNames.contains(signature)) {
                    owner.value = Visibility.DEPRECATED_LIST_METHODS;
                } else if (VisibilityLists.dropNames.contains(signature)) {
                    owner.value = Visibility.DROP;
                }

                return owner.value == null;
            }
        }
    }

    public VisibilityFilter(Object state, Serializable delegate, int kind) {
        super();
        this.kind = kind;
        this.state = state;
        this.delegate = delegate;
    }

    /**
     * Shortcut for kind 1, with the cell as state and the predicate as delegate.
     */
    public VisibilityFilter(StateCell cell, Function1 predicate) {
        super();
        this.kind = 1;
        this.state = cell;
        this.delegate = (Lambda) predicate;
    }
}
