/*
 * Static platform helpers. Two make a bottom app bar's ambient or spot outline shadow color 0,
 * which is fully transparent. Two set a window's display cutout mode to short edges or always.
 */
package app.core;

import android.view.WindowManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class WindowCutoutHelper {
    public static void clearAmbientShadow(BottomAppBar bottomAppBar) {
        // The outline shadow color setters exist only from API level 28, so callers must check the
        // SDK version first.
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }

    public static void clearSpotShadow(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineSpotShadowColor(0);
    }

    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void setAlwaysCutoutMode(WindowManager.LayoutParams layoutParams) {
        // The ALWAYS cutout mode was added in API level 30, later than the short-edges mode, which
        // dates from API level 28.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
