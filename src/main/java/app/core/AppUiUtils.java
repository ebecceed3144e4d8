/*
 * Static helpers for an Android app's UI layer: building dialogs and intents, reading theme
 * attributes, hiding the keyboard on touch, handing surrounding text to input methods, and small
 * string, number and zigzag conversions. The methods share no mutable state, so they can be called
 * in any order. The one order that matters is within styleDialogButtons, which reads views and
 * buttons that exist only once the dialog has been shown.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

/**
 * Declared abstract with only static members, so it is used without an instance.
 */
public abstract class AppUiUtils {

    /**
     * Shared zero-length arrays: with no elements they cannot be changed, so one instance of each
     * can be handed out anywhere.
     */
    public static final String[] EMPTY_STRING_ARRAY = new String[0];
    public static final int[] CODE_ORDER = {13, 15, 14};
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public static final Intent createSubscriptionsIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new Intent(context, SubscriptionsActivity.class);
    }

    public static final String getAppVersion() {
        // The version literal has no underscore, so the whole literal is returned unchanged; a
        // suffix after an underscore would be cut off.
        if (StringsKt.contains("16.53.0", "_", false)) {
            return StringsKt.substringBefore("16.53.0", "_", "16.53.0");
        }
        return "16.53.0";
    }

    public static final boolean isUpperCaseAt(int index, String str) {
        char c = str.charAt(index);
        // '[' follows 'Z', so this accepts exactly ASCII 'A' through 'Z'; letters outside ASCII
        // count as not upper case.
        return 'A' <= c && c < '[';
    }

    public static final String getUserAgent() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("miratia/172 (id=com.example.miratia; variant=release)");
        // Adds the platform API level and release string, e.g. " android/ 34 (14)".
        stringBuilder.append(" android/ "+ Build.VERSION.SDK_INT +" (" + Build.VERSION.RELEASE + ")");
        stringBuilder.append(" okhttp/5.3.2");
        return stringBuilder.toString();
    }

    public static AlertDialog createMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so the dialog closes only through its OK button.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new OkListener(2));
        builder.setTitle(title);
        builder.setMessage(message);
        return builder.create();
    }

    /**
     * Touching any view of the tree that is not a text field hides the soft keyboard.
     */
    public static void setupUI(View view) {
        // Text fields get no listener, so touching one keeps the keyboard open for typing.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so the view still handles its own
                // clicks and scrolling.
                return false;
            });
        }
        // Recurses through the whole tree. Views added after this call get no listener unless it
        // is run again.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(group.getChildAt(i));
            }
        }
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        // Both buttons share one listener, which tells them apart by the which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        builder.setPositiveButton(android.R.string.yes, listener);
        builder.setNegativeButton(android.R.string.no, listener);
        builder.setTitle(title);
        builder.setMessage(message);
        return builder.create();
    }

    public static TypedValue resolveThemeAttribute(Context context, int attrRes) {
        TypedValue outValue = new TypedValue();
        // resolveRefs is true, so a theme reference is followed to its final value; null means the
        // theme does not define the attribute.
        if (context.getTheme().resolveAttribute(attrRes, outValue, true)) {
            return outValue;
        }
        return null;
    }

    public static boolean resolveBooleanAttribute(Context context, int attrId, boolean defaultValue) {
        TypedValue typedValue = resolveThemeAttribute(context, attrId);
        // Falls back to the default when the attribute is missing or is not a boolean, e.g. a
        // color in its place.
        return (typedValue == null || typedValue.type != TypedValue.TYPE_INT_BOOLEAN) ? defaultValue : typedValue.data != 0;
    }

    public static TypedValue requireThemeAttribute(int resId, Context context, String componentName) {
        TypedValue value = resolveThemeAttribute(context, resId);
        if (value != null) {
            return value;
        }
        // The resource name makes the message point at the missing theme attribute, not at a bare
        // integer id.
        String resourceName = context.getResources().getResourceName(resId);
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, resourceName));
    }

    public static final void styleDialogButtons(AlertDialog dialog, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int titleId = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        View title = dialog.findViewById(titleId);
        // Throws NullPointerException if the dialog has no title view, for example before it is
        // shown.
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
        ((TextView) title).setTextColor(context.getResources().getColor(R.color.select_an_action_text_color));
        // AlertDialog creates its buttons only once it is shown, so this has to run after show().
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.positive_btn_color));
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text, int selectionStart, int selectionEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // Copies the text into a new builder, so later edits to the caller's text do not reach the
        // extras. Null text stores null under the key.
        SpannableStringBuilder builder = text != null ? new SpannableStringBuilder(text) : null;
        // These keys are the ones EditorInfoCompat reads, so an input method using that class
        // finds the text and the selection.
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", builder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionStart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    public static final void showUpdateDialog(final BaseActivity hostActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        // Non-cancelable with a single button, so that button is the only way to dismiss the
        // dialog.
        builder.setCancelable(false);
        builder.setMessage(R.string.update_msg);
        builder.setTitle(R.string.app_update_title);
        builder.setNegativeButton(R.string.update_miratia, new ClickListener(hostActivity, 3));
        builder.create().show();
    }

    public static final String capitalize(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        if (text.length() == 0) {
            return text;
        }
        char first = text.charAt(0);
        // '{' follows 'z', so only a leading ASCII 'a' through 'z' is changed, e.g. "hello"
        // becomes "Hello"; "ébc" and "Hello" come back unchanged.
        if ('a' <= first && first < '{') {
            char upper = Character.toUpperCase(first);
            String rest = text.substring(1);
            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
            return upper + rest;
        }
        return text;
    }

    public static final String toLowerCaseAscii(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // The capacity equals the input length, since each character maps to exactly one output
        // character.
        StringBuilder builder = new StringBuilder(text.length());
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            // Only ASCII 'A' through 'Z' are lowered; other letters keep their case, so the result
            // does not depend on the device locale.
            if ('A' <= c && c < '[') {
                c = Character.toLowerCase(c);
            }
            builder.append(c);
        }
        String lowerCased = builder.toString();
        Intrinsics.checkNotNullExpressionValue(lowerCased, "builder.toString()");
        return lowerCased;
    }

    public static final String formatFloat(float value) {
        float roundedValue;
        float valueToRound;
        int floor;
        float floorValue;
        if (Float.isNaN(value)) {
            return "NaN";
        }
        if (Float.isInfinite(value)) {
            return value < 0.0f ? "-Infinity" : "Infinity";
        }
        // This always yields one decimal place, so the scale is 10.
        int decimalPlaces = Math.max(1, 0);
        float scale = (float) Math.pow(10.0f, decimalPlaces);
        valueToRound = value * scale;
        floor = (int) Math.floor(valueToRound);
        floorValue = ((float) floor);
        // Rounds half up toward positive infinity: 2.36 gives 23.6, floor 23, fraction 0.6, so 24
        // and "2.4"; -1.26 gives -12.6, floor -13, fraction about 0.4, so -13 and "-1.3".
        float rounded = (valueToRound - floorValue) >= 0.5f ? (float) (floor + 1) : floorValue;
        roundedValue = rounded / scale;
        if (decimalPlaces > 0) {
            Number number = roundedValue;
            // Float's own string form is used, so a whole number still shows one decimal, e.g.
            // "3.0".
            String decimalText = String.valueOf(number);
            return decimalText;
        }
        String integerText = String.valueOf((int) roundedValue);
        return integerText;
    }

    // ZigZag decoding
    public static int decodeZigZagInt(int value) {
        // Maps unsigned zigzag codes back to signed values: 0 to 0, 1 to -1, 2 to 1, 3 to -2. The
        // low bit gives the sign mask, and the shifted rest is flipped by it.
        return (-(value & 1)) ^ (value >>> 1);
    }

    public static long decodeZigZagLong(long value) {
        // The same decoding on 64 bits; the unsigned shift keeps the high bit from spreading into
        // the magnitude.
        return (-(value & 1)) ^ (value >>> 1);
    }

    public static final String identityHex(Object obj) {
        // The identity hash ignores any overridden hashCode, so two equal objects usually still
        // get different strings.
        int hash = System.identityHashCode(obj);
        String hex = Integer.toHexString(hash);
        return hex;
    }

}
