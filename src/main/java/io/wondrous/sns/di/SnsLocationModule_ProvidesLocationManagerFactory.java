/*
 * Exposes SnsLocationModule.providesLocationManager for injection. get() resolves the override at
 * once but forwards the LocationManager provider unresolved, which keeps the module's choice of
 * override, platform service or no-op fallback intact. The result is null-checked.
 */
package io.wondrous.sns.di;

import android.location.LocationManager;

import io.wondrous.sns.location.SnsLocationManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLocationModule_ProvidesLocationManagerFactory implements Factory<SnsLocationManager> {
    /**
     * May yield null, which the module reads as "no override".
     */
    private final Provider<SnsLocationManager> overrideProvider;

    private final Provider<LocationManager> androidServiceProvider;

    public SnsLocationModule_ProvidesLocationManagerFactory(
            Provider<SnsLocationManager> overrideProvider,
            Provider<LocationManager> androidServiceProvider) {
        this.overrideProvider = overrideProvider;
        this.androidServiceProvider = androidServiceProvider;
    }

    @Override
    public SnsLocationManager get() {
        // The provider itself is passed, not its value, so the platform service is only resolved
        // if the override is null.
        return providesLocationManager(overrideProvider.get(), androidServiceProvider);
    }

    public static SnsLocationModule_ProvidesLocationManagerFactory create(
            Provider<SnsLocationManager> overrideProvider,
            Provider<LocationManager> androidServiceProvider) {
        return new SnsLocationModule_ProvidesLocationManagerFactory(overrideProvider, androidServiceProvider);
    }

    public static SnsLocationManager providesLocationManager(SnsLocationManager override,
            Provider<LocationManager> androidService) {
        // A null result would throw a NullPointerException with this message.
        return Preconditions.checkNotNull(
                SnsLocationModule.providesLocationManager(override, androidService),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
