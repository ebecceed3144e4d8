/*
 * Creates StreamTopGiftersViewModel objects for Dagger from one StreamHistoryRepository provider.
 * get() constructs a new view model per call, and the static newInstance constructs one from a
 * repository supplied by the caller.
 */
package io.wondrous.sns.streamhistory.topgifters;

import io.wondrous.sns.data.StreamHistoryRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamTopGiftersViewModel_Factory implements Factory<StreamTopGiftersViewModel> {
    private final Provider<StreamHistoryRepository> repositoryProvider;

    public StreamTopGiftersViewModel_Factory(Provider<StreamHistoryRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public StreamTopGiftersViewModel get() {
        // The repository is fetched from the provider at each call rather than cached in the
        // factory.
        return new StreamTopGiftersViewModel(repositoryProvider.get());
    }

    public static StreamTopGiftersViewModel_Factory create(Provider<StreamHistoryRepository> repositoryProvider) {
        return new StreamTopGiftersViewModel_Factory(repositoryProvider);
    }

    /** Proxies {@link StreamTopGiftersViewModel#StreamTopGiftersViewModel(StreamHistoryRepository)}. */
    public static StreamTopGiftersViewModel newInstance(StreamHistoryRepository repository) {
        // Same constructor call as get(), but the caller supplies the repository itself.
        return new StreamTopGiftersViewModel(repository);
    }
}
