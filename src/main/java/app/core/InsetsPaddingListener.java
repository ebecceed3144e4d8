/*
 * The kind, fixed at construction, decides the top padding. Left and right padding are kept, and
 * bottom padding is replaced by the system bars' bottom inset on every dispatch.
 */
package app.core;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a view clear of the navigation bar: its bottom padding follows the system bars' bottom
 * inset. Kind 0 is the bottom navigation bar; kind 1 a view at the bottom of scrolling content,
 * which keeps its own top padding.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsPaddingListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Kind 0 forces the top padding to 0; every other kind, not just 1, keeps the current top
        // padding.
        int top = kind == 0 ? 0 : v.getPaddingTop();
        // Example: with a 48-pixel navigation bar the bottom padding becomes 48, whatever it was
        // before.
        v.setPadding(v.getPaddingLeft(), top, v.getPaddingRight(), systemBars.bottom);
        return insets;
    }
}
