/*
 * Builds a weight modifier from a float, rejecting weights that are not positive and capping the
 * rest at Float.MAX_VALUE.
 */
package app.core;

public final class WeightModifiers {

	public static final WeightModifiers INSTANCE = new WeightModifiers();

	public static Modifier2 weight(float f2) {
		// Written as a negated greater-than so that NaN, which fails every comparison, is also
		// reported along with zero and negatives.
		if (!(f2 > 0.0d)) {
			ArgumentErrors.reportInvalid("invalid weight; must be greater than zero");
		}
		// Positive infinity becomes Float.MAX_VALUE; any finite weight passes through unchanged.
		return new FloatSpacingNode(f2 > Float.MAX_VALUE ? Float.MAX_VALUE : f2);
	}

}
