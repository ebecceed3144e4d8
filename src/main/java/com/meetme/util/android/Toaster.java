/*
 * Shows a Toast from either a string resource or text; when no length is given, the long duration
 * is used.
 */
package com.meetme.util.android;

import android.content.Context;
import android.widget.Toast;

/**
 * Provides method calls that handle toasting
 */
public class Toaster
{
	/**
	 * These mirror Toast's durations so callers can pass them as the length argument.
	 */
	public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
	public static final int LENGTH_LONG = Toast.LENGTH_LONG;

	public static void toast(Context context, int resId, int length)
	{
		Toast.makeText(context, resId, length).show();
	}

	public static void toast(Context context, int resId)
	{
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static void toast(Context context, CharSequence text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void toast(Context context, CharSequence text, int length)
	{
		Toast.makeText(context, text, length).show();
	}
}
