/*
 * Provides an android Location by passing the SnsLocationManager from its provider to
 * SnsLiveModule.providesLocation. Unlike most neighbouring factories it has no null check, so
 * get() returns null whenever the module does.
 */
package io.wondrous.sns.di;

import android.location.Location;

import io.wondrous.sns.location.SnsLocationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsLiveModule_ProvidesLocationFactory implements Factory<Location> {
    private final Provider<SnsLocationManager> locationManagerProvider;

    public SnsLiveModule_ProvidesLocationFactory(
            Provider<SnsLocationManager> locationManagerProvider) {
        this.locationManagerProvider = locationManagerProvider;
    }

    @Override
    public Location get() {
        return providesLocation(locationManagerProvider.get());
    }

    public static SnsLiveModule_ProvidesLocationFactory create(
            Provider<SnsLocationManager> locationManagerProvider) {
        return new SnsLiveModule_ProvidesLocationFactory(locationManagerProvider);
    }

    public static Location providesLocation(SnsLocationManager locationManager) {
        // The result is returned as is, null included, so injection sites must accept a missing
        // location.
        return SnsLiveModule.providesLocation(locationManager);
    }
}
