/*
 * Supplies an UnlockablesDownloadManager for injection. get() reads a FileLoader and a Context
 * from its providers and passes them to SnsLiveModule.provideUnlockablesDownloadManager, failing
 * fast on a null result. The two providers are its only state, and both are resolved again on each
 * call.
 */
package io.wondrous.sns.di;

import android.content.Context;

import io.wondrous.sns.economy.UnlockablesDownloadManager;
import io.wondrous.sns.util.loader.FileLoader;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideUnlockablesDownloadManagerFactory
        implements Factory<UnlockablesDownloadManager> {
    private final Provider<FileLoader> loaderProvider;

    private final Provider<Context> contextProvider;

    public SnsLiveModule_ProvideUnlockablesDownloadManagerFactory(
            Provider<FileLoader> loaderProvider,
            Provider<Context> contextProvider) {
        this.loaderProvider = loaderProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public UnlockablesDownloadManager get() {
        // The loader is fetched before the context, matching the parameter order of the module
        // method.
        return provideUnlockablesDownloadManager(loaderProvider.get(), contextProvider.get());
    }

    public static SnsLiveModule_ProvideUnlockablesDownloadManagerFactory create(
            Provider<FileLoader> loaderProvider, Provider<Context> contextProvider) {
        return new SnsLiveModule_ProvideUnlockablesDownloadManagerFactory(loaderProvider, contextProvider);
    }

    public static UnlockablesDownloadManager provideUnlockablesDownloadManager(FileLoader loader,
            Context context) {
        // If the module returns null, this throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                SnsLiveModule.provideUnlockablesDownloadManager(loader, context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
