/*
 * Declares a single method that returns a true or false verdict for an Android View.
 */
package app.core;

import android.view.View;

public interface ViewPredicate {
	boolean test(View view);
}
