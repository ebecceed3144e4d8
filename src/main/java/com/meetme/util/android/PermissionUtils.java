package com.meetme.util.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    public static final int REQUEST_LOCATION = 1;
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 2;
    public static final int REQUEST_STREAMING = 3;
    public static final int REQUEST_CAMERA = 4;

    // General usage permissions
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] STREAMING_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    public static final String[] STREAMING_PERMISSIONS_W_PHOTO_MESSAGES = {
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    // All requested permissions are granted.
    public static final int PERMISSION_AVAILABLE = 1;

    // Hasn't been asked yet.
    public static final int PERMISSION_NEVER_ASKED = -1;

    // Denied before; the request rationale should be shown.
    public static final int PERMISSION_DENIED = -2;

    // Asked before, denied, and no rationale is to be shown.
    public static final int PERMISSION_NEVER_ASK_AGAIN = -3;

    private static final String KEY_LOCATION_NAG_TIME = "locationNagTime";
    private static final String KEY_SAW_INITIAL_LOCATION_PERMISSION = "sawInitialLocationPermission";
    private static final String KEY_SAW_INITIAL_READ_PERMISSION = "sawInitialReadPermission";
    private static final String KEY_SAW_INITIAL_STREAMING_PERMISSIONS = "sawInitialStreamingPermission";
    private static final String KEY_SAW_INITIAL_STREAMING_PERMISSIONS_W_PHOTOS = "sawInitialStreamingPermissionWithPhotos";
    private static final String KEY_SAW_INITIAL_CAMERA_PERMISSIONS = "sawInitialCameraPermission";

    private static Uri APP_URI = Uri.parse("package:com.meetme.util.android");

    /**
     * Null or empty results count as not granted, so an empty permission list never reads as
     * available.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        // Verify that each required permission has been granted, otherwise return false.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Get the granted permissions state as provided by {@link
     * Activity#onRequestPermissionsResult(int, String[], int[])}.
     */
    public static int[] getGrantResults(Context context, String[] permissions) {
        // Null is returned for no permissions, which verifyPermissions then treats as not granted.
        if (permissions == null || permissions.length < 1) {
            return null;
        }

        final int count = permissions.length;
        int[] results = new int[count];
        for (int i = 0; i < count; i++) {
            results[i] = ActivityCompat.checkSelfPermission(context, permissions[i]);
        }

        return results;
    }

    public static int getPermissionLevel(final Fragment fragment, final String... permissions) {
        return getPermissionLevel(fragment.getActivity(), permissions);
    }

    /**
     * @param activity    the activity
     * @param permissions the permissions to check
     * @return one of {@link #PERMISSION_AVAILABLE}, {@link #PERMISSION_NEVER_ASKED},
     * {@link #PERMISSION_DENIED} or {@link #PERMISSION_NEVER_ASK_AGAIN}
     */
    public static int getPermissionLevel(final Activity activity, final String... permissions) {
        return getPermissionLevel(activity, false, permissions);
    }

    /**
     * Get the permission level.
     *
     * @param activity     the activity providing context
     * @param matchAny     if true, the never ask again state is read from the record of a request
     *                     for exactly these permissions
     * @param permissions  all permissions to check
     * @return the permission level
     */
    public static int getPermissionLevel(final Activity activity, final boolean matchAny, final String... permissions) {
        // All must be granted for available; any single permission needing a rationale makes the
        // level denied.
        int[] grantResults = getGrantResults(activity, permissions);
        if (verifyPermissions(grantResults)) {
            return PERMISSION_AVAILABLE;
        } else {
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return PERMISSION_DENIED;
                }
            }

            // Only after no rationale is due does the saved "seen" flag tell never ask again apart
            // from never asked.
            boolean selectedNeverAskAgain = hasSelectedNeverAskAgain(activity, matchAny, permissions);
            return selectedNeverAskAgain ? PERMISSION_NEVER_ASK_AGAIN : PERMISSION_NEVER_ASKED;
        }
    }

    public static boolean hasLocationPermissions(final Context context) {
        return hasPermissions(context, LOCATION_PERMISSIONS);
    }

    private static boolean hasSelectedNeverAskAgain(Context context, boolean matchAny,
            String... permissions) {
        // Only the first permission decides: every branch returns on its first pass, and matchAny
        // returns at once.
        for (String permission : permissions) {
            // With matchAny the flag comes from the key built from the whole sorted permission
            // set.
            if (matchAny) {
                return hasSeenInitialPermissionRequest(context, permissions);
            }

            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                    || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                return hasSeenInitialLocationRequest(context);
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                return hasSeenInitialReadRequest(context);
            } else if (Manifest.permission.CAMERA.equals(permission)) {
                return hasSeenInitialCameraRequest(context);
            } else if (Arrays.asList(STREAMING_PERMISSIONS).contains(permission)) {
                if (Arrays.asList(permissions)
                        .containsAll(Arrays.asList(STREAMING_PERMISSIONS_W_PHOTO_MESSAGES))) {
                    return hasSeenInitialStreamingRequestWithPhotos(context);
                }

                return hasSeenInitialStreamingRequest(context);
            }
        }
        // Permissions with no recorded flag, or an empty list, report never asked.
        return false;
    }

    public static boolean hasSeenInitialLocationRequest(Context context) {
        return PreferenceHelper.getPreference(context, KEY_SAW_INITIAL_LOCATION_PERMISSION, false);
    }

    public static boolean hasSeenInitialCameraRequest(Context context) {
        return PreferenceHelper.getPreference(context, KEY_SAW_INITIAL_CAMERA_PERMISSIONS, false);
    }

    private static boolean hasSeenInitialReadRequest(Context context) {
        return PreferenceHelper.getPreference(context, KEY_SAW_INITIAL_READ_PERMISSION, false);
    }

    private static boolean hasSeenInitialStreamingRequest(Context context) {
        return PreferenceHelper.getPreference(context, KEY_SAW_INITIAL_STREAMING_PERMISSIONS, false);
    }

    private static boolean hasSeenInitialStreamingRequestWithPhotos(Context context) {
        return PreferenceHelper
                .getPreference(context, KEY_SAW_INITIAL_STREAMING_PERMISSIONS_W_PHOTOS, false);
    }

    public static void sawInitialReadPermission(Context context) {
        PreferenceHelper.savePreference(context, KEY_SAW_INITIAL_READ_PERMISSION, true);
    }

    public static void sawInitialLocationRequest(Context context) {
        PreferenceHelper.savePreference(context, KEY_SAW_INITIAL_LOCATION_PERMISSION, true);
    }

    public static void sawInitialPermissionRequest(final Context context, String... permissions) {
        // Sorting makes the key independent of order, so the same set saved and read in any order
        // maps to one key; this sorts the caller's array in place.
        Arrays.sort(permissions);
        PreferenceHelper.savePreference(context, getKeyForPermissions(permissions), true);
    }

    public static boolean hasSeenInitialPermissionRequest(final Context context, String... permissions) {
        // Must sort the same way as sawInitialPermissionRequest or the keys will not match.
        Arrays.sort(permissions);
        return PreferenceHelper.getPreference(context, getKeyForPermissions(permissions), false);
    }

    /**
     * Key is "saw_" then each permission's hashCode and "_", so two permissions give
     * "saw_<h1>_<h2>_"; different sets with equal hash codes share a key.
     */
    private static String getKeyForPermissions(final String[] permissions) {
        final StringBuilder builder = new StringBuilder("saw");
        builder.append("_");
        for (final String permission : permissions) {
            builder.append("" + permission.hashCode());
            builder.append("_");
        }
        return builder.toString();
    }

    /**
     * The flag chosen must match the one hasSelectedNeverAskAgain reads for the same permission
     * set.
     */
    public static void sawInitialStreamingRequest(Context context, boolean withPhotoMessages) {
        PreferenceHelper.savePreference(context,
                withPhotoMessages ? KEY_SAW_INITIAL_STREAMING_PERMISSIONS_W_PHOTOS
                        : KEY_SAW_INITIAL_STREAMING_PERMISSIONS, true);
    }

    public static void sawInitialCameraRequest(Context context) {
        PreferenceHelper.savePreference(context, KEY_SAW_INITIAL_CAMERA_PERMISSIONS, true);
    }

    /**
     * Get the intent to show the installed system settings.
     *
     * @return the settings intent
     */
    public static Intent getSettingsIntent(Context context) {
        PackageManager pm = context.getPackageManager();

        // Application details first
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getApplicationContext().getPackageName()));
        if (intent.resolveActivity(pm) != null) {
            return intent;
        }

        // All applications settings
        intent = new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS);
        if (intent.resolveActivity(pm) != null) {
            return intent;
        }

        // Fall back to the main settings screen
        return new Intent(android.provider.Settings.ACTION_SETTINGS);
    }

    /**
     * Determine if a given {@link Uri} is readable. If <code>android.permission.READ_EXTERNAL_STORAGE</code>
     * has been granted then all files are accessible and this is always true. If content not granted
     * then this scheme must be a <code>content://</code> to work.
     *
     * @param uri     the file to check
     * @param context the context
     * @return true if readable
     */
    public static boolean canReadUri(Uri uri, Context context) {
        // Always considered readable below API 17
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        }

        // Content URIs are treated as readable without the storage permission.
        if ("content".equals(uri.getScheme())) {
            return true;
        }

        return hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean hasPermissions(final Context context, String... permissions) {
        int[] results = getGrantResults(context, permissions);
        return verifyPermissions(results);
    }

    public static boolean hasForegroundServicePermission(Context context) {
        // Below API 28 the foreground service permission is not checked and true is returned.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || hasPermissions(context, Manifest.permission.FOREGROUND_SERVICE);
    }

}
