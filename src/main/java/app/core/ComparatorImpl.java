/*
 * Comparator whose ordering rule is chosen by kind at construction. The payload holds what that
 * rule needs: an array of projections, a button group, or a two-argument function. A payload of
 * the wrong type throws ClassCastException on the first compare.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;

public final class ComparatorImpl implements Comparator {
	public final int kind;
	public final Object payload;

	public ComparatorImpl(int kind, Object payload) {
		this.kind = kind;
        this.payload = payload;
	}

	@Override
	public final int compare(Object left, Object right) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                // Kind 0 compares projection by projection and returns the first non-zero result;
                // if every projection ties, or the array is empty, it returns 0. Example: with
                // projections [a, b], left (1, 5) and right (1, 3), a ties and b decides, so the
                // result is positive.
                Function1[] arr = (Function1[]) payload;
                Function1[] projs = arr;
                int length = arr.length;
                int value =  0;
                int index = 0;
                while (index < length) {
                    Function1 proj = projs[index];
                    Object first = proj.invoke(left);
                    Object last = proj.invoke(right);
                    Comparable l0 = (Comparable) first;
                    Comparable comparable = (Comparable) last;
                    int c = ErrorPlugins.compareValues(l0, comparable);
                    if ( c == 0) {
                        ++index;
                        continue;
                    }

                    value = c;
                    break;
                }
                return value;
            }
            case 1: {
                MaterialButtonGroup group = (MaterialButtonGroup) payload;
                MaterialButton first = (MaterialButton) left;
                MaterialButton last = (MaterialButton) right;
                int i = MaterialButtonGroup.C;

                group.getClass();
                // Kind 1 puts false before true for G, then unpressed before pressed, then the
                // lower child index first; a button outside the group gets index -1.
                int comparedBoolean = Boolean.valueOf(first.G).compareTo(Boolean.valueOf(last.G));
                if (comparedBoolean == 0) {
                    Boolean other = Boolean.valueOf(last.isPressed());
                    comparedBoolean = Boolean.valueOf(first.isPressed()).compareTo(other);
                    if (comparedBoolean == 0) {
                        comparedBoolean = Integer.compare(group.indexOfChild(first), group.indexOfChild(last));
                    }
                }
                return comparedBoolean;
            }
            default: {
                // Any other kind calls the function and unboxes its Number result.
                Object value = ((Function2) payload).invoke(left, right);
                return ((Number) value).intValue();
            }
        }
    }
}
