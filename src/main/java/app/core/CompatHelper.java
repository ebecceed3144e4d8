/*
 * Static one-line wrappers around single Android platform calls: view force-dark opt-out,
 * blend-mode color filters, accessibility timeouts, typed asset opening, styleable attribute
 * saving and trace counters.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Trace;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.FileNotFoundException;

public abstract class CompatHelper {
    /**
     * Opts this view out of the system's automatic dark-theme recoloring.
     */
    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    /**
     * Builds a new filter each call; nothing is cached.
     */
    public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static int getRecommendedTimeoutMillis(AccessibilityManager accessibilityManager) {
        // The 10000 ms value is the fallback, and the text and controls content flags are passed through.
        return accessibilityManager.getRecommendedTimeoutMillis(10000, AccessibilityManager.FLAG_CONTENT_TEXT | AccessibilityManager.FLAG_CONTENT_CONTROLS);
    }

    /**
     * Asks the provider for any image MIME type with the given options and a null cancellation
     * signal. The platform throws FileNotFoundException when the provider cannot supply data of
     * that type.
     */
    public static AssetFileDescriptor openTypedAssetFile(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        return contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    public static void placeholder() {
    }

    /**
     * Passes 0 as the fifth argument and the last parameter as the sixth, which the platform call
     * reads as the default style resource.
     */
    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 0, defStyleAttr);
    }

    /**
     * The parameter order is the reverse of Trace.setCounter, which takes the counter name first
     * and the value second.
     */
    public static void setTraceCounter(long value, String name) {
        Trace.setCounter(name, value);
    }
}
