/*
 * Keeps a window's status bar icon style and a bottom sheet's top padding in step with where the
 * sheet sits. The constructor decides once whether the sheet background is light, and setWindow
 * records the style the window already had. Each attach, detach or state change calls
 * updateForPosition. While the sheet's top is above the top inset, it gives the status bar the
 * sheet's style and pads the sheet; otherwise it restores the recorded style and clears the
 * padding. Until setWindow supplies a window, only the padding changes.
 */
package app.core;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetInsetsListener extends SheetCallback {
    public Window window;
    /**
     * Window style recorded by setWindow. It is restored once the sheet moves down, and it is used
     * when the background lightness is unknown.
     */
    public boolean lightStatusBar;
    public final WindowInsetsCompat insets;
    /**
     * Null when no background colour could be found, in which case the recorded window style is
     * reused.
     */
    public final Boolean lightBackground;

    public BottomSheetInsetsListener(View view, WindowInsetsCompat insets) {
        ColorStateList sheetBackground;
        Boolean bool;
        this.insets = insets;
        ShapeHolder shape = BottomSheetBehavior.from(view).materialShapeDrawable;
        // A shape drawable's fill colour wins even when it is null; in that case the view tint is
        // skipped and the colour comes from the background drawable instead.
        if (shape != null) {
            sheetBackground = shape.shapeState.fillColor;
        } else {
            sheetBackground = view.getBackgroundTintList();
        }
        if (sheetBackground != null) {
            bool = TaskHelper.isLight(sheetBackground.getDefaultColor());
        } else {
            ColorStateList backgroundColors = MainThreadHolder.colorStateListOf(view.getBackground());
            Integer backgroundColor = backgroundColors != null ? Integer.valueOf(backgroundColors.getDefaultColor()) : null;
            if (backgroundColor != null) {
                bool = TaskHelper.isLight(backgroundColor.intValue());
            } else {
                bool = null;
            }
        }
        this.lightBackground = bool;
    }

    @Override // app.core.SheetCallback
    public final void onAttached(View sheet) {
        updateForPosition(sheet);
    }

    @Override // app.core.SheetCallback
    public final void onDetached(View sheet) {
        updateForPosition(sheet);
    }

    @Override // app.core.SheetCallback
    public final void onStateChanged(View bottomSheet, int newState) {
        updateForPosition(bottomSheet);
    }

    public final void updateForPosition(View view) {
        int top = view.getTop();
        WindowInsetsCompat windowInsetsCompat = this.insets;
        // For example, a top inset of 63 and a sheet top of 20 give a top padding of 63 - 20 = 43,
        // which keeps the content below the status bar.
        if (top < windowInsetsCompat.topInset()) {
            Window window = this.window;
            if (window != null) {
                Boolean background = this.lightBackground;
                boolean light = background == null ? this.lightStatusBar : background.booleanValue();
                View decorView = window.getDecorView();
                DecorViewController decorController = new DecorViewController(decorView);
                // One of four controller classes is chosen by SDK level: 35 and up, 30 to 34, 26
                // to 29, or below 26.
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 35 ? new InsetsControllerApi35(window, decorController) : sdk >= 30 ? new InsetsControllerApi30(window, decorController) : sdk >= 26 ? new InsetsControllerApi26(window, decorController) : new InsetsControllerLegacy(window, decorController)).setLightStatusBars(light);
            }
            view.setPadding(view.getPaddingLeft(), windowInsetsCompat.topInset() - view.getTop(), view.getPaddingRight(), view.getPaddingBottom());
            return;
        }
        // A top of exactly 0 here, which is possible only when the inset is 0 or less, leaves both
        // style and padding alone.
        if (view.getTop() != 0) {
            Window window2 = this.window;
            if (window2 != null) {
                boolean light = this.lightStatusBar;
                View decorView = window2.getDecorView();
                DecorViewController decorController = new DecorViewController(decorView);
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 35 ? new InsetsControllerApi35(window2, decorController) : sdk >= 30 ? new InsetsControllerApi30(window2, decorController) : sdk >= 26 ? new InsetsControllerApi26(window2, decorController) : new InsetsControllerLegacy(window2, decorController)).setLightStatusBars(light);
            }
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public final void setWindow(Window window) {
        // Passing the same window again skips the read, so the recorded style is not overwritten
        // by the style the sheet itself applied.
        if (this.window != window) {
            this.window = window;
            if (window != null) {
                View decorView = window.getDecorView();
                DecorViewController decorController = new DecorViewController(decorView);
                int sdk = Build.VERSION.SDK_INT;
                // Remember the current status bar appearance so it can be restored later
                this.lightStatusBar = (sdk >= 35 ? new InsetsControllerApi35(window, decorController) : sdk >= 30 ? new InsetsControllerApi30(window, decorController) : sdk >= 26 ? new InsetsControllerApi26(window, decorController) : new InsetsControllerLegacy(window, decorController)).isLightStatusBars();
            }
        }
    }
}
