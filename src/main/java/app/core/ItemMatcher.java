/*
 * Declares a single method that answers whether the two given arguments match.
 */
package app.core;

public interface ItemMatcher {
	boolean matches(sa0 recyclerView, x21 parent);
}
