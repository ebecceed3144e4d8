/*
 * Creates StreamHistoryViewModel objects for Dagger from a single StreamHistoryRepository
 * provider. get() builds a new view model per call, and the static newInstance does the same from
 * a repository the caller supplies.
 */
package io.wondrous.sns.streamhistory.history;

import io.wondrous.sns.data.StreamHistoryRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamHistoryViewModel_Factory implements Factory<StreamHistoryViewModel> {
    private final Provider<StreamHistoryRepository> repositoryProvider;

    public StreamHistoryViewModel_Factory(Provider<StreamHistoryRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public StreamHistoryViewModel get() {
        // The repository comes from the provider at call time, not at factory construction, so it
        // can change between calls if the provider is unscoped.
        return new StreamHistoryViewModel(repositoryProvider.get());
    }

    public static StreamHistoryViewModel_Factory create(Provider<StreamHistoryRepository> repositoryProvider) {
        return new StreamHistoryViewModel_Factory(repositoryProvider);
    }

    /** Proxies {@link StreamHistoryViewModel#StreamHistoryViewModel(StreamHistoryRepository)}. */
    public static StreamHistoryViewModel newInstance(StreamHistoryRepository repository) {
        return new StreamHistoryViewModel(repository);
    }
}
