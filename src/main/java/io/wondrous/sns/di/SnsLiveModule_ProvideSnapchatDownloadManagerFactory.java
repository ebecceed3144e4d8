/*
 * Builds a SnapchatDownloadManager for injection. Each get() pulls a FileLoader and then a Context
 * from their providers, hands both to SnsLiveModule.provideSnapchatDownloadManager, and throws if
 * that returns null. Nothing is cached here, so every get() returns whatever the module method
 * produces on that call.
 */
package io.wondrous.sns.di;

import android.content.Context;

import com.selvetor.virality.SnapchatDownloadManager;

import io.wondrous.sns.util.loader.FileLoader;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideSnapchatDownloadManagerFactory
        implements Factory<SnapchatDownloadManager> {
    private final Provider<FileLoader> loaderProvider;

    private final Provider<Context> contextProvider;

    public SnsLiveModule_ProvideSnapchatDownloadManagerFactory(
            Provider<FileLoader> loaderProvider,
            Provider<Context> contextProvider) {
        this.loaderProvider = loaderProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public SnapchatDownloadManager get() {
        // The argument order must match the module method: loader first, then context.
        return provideSnapchatDownloadManager(loaderProvider.get(), contextProvider.get());
    }

    public static SnsLiveModule_ProvideSnapchatDownloadManagerFactory create(
            Provider<FileLoader> loaderProvider,
            Provider<Context> contextProvider) {
        return new SnsLiveModule_ProvideSnapchatDownloadManagerFactory(loaderProvider, contextProvider);
    }

    public static SnapchatDownloadManager provideSnapchatDownloadManager(FileLoader loader,
            Context context) {
        // A null from the module becomes a NullPointerException carrying the message below.
        return Preconditions.checkNotNull(SnsLiveModule.provideSnapchatDownloadManager(loader, context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
