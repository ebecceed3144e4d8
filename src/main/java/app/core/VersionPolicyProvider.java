/*
 * Chooses a VersionPolicy singleton from the device SDK level each time forSdk is called.
 */
package app.core;

import android.os.Build;

public final class VersionPolicyProvider {
    public static final VersionPolicyProvider instance = new VersionPolicyProvider();
    public static final String TAG = VersionPolicy.class.getSimpleName();

    public static VersionPolicy forSdk() {
        VersionPolicy versionPolicyForDevice;
        final int deviceSdkVersion = Build.VERSION.SDK_INT;

        // Checks run from newest to oldest, so each device gets the highest policy it qualifies
        // for. For example, SDK 29 fails the R (30) check and gets TYPE_TWO_POLICY, while SDK 27
        // falls through to LegacyVersionPolicy.
        if (deviceSdkVersion >= Build.VERSION_CODES.R) {
            // Android 11+
            versionPolicyForDevice = Api30VersionPolicy.INSTANCE;
        }
        else if (deviceSdkVersion >= Build.VERSION_CODES.Q) {
            // Android 10+
            versionPolicyForDevice = WindowBoundsHelper.TYPE_TWO_POLICY;
        }
        else if (deviceSdkVersion >= Build.VERSION_CODES.P) {
            // Android 9+
            versionPolicyForDevice = ModeDispatcher.MODE_2;
        }
        else {
            versionPolicyForDevice = LegacyVersionPolicy.INSTANCE;
        }

        return versionPolicyForDevice;
    }
}
