/*
 * Property that exposes a CircularRevealWidget's scrim color as an Integer, so animators can read
 * and write it through the shared INSTANCE. Targets of any other type fail the cast.
 */
package app.core;

import android.util.Property;

public final class CircularRevealScrimColorProperty extends Property {

   public static final CircularRevealScrimColorProperty INSTANCE = new CircularRevealScrimColorProperty(Integer.class, "circularRevealScrimColor");

	public CircularRevealScrimColorProperty(Class type, String name) {
		super(type, name);
	}

	@Override
	public final Object get(Object target) {
		return ((CircularRevealWidget)target).getCircularRevealScrimColor();
	}

	@Override
	public final void set(Object target, Object value) {
		((CircularRevealWidget)target).setCircularRevealScrimColor((Integer)value);
	}
}
