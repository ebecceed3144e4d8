/*
 * Keeps the five providers it is given and builds the repository on demand in get.
 */
package app.core;

import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * MiratiaApplication's provider of the sync repository, built on the sync store.
 */
public final class SyncRepositoryFactory implements Provider {
    public final Provider applicationProvider;
    public final Provider remoteProvider;
    public final Provider localProvider;
    public final Provider storeProvider;
    public final Provider formatterProvider;

    public SyncRepositoryFactory(Provider applicationProvider, Provider remoteProvider, Provider localProvider,
            Provider storeProvider, Provider formatterProvider) {
        this.applicationProvider = applicationProvider;
        this.remoteProvider = remoteProvider;
        this.localProvider = localProvider;
        this.storeProvider = storeProvider;
        this.formatterProvider = formatterProvider;
    }

    @Override
    public Object get() {
        // The store provider's value must be a SharedPreferences, or the cast throws
        // ClassCastException. Each call yields a separate repository with its own changes subject.
        return new SyncRepository((SharedPreferences) storeProvider.get());
    }
}
