/*
 * Dagger factory that builds a StreamViewersViewModel around a StreamHistoryRepository. get()
 * fetches the repository from its provider on every call and returns a new view model each time,
 * so two get() calls yield two view models. newInstance does the same from a repository already in
 * hand.
 */
package io.wondrous.sns.streamhistory.viewers;

import io.wondrous.sns.data.StreamHistoryRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamViewersViewModel_Factory implements Factory<StreamViewersViewModel> {
    private final Provider<StreamHistoryRepository> repositoryProvider;

    public StreamViewersViewModel_Factory(Provider<StreamHistoryRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public StreamViewersViewModel get() {
        return new StreamViewersViewModel(repositoryProvider.get());
    }

    public static StreamViewersViewModel_Factory create(Provider<StreamHistoryRepository> repositoryProvider) {
        return new StreamViewersViewModel_Factory(repositoryProvider);
    }

    public static StreamViewersViewModel newInstance(StreamHistoryRepository repository) {
        return new StreamViewersViewModel(repository);
    }
}
