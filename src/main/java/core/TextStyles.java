/*
 * Helper that puts the app's font on a TextView.
 */
package core;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dratatia.miratia.R;

/**
 * Text styles of the app's own labels.
 */
public final class TextStyles {

    /**
     * Sets the app's bold Lato face on the label.
     */
    public static void style(TextView view) {
        Typeface face = ResourcesCompat.getFont(view.getContext(), R.font.lato_bold);
        // If getFont yields null, the label keeps the typeface it had.
        if (face != null) {
            view.setTypeface(face);
        }
    }
}
