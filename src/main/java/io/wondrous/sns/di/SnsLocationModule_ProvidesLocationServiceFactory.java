/*
 * Exposes the platform LocationManager through SnsLocationModule.providesLocationService, which
 * returns null without coarse-location permission. There is no null check here, so get() returns
 * null in that case.
 */
package io.wondrous.sns.di;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsLocationModule_ProvidesLocationServiceFactory
        implements Factory<LocationManager> {
    private final Provider<Context> contextProvider;

    public SnsLocationModule_ProvidesLocationServiceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public LocationManager get() {
        return providesLocationService(contextProvider.get());
    }

    public static SnsLocationModule_ProvidesLocationServiceFactory create(
            Provider<Context> contextProvider) {
        return new SnsLocationModule_ProvidesLocationServiceFactory(contextProvider);
    }

    public static LocationManager providesLocationService(Context context) {
        // Returned as is, so a denied permission reaches the caller as null.
        return SnsLocationModule.providesLocationService(context);
    }
}
