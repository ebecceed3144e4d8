/*
 * Holds one constant: the alpha channel taken from a fixed ARGB color int.
 */
package app.core;

import android.graphics.Color;

public abstract class ColorConstants {
    public static final int ALPHA = Color.alpha(-1728053248);
}
