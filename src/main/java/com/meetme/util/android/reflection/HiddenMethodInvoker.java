/*
 * Reaches methods that InputMethodManager has but the SDK hides, by looking them up by name at run
 * time, and falls back to the public API when the lookup or the call fails.
 */
package com.meetme.util.android.reflection;

import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

/**
 * Calls framework methods that are hidden from the SDK, through reflection.
 */
public final class HiddenMethodInvoker {

    private HiddenMethodInvoker() {
    }

    /**
     * Shows the soft input without a focused view, through the hidden
     * InputMethodManager#showSoftInputUnchecked. Where that method is missing, the input is shown
     * for the view if there is one.
     *
     * @return true if the request was made
     */
    public static boolean showSoftInputUnchecked(View view, InputMethodManager inputManager,
            int showType, ResultReceiver resultReceiver) {
        try {
            // getMethod finds only public methods and throws when the name or parameter types
            // don't match; any exception from the lookup or from invoke leads to the fallback.
            Method method = InputMethodManager.class.getMethod("showSoftInputUnchecked",
                    int.class, ResultReceiver.class);
            method.invoke(inputManager, showType, resultReceiver);
            return true;
        } catch (Exception e) {
            // Without a view there is no public request to make, so the result is false; otherwise
            // the result is showSoftInput's own answer.
            return view != null && inputManager.showSoftInput(view, showType, resultReceiver);
        }
    }
}
