// Stand-in for Google Play services Nearby Messages (com.google.android.gms.nearby), not the real library.
package com.google.android.gms.nearby.messages;

public abstract class StatusCallback {

    /** Called when the user grants or revokes the Nearby permission. */
    public void onPermissionChanged(boolean permissionGranted) {
    }
}
