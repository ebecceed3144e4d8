/*
 * Supplies the StreamerBonusLiveDataPreference to the injection graph. Each get() takes a Context
 * from its provider and passes it to SnsLiveModule.provideSharedPreferenceToolsLiveData, then
 * rejects a null result.
 */
package io.wondrous.sns.di;

import android.content.Context;

import io.wondrous.sns.livetools.StreamerBonusLiveDataPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideSharedPreferenceToolsLiveDataFactory
        implements Factory<StreamerBonusLiveDataPreference> {
    /**
     * The Context source is asked again on every get(), so this factory keeps no Context of its
     * own.
     */
    private final Provider<Context> contextProvider;

    public SnsLiveModule_ProvideSharedPreferenceToolsLiveDataFactory(
            Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public StreamerBonusLiveDataPreference get() {
        return provideSharedPreferenceToolsLiveData(contextProvider.get());
    }

    public static SnsLiveModule_ProvideSharedPreferenceToolsLiveDataFactory create(
            Provider<Context> contextProvider) {
        return new SnsLiveModule_ProvideSharedPreferenceToolsLiveDataFactory(contextProvider);
    }

    public static StreamerBonusLiveDataPreference provideSharedPreferenceToolsLiveData(
            Context context) {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null, so callers never receive null.
        return Preconditions.checkNotNull(
                SnsLiveModule.provideSharedPreferenceToolsLiveData(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
