/*
 * Exposes a view's circular-reveal state as an animatable Property: get and set cast the target to
 * CircularRevealTarget and read or write its reveal info, so any other object fails with
 * ClassCastException.
 */
package app.core;

import android.util.Property;

public final class CircularRevealProperty extends Property {

    public CircularRevealProperty(Class cls, String str) {
        super(cls, str);
    }

    /**
     * Shared instance whose value type is CircularRevealInfo, for animators that need this
     * property.
     */
    public static final CircularRevealProperty CIRCULAR_REVEAL = new CircularRevealProperty(CircularRevealInfo.class, "circularReveal");

    @Override
    public final Object get(Object object) {
        return ((CircularRevealTarget) object).getRevealInfo();
    }

    @Override
    public final void set(Object object, Object value) {
        ((CircularRevealTarget) object).setRevealInfo((CircularRevealInfo) value);
    }
}
