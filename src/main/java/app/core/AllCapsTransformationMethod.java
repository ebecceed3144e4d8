/*
 * Shows text upper-cased in mLocale after the single-line transformation has run; null text stays
 * null.
 */
package app.core;

import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Transforms source text into ALL CAPS.
 */
public final class AllCapsTransformationMethod extends SingleLineTransformationMethod {
    public Locale mLocale;

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // The single-line pass runs first, and the result is a plain String, so any spans are
        // lost.
        source = super.getTransformation(source, view);

        if (source != null) {
            return source.toString().toUpperCase(mLocale);
        }
        return null;
    }
}
