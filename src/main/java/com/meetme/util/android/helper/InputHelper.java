/*
 * Shows and hides the soft keyboard for a view. Every show overload narrows down to the one taking
 * an InputMethodManager, and every hide overload to the view-and-flags one. Both paths share one
 * static cached manager, filled from the first context or manager supplied.
 */
package com.meetme.util.android.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IntDef;

import com.meetme.util.android.reflection.HiddenMethodInvoker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Helper class for managing the soft keyboard input method visibility.
 * 
 */
public abstract class InputHelper {

	/**
	 * Restricts showType arguments, at source level only, to the two InputMethodManager show
	 * flags.
	 */
	@IntDef({InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ShowType {}

	private static final String TAG = InputHelper.class.getSimpleName();
	private static final int DEFAULT_SHOW_TYPE = InputMethodManager.SHOW_IMPLICIT;
	/**
	 * Set once per process and never replaced; later calls with other contexts or managers keep
	 * the first one.
	 */
	private static InputMethodManager sInputManager;

	private InputHelper() {}

	public static boolean requestSoftInput(View view) {
		return requestSoftInput(view, DEFAULT_SHOW_TYPE);
	}

	public static boolean requestSoftInput(View view, @ShowType int showType) {
		return requestSoftInput(view, showType, null);
	}

	public static boolean requestSoftInput(View view, ResultReceiver resultReceiver) {
		return requestSoftInput(view, DEFAULT_SHOW_TYPE, resultReceiver);
	}
	
	public static boolean requestSoftInput(View view,
	        @ShowType int showType, ResultReceiver resultReceiver) {
		// Returns before view.getContext(), which would otherwise throw on null.
		if ( view == null ) {
			return false;
		}
	    return requestSoftInput(view.getContext(), view, showType, resultReceiver);
	}

	public static boolean requestSoftInput(Context context, View view,
	        @ShowType int showType, ResultReceiver resultReceiver) {
		if(sInputManager == null) {
			sInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		return requestSoftInput(sInputManager, view, showType, resultReceiver);
	}
	
	/**
	 * The manager passed here is used for this call even when a different one is already cached.
	 */
	public static boolean requestSoftInput(InputMethodManager inputManager, View view,
	        @ShowType int showType, ResultReceiver resultReceiver) {
	    
		if (sInputManager == null) {
			sInputManager = inputManager;
		}
		
		if (view != null) {
			Configuration config = view.getResources().getConfiguration();
			// A physical keyboard in use means no soft keyboard is needed, so nothing is shown.
			if ( config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO ) {
				return false;
			}
			// Keys exist but are hidden, such as a closed slide-out keyboard, so the request is
			// upgraded to SHOW_FORCED whatever showType was given.
			if ( config.keyboard != Configuration.KEYBOARD_NOKEYS
					&& config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES ) {
				showType = InputMethodManager.SHOW_FORCED;
			}
		}
	    return HiddenMethodInvoker.showSoftInputUnchecked(view, inputManager, showType, resultReceiver);
	}

	public static boolean hideSoftInput(Activity activity) {
		if ( activity != null ) {
			// With no focused view this passes null and so returns false.
			return hideSoftInput(activity.getCurrentFocus());
		}
		return false;
	}

	public static boolean hideSoftInput(Activity activity, int flags) {
		if ( activity != null ) {
			return hideSoftInput(activity.getCurrentFocus(), flags);
		}
		return false;
	}

	public static boolean hideSoftInput(View view) {
		if ( view == null ) {
			return false;
		}
		Configuration config = view.getResources().getConfiguration();
		// Devices without keys hide with HIDE_NOT_ALWAYS, which leaves a keyboard shown with
		// SHOW_FORCED open; others pass 0.
		int flags = config.keyboard == Configuration.KEYBOARD_NOKEYS
				? InputMethodManager.HIDE_NOT_ALWAYS
				: 0;

		return hideSoftInput(view, flags);
	}
	
	public static boolean hideSoftInput(View view, int flags) {
		if ( view == null ) {
			return false;
		}
		if ( sInputManager == null ) {
			sInputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
	    return sInputManager.hideSoftInputFromWindow(view.getWindowToken(), flags);
	}
}
