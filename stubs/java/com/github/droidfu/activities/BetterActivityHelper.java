// Stand-in for the droid-fu library (com.github.droidfu), not the real library.
package com.github.droidfu.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Builders for the plain alert dialogs the screens show.
 */
public final class BetterActivityHelper {

    private static final String PREFS = "droidfu_rate_dialog";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_DONE = "done";
    /** The rate prompt appears on this call of showRateDialog and is not repeated once answered. */
    private static final int LAUNCHES_BEFORE_PROMPT = 5;

    private BetterActivityHelper() {
    }

    /**
     * A dialog with Yes and No buttons that both report to the listener (BUTTON_POSITIVE,
     * BUTTON_NEGATIVE). Returned unshown.
     */
    public static AlertDialog newYesNoDialog(Context context, String title, String message,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", listener)
                .setNegativeButton("No", listener)
                .create();
    }

    /**
     * A dialog with the message and one OK button that dismisses it. Returned unshown.
     */
    public static AlertDialog newMessageDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Counts the calls and, on the LAUNCHES_BEFORE_PROMPT-th, asks the user to rate the app in the
     * store. Rate and No thanks end the prompts for good; Later starts the count again.
     */
    public static void showRateDialog(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONE, false)) {
            return;
        }
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
        if (launches < LAUNCHES_BEFORE_PROMPT || activity.isFinishing()) {
            return;
        }
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                prefs.edit().putInt(KEY_LAUNCHES, 0).apply();
                return;
            }
            prefs.edit().putBoolean(KEY_DONE, true).apply();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No store app on this device.
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
                .setPositiveButton("Rate", listener)
                .setNeutralButton("Later", listener)
                .setNegativeButton("No thanks", listener)
                .show();
    }
}
