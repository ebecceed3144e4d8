/*
 * Computes how much padding a rounded shadow needs, adding the corner overhang when corners are
 * included.
 */
package app.core;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    public static float calculateShadowPadding(float padding, float radius, boolean includeCorners) {
        // The overhang is (1 - cos 45°) × radius; for padding 4 and radius 10 this gives 10 ×
        // 0.2929 + 4 ≈ 6.93.
        return includeCorners ? (float) (((1.0d - COS_45) * radius) + padding) : padding;
    }

    public static float calculateShadowCornerPadding(float padding, float radius, boolean includeCorners) {
        if (includeCorners) {
            // The padding part is scaled by 1.5; for padding 4 and radius 10 this gives 2.93 + 6 =
            // 8.93.
            return (float) (((1.0d - COS_45) * radius) + (padding * 1.5f));
        }
        return padding * 1.5f;
    }
}
