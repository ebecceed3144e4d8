/*
 * Callback interface that takes a view and an InsetsSnapshot and returns an InsetsSnapshot.
 */
package app.core;

import android.view.View;

public interface OnApplyInsetsListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets);
}
