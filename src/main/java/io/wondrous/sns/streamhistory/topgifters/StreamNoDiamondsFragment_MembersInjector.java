/*
 * Sets the config repository field of an existing StreamNoDiamondsFragment as a Dagger
 * MembersInjector. The stored provider is read once per injectMembers call, and the value is
 * passed to the static setter.
 */
package io.wondrous.sns.streamhistory.topgifters;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamNoDiamondsFragment_MembersInjector implements MembersInjector<StreamNoDiamondsFragment> {
    private final Provider<ConfigRepository> configRepositoryProvider;

    public StreamNoDiamondsFragment_MembersInjector(Provider<ConfigRepository> configRepositoryProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
    }

    public static MembersInjector<StreamNoDiamondsFragment> create(Provider<ConfigRepository> configRepositoryProvider) {
        return new StreamNoDiamondsFragment_MembersInjector(configRepositoryProvider);
    }

    @Override
    public void injectMembers(StreamNoDiamondsFragment instance) {
        injectConfigRepository(instance, configRepositoryProvider.get());
    }

    public static void injectConfigRepository(StreamNoDiamondsFragment instance, ConfigRepository configRepository) {
        // This is a plain field assignment, so StreamNoDiamondsFragment must keep configRepository
        // visible from this package. Calling injectConfigRepository directly skips the provider
        // entirely.
        instance.configRepository = configRepository;
    }
}
