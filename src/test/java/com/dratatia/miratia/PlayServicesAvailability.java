// Stand-in for Play services on the host's device: the availability check (a Robolectric shadow).
package com.dratatia.miratia;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.gms.common.ShadowGoogleApiAvailability;

/**
 * Stand-in (a Robolectric shadow, set in robolectric.properties) for Play services on the host's device: Robolectric's
 * shadows-playservices answer the availability check, here with the services installed and up to date, as on a phone
 * that has them; the check that names a minimum version gives the same answer.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesAvailability extends ShadowGoogleApiAvailability {

    /**
     * Every instance starts out reporting SUCCESS, so the app finds Play services available
     * without any setup in each test.
     */
    public PlayServicesAvailability() {
        setIsGooglePlayServicesAvailable(ConnectionResult.SUCCESS);
    }

    /**
     * The overload that takes a minimum version ignores minApkVersion and returns whatever the
     * one-argument check gives.
     */
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return isGooglePlayServicesAvailable(context);
    }
}
