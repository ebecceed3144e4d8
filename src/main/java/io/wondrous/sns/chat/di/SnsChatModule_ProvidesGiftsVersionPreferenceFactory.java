/*
 * Dagger factory for SnsGiftsVersionPreference, mirroring the icon-animation factory. On each get
 * call it resolves the qualified SharedPreferences and calls the module method through a static
 * helper, which throws if the result is null.
 */
package io.wondrous.sns.chat.di;

import android.content.SharedPreferences;

import io.wondrous.sns.chat.prefs.SnsGiftsVersionPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsChatModule_ProvidesGiftsVersionPreferenceFactory implements Factory<SnsGiftsVersionPreference> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public SnsChatModule_ProvidesGiftsVersionPreferenceFactory(
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public SnsGiftsVersionPreference get() {
        // A new preference wrapper comes from the module method on each call, because this class
        // keeps no instance.
        return providesGiftsVersionPreference(sharedPreferencesProvider.get());
    }

    public static SnsChatModule_ProvidesGiftsVersionPreferenceFactory create(
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new SnsChatModule_ProvidesGiftsVersionPreferenceFactory(sharedPreferencesProvider);
    }

    /**
     * The static form lets callers that already hold the SharedPreferences skip the provider.
     */
    public static SnsGiftsVersionPreference providesGiftsVersionPreference(
            SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNull(
                SnsChatModule.providesGiftsVersionPreference(sharedPreferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
