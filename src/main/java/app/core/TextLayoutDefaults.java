/*
 * Holds one constant, ALIGN_NORMAL, set in a static block as the default text layout alignment.
 */
package app.core;

import android.text.Layout;

public abstract class TextLayoutDefaults {
    public static final Layout.Alignment DEFAULT_ALIGNMENT;

    static {
        DEFAULT_ALIGNMENT = Layout.Alignment.ALIGN_NORMAL;
    }
}
