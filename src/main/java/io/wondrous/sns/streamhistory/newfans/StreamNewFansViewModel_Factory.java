/*
 * Creates StreamNewFansViewModel objects for Dagger from a StreamHistoryRepository provider. get()
 * builds a fresh view model on each call, while the static newInstance builds one from a
 * repository passed in directly.
 */
package io.wondrous.sns.streamhistory.newfans;

import io.wondrous.sns.data.StreamHistoryRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamNewFansViewModel_Factory implements Factory<StreamNewFansViewModel> {
    private final Provider<StreamHistoryRepository> repositoryProvider;

    public StreamNewFansViewModel_Factory(Provider<StreamHistoryRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public StreamNewFansViewModel get() {
        // The provider is read on every call, so any sharing of the repository between view models
        // comes from the provider's scope.
        return new StreamNewFansViewModel(repositoryProvider.get());
    }

    public static StreamNewFansViewModel_Factory create(Provider<StreamHistoryRepository> repositoryProvider) {
        return new StreamNewFansViewModel_Factory(repositoryProvider);
    }

    /** Proxies {@link StreamNewFansViewModel#StreamNewFansViewModel(StreamHistoryRepository)}. */
    public static StreamNewFansViewModel newInstance(StreamHistoryRepository repository) {
        return new StreamNewFansViewModel(repository);
    }
}
