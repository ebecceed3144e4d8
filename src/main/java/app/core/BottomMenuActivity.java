/*
 * Builds tab labels for its subclasses in two forms, styled text and a plain TextView, from the
 * same title, size and colour resource.
 */
package app.core;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dratatia.miratia.ui.BaseActivity;

/**
 * Parent of the bottom-navigation screens whose content is a row of tabs: it makes the tab labels,
 * the selected one drawn larger than the others.
 */
public abstract class BottomMenuActivity extends BaseActivity {

    /** A tab label: the title at the given size in sp, in the given colour resource. */
    public CharSequence createTabTitle(String title, int textSizeSp, int colorRes) {
        SpannableString text = new SpannableString(title);
        // The span's true flag measures the size in dp, so this label ignores the font scale that
        // createTabView's sp size follows.
        text.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans cover the whole title; EXCLUSIVE_EXCLUSIVE keeps text inserted at either end
        // unstyled.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, colorRes)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The same label as a view, for TabLayout.Tab.setCustomView. */
    public View createTabView(String title, int textSizeSp, int colorRes) {
        // A new view is made on every call, so each tab change creates a fresh label.
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(title);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(ContextCompat.getColor(this, colorRes));
        return view;
    }
}
