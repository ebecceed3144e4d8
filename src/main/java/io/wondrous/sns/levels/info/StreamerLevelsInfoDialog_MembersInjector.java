/*
 * Sets two fields on a StreamerLevelsInfoDialog, its ViewModelProvider.Factory and its
 * SnsImageLoader, using providers held since construction. injectMembers fetches one value from
 * each provider and hands it to a matching static setter. Those setters can also be called on
 * their own to set a single field without going through the providers.
 */
package io.wondrous.sns.levels.info;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamerLevelsInfoDialog_MembersInjector implements MembersInjector<StreamerLevelsInfoDialog> {
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    private final Provider<SnsImageLoader> imageLoaderProvider;

    public StreamerLevelsInfoDialog_MembersInjector(
            Provider<ViewModelProvider.Factory> factoryProvider,
            Provider<SnsImageLoader> imageLoaderProvider) {
        this.factoryProvider = factoryProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static MembersInjector<StreamerLevelsInfoDialog> create(Provider<ViewModelProvider.Factory> factoryProvider,
                                                                   Provider<SnsImageLoader> imageLoaderProvider) {
        return new StreamerLevelsInfoDialog_MembersInjector(factoryProvider, imageLoaderProvider);
    }

    @Override
    public void injectMembers(StreamerLevelsInfoDialog instance) {
        // The factory is set before the image loader, and each provider is queried exactly once
        // per injectMembers call.
        injectFactory(instance, this.factoryProvider.get());
        injectImageLoader(instance, this.imageLoaderProvider.get());
    }

    public static void injectFactory(
            StreamerLevelsInfoDialog instance, ViewModelProvider.Factory factory) {
        // This writes the dialog's field directly, so that field must not be private.
        instance.factory = factory;
    }

    public static void injectImageLoader(
            StreamerLevelsInfoDialog instance, SnsImageLoader imageLoader) {
        // This is likewise a direct write, so it replaces any image loader the dialog already
        // holds.
        instance.imageLoader = imageLoader;
    }
}
