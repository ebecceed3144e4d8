/*
 * Finds the library style in the snsLibraryTheme attribute of a context's theme, then either wraps
 * the context in that style or applies it onto the existing theme. Both create overloads and apply
 * go through resId. When the attribute is missing, resId falls back to a process-wide default that
 * only setDefaultTheme sets, so setDefaultTheme must be called first for the fallback to count. A
 * resolved id of 0 leaves the context or theme unchanged.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import io.wondrous.sns.core.R;

public final class SnsTheme {

    /**
     * Fallback style id used when the attribute is absent; it stays 0 until setDefaultTheme runs,
     * and 0 means no library style is applied.
     */
    private static int sSnsDefaultStyle;

    private SnsTheme() {
    }

    @NonNull
    public static Context create(@NonNull Context context, @StyleRes int style) {
        // A style of 0 skips the extra wrapper; the library style is still layered on top in both
        // cases.
        final Context themedContext = style != 0 ? new ContextThemeWrapper(context, style) : context;
        return create(themedContext);
    }

    @NonNull
    public static Context create(@NonNull Context context) {
        final int styleResId = resId(context);
        if (styleResId == 0) {
            Log.i("SnsTheme", "snsLibraryTheme not found, fallback to default style");
            return context;
        }
        return new ContextThemeWrapper(context, styleResId);
    }

    public static void apply(@NonNull Context context) {
        final int styleResId = resId(context);
        if (styleResId == 0) {
            Log.i("SnsTheme", "snsLibraryTheme not found, fallback to default style");
            return;
        }
        // Passing true for force lets the library style override attributes the theme already
        // defines.
        context.getTheme().applyStyle(resId(context), true);
    }

    public static int resId(@NonNull Context context) {
        return themeResId(context, R.attr.snsLibraryTheme, sSnsDefaultStyle);
    }

    public static int themeResId(@NonNull Context context, @AttrRes int attrId, @StyleRes int defaultId) {
        final TypedValue outValue = new TypedValue();
        // Passing true for resolveRefs follows attribute references, so resourceId holds the final
        // style id rather than an intermediate reference.
        if (context.getTheme().resolveAttribute(attrId, outValue, true)) {
            return outValue.resourceId;
        } else {
            return defaultId;
        }
    }

    public static void setDefaultTheme(@StyleRes int theme) {
        sSnsDefaultStyle = theme;
    }

    @NonNull
    public static TypedValue resolveAttribute(@NonNull Context context, @AttrRes int attrId) {
        TypedValue out = new TypedValue();
        // The success flag is discarded, so callers must read the returned value's fields to tell
        // whether the attribute was found.
        context.getTheme().resolveAttribute(attrId, out, true);
        return out;
    }
}
