/*
 * Dagger factory for SnsGiftsIconAnimatePreference. It holds a provider for the qualified
 * SharedPreferences, resolves it on each get call, and passes the result to the module method
 * through a static helper. The helper rejects a null result.
 */
package io.wondrous.sns.chat.di;

import android.content.SharedPreferences;

import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory implements Factory<SnsGiftsIconAnimatePreference> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory(
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public SnsGiftsIconAnimatePreference get() {
        // The SharedPreferences provider is queried on every call, and nothing is cached in this
        // class.
        return providesGiftIconAnimatePreference(sharedPreferencesProvider.get());
    }

    public static SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory create(
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new SnsChatModule_ProvidesGiftIconAnimatePreferenceFactory(sharedPreferencesProvider);
    }

    public static SnsGiftsIconAnimatePreference providesGiftIconAnimatePreference(
            SharedPreferences sharedPreferences) {
        // If the module method returns null, this throws with the message shown instead of handing
        // null to the injection site.
        return Preconditions.checkNotNull(
                SnsChatModule.providesGiftIconAnimatePreference(sharedPreferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
