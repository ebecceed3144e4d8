/*
 * Assigns the image loader field of an already-built TopGiftersView through Dagger's
 * MembersInjector. injectMembers reads the provider and delegates to the static setter.
 */
package io.wondrous.sns.streamhistory.history;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TopGiftersView_MembersInjector implements MembersInjector<TopGiftersView> {
    private final Provider<SnsImageLoader> imageLoaderProvider;

    public TopGiftersView_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static MembersInjector<TopGiftersView> create(Provider<SnsImageLoader> imageLoaderProvider) {
        return new TopGiftersView_MembersInjector(imageLoaderProvider);
    }

    @Override
    public void injectMembers(TopGiftersView instance) {
        injectImageLoader(instance, imageLoaderProvider.get());
    }

    public static void injectImageLoader(TopGiftersView instance, SnsImageLoader imageLoader) {
        // This is a direct field write, so TopGiftersView must keep imageLoader accessible from
        // this package.
        instance.imageLoader = imageLoader;
    }
}
