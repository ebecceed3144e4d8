/*
 * Static helpers for screen orientation, density conversion, transition timing and display sizes.
 * getScreenOrientation infers how the device is held from the current rotation and pixel sizes,
 * including reverse portrait and reverse landscape. lockCurrentOrientation uses it to pin an
 * activity to that exact orientation, and unlockOrientation hands control back to the system. The
 * remaining methods read display metrics from an activity, a context or the system resources.
 */
package com.meetme.util.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.Window;

@SuppressWarnings("deprecation")
public class Displays {

    /**
     * Last-resort fade time in milliseconds, used when neither the window transitions nor the
     * platform medium animation time give a positive value.
     */
    private static final long DEFAULT_TRANSITION_DURATION = 300L;

    private Displays() {
        // Non-instantiable.
    }

    public static void lockCurrentOrientation(Activity activity) {
        if (activity != null) {
            // Requests the orientation currently shown, so later device rotation does not change
            // it until unlockOrientation is called.
            activity.setRequestedOrientation(getScreenOrientation(activity.getWindowManager().getDefaultDisplay()));
        }
    }

    public static void unlockOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Calculates the screen orientation given a display.
     *
     * @param display display obtained from windowManager.getDefaultDisplay()
     * @return a constant from @see ActivityInfo such as @see ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
     */
    public static int getScreenOrientation(Display display) {
        // A missing display falls back to landscape rather than failing.
        if (display == null) return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        int rotation = display.getRotation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        final int height = displayMetrics.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
            || rotation == Surface.ROTATION_180) && height > width ||
            (rotation == Surface.ROTATION_90
                || rotation == Surface.ROTATION_270) && width > height) {
            // Reached when rotation 0 or 180 shows height greater than width, or rotation 90 or
            // 270 shows width greater than height. For example, a 1080 by 1920 display at
            // ROTATION_0 maps to portrait, and the same device at ROTATION_90 reports 1920 by 1080
            // and maps to landscape.
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // Here rotation 0 means the wide side is horizontal, so a quarter turn stands the
            // device upright into portrait. For example, a 1920 by 1080 display at ROTATION_0 maps
            // to landscape, and at ROTATION_90 it maps to portrait.
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    public static boolean isLandscape(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Divides by the density scale, densityDpi over 160. At 480 dpi, 300 px becomes 300 / 3 = 100
     * dp.
     */
    public static float pixelToDP(int px, Context mContext) {
        Resources resources = mContext.getResources(); DisplayMetrics metrics = resources.getDisplayMetrics();
        float dpi = metrics.densityDpi;
        return px / (dpi / 160f);
    }

    /**
     * The reverse of pixelToDP, done by the platform converter, which multiplies by the display
     * density. At density 3.0, 100 dp becomes 300 px.
     */
    public static float dpToPixel(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * @return number of milliseconds to fade
     */
    public static long getEnterTransitionDuration(Activity activity) {
        // -1 marks a value not yet found; each later step runs only while the duration is still
        // not positive.
        long duration = -1;
        if (activity != null) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && window != null) {
                // Tries the shared element enter transition first, then the plain enter
                // transition, then the window background fade time. These window transition calls
                // exist only from Lollipop onward, hence the version check.
                Transition transition = window.getSharedElementEnterTransition();
                if (transition == null) {
                    transition = window.getEnterTransition();
                }

                duration = transition != null ? transition.getDuration() : duration;

                if (duration <= 0) {
                    duration = window.getTransitionBackgroundFadeDuration();
                }
            }

            if (duration <= 0) {
                // Falls back to the platform medium animation time resource.
                duration = activity.getResources().getInteger(android.R.integer.config_mediumAnimTime);
            }
        }

        // Also covers a null activity, which skips every lookup above.
        if (duration <= 0) {
            duration = DEFAULT_TRANSITION_DURATION;
        }
        return duration;
    }

    /**
     * @return The translucent offset height from the top that fragments should use
     */
    public static int getStatusBarHeight(final Resources resources) {
        int result = 0;
        // Looks up the framework status bar dimension by name at run time. getIdentifier gives 0
        // when it is not found, and the method then returns 0.
        final int idx = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (idx > 0) {
            result = resources.getDimensionPixelSize(idx);
        }
        return result;
    }

    /**
     * Reads the height from the activity's default display, so it needs a non-null activity; the
     * overloads below need no activity.
     */
    public static int getScreenHeight(Activity a) {
        DisplayMetrics metrics = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
