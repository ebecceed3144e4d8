/*
 * Single-method interface; each implementer decides what dispose does, and the method returns
 * nothing.
 */
package app.core;

public interface Disposable2 {
	void dispose();
}
