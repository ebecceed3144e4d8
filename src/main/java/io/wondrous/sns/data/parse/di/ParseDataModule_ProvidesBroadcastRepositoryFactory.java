/*
 * Builds a BroadcastRepository from three provided inputs: a ParseConverter, a ParseBroadcastApi
 * and a BroadcastMetricsStorage. get reads all three providers and hands the results to the static
 * providesBroadcastRepository. That method forwards them to ParseDataModule and rejects a null
 * result, and the factory keeps no other state.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseBroadcastApi;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetricsStorage;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesBroadcastRepositoryFactory implements Factory<BroadcastRepository> {
    private final Provider<ParseConverter> converterProvider;

    private final Provider<ParseBroadcastApi> broadcastApiProvider;

    /**
     * Source of the third constructor argument of the repository. Whether repositories share one
     * storage depends entirely on this provider, because get asks it afresh each time.
     */
    private final Provider<BroadcastMetricsStorage> metricsStorageProvider;

    public ParseDataModule_ProvidesBroadcastRepositoryFactory(
            Provider<ParseConverter> converterProvider,
            Provider<ParseBroadcastApi> broadcastApiProvider,
            Provider<BroadcastMetricsStorage> metricsStorageProvider
    ) {
        this.converterProvider = converterProvider;
        this.broadcastApiProvider = broadcastApiProvider;
        this.metricsStorageProvider = metricsStorageProvider;
    }

    @Override
    public BroadcastRepository get() {
        // The providers are read in argument order: converter, then API, then metrics storage. A
        // provider that throws stops the build before the later providers are read.
        return providesBroadcastRepository(converterProvider.get(), broadcastApiProvider.get(), metricsStorageProvider.get());
    }

    public static ParseDataModule_ProvidesBroadcastRepositoryFactory create(
            Provider<ParseConverter> converterProvider,
            Provider<ParseBroadcastApi> broadcastApiProvider,
            Provider<BroadcastMetricsStorage> metricsStorageProvider
    ) {
        return new ParseDataModule_ProvidesBroadcastRepositoryFactory(converterProvider, broadcastApiProvider, metricsStorageProvider);
    }

    public static BroadcastRepository providesBroadcastRepository(
            ParseConverter converter, ParseBroadcastApi broadcastApi, BroadcastMetricsStorage metricsStorage
    ) {
        // If ParseDataModule returns null, this throws a NullPointerException with the given
        // message instead of returning it.
        return Preconditions.checkNotNull(
                ParseDataModule.providesBroadcastRepository(converter, broadcastApi, metricsStorage),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
