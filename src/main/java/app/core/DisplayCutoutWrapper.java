/*
 * Value wrapper around a platform DisplayCutout whose equality, hash and text all come from the
 * wrapped cutout.
 */
package app.core;

import android.os.Build;
import android.view.DisplayCutout;

import java.util.Objects;

public final class DisplayCutoutWrapper {
    public final DisplayCutout cutout;

    public DisplayCutoutWrapper(DisplayCutout displayCutout) {
        this.cutout = displayCutout;
    }

    public final Insets getSafeInsets() {
        // Waterfall insets can only be read from API 30; on older versions the constant Insets.e
        // is returned.
        if (Build.VERSION.SDK_INT >= 30) {
            return Insets.d(CutoutApi30.getWaterfallInsets(this.cutout));
        }
        return Insets.e;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an object of exactly this class can be equal, so a subclass instance does not
        // match.
        if (obj != null && DisplayCutoutWrapper.class == obj.getClass()) {
            return Objects.equals(this.cutout, ((DisplayCutoutWrapper) obj).cutout);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null cutout; a null one makes this throw NullPointerException.
        return this.cutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + this.cutout + "}";
    }
}
