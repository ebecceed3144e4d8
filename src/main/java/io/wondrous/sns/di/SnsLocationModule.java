/*
 * Chooses how location is read. providesLocationService yields the platform LocationManager only
 * when coarse-location permission is held. providesLocationManager prefers an override from the
 * builder, then that platform service, then a no-op manager.
 */
package io.wondrous.sns.di;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import io.wondrous.sns.location.AndroidLocationManager;
import io.wondrous.sns.location.NoopLocationManager;
import io.wondrous.sns.location.SnsLocationManager;

import javax.inject.Provider;

import dagger.Provides;

@dagger.Module
public class SnsLocationModule {

    @Provides
    static LocationManager providesLocationService(Context context) {
        // checkCallingOrSelfPermission passes if either the calling process or this one holds the
        // permission; only coarse location is checked.
        int permission = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } else {
            // Returns null when permission is denied; providesLocationManager treats that null as
            // the signal to fall back.
            return null;
        }
    }

    @Provides
    static SnsLocationManager providesLocationManager(@FromBuilder SnsLocationManager override, Provider<LocationManager> androidService) {
        if (override != null) {
            return override;
        }

        // The service is taken through a Provider, so the permission check runs only when no
        // override was supplied.
        if (androidService.get() != null) {
            return new AndroidLocationManager(androidService.get());
        }

        // The shared no-op fallback is used when neither an override nor the platform service
        // exists, so this method never returns null.
        return NoopLocationManager.INSTANCE;
    }
}
