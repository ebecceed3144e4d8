/*
 * Answers inset queries by translating the compat type mask with InsetsTypes.toPlatformType,
 * asking the wrapped platform WindowInsets and wrapping results in Insets.of. CONSUMED_INSETS
 * wraps WindowInsets.CONSUMED with no view, and installRootView does nothing.
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;

public class RootWindowInsets extends WindowInsetsImpl {
    public static final WindowInsetsCompat CONSUMED_INSETS = WindowInsetsCompat.toWindowInsetsCompat(null, WindowInsets.CONSUMED);

    public RootWindowInsets(WindowInsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }

    @Override
    public Insets getInsets(int typeMask) {
        return Insets.of(insets.getInsets(InsetsTypes.toPlatformType(typeMask)));
    }

    @Override
    public Insets getInsetsIgnoringVisibility(int typeMask) {
        return Insets.of(insets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformType(typeMask)));
    }

    @Override
    public boolean isVisible(int typeMask) {
        return insets.isVisible(InsetsTypes.toPlatformType(typeMask));
    }

    @Override
    public final void installRootView(View view) {
    }

}
