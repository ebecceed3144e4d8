/*
 * Sets three dependency fields on an existing StreamNewFansFragment as a Dagger MembersInjector.
 * The constructor stores a provider for the image loader, the view-model factory and the
 * mini-profile manager. injectMembers reads each provider once and passes the value to the
 * matching static setter, which writes it straight into the fragment.
 */
package io.wondrous.sns.streamhistory.newfans;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamNewFansFragment_MembersInjector implements MembersInjector<StreamNewFansFragment> {
    private final Provider<SnsImageLoader> imageLoaderProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

    public StreamNewFansFragment_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MiniProfileViewManager> miniProfileManagerProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.miniProfileManagerProvider = miniProfileManagerProvider;
    }

    public static MembersInjector<StreamNewFansFragment> create(Provider<SnsImageLoader> imageLoaderProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MiniProfileViewManager> miniProfileManagerProvider) {
        return new StreamNewFansFragment_MembersInjector(imageLoaderProvider, viewModelFactoryProvider, miniProfileManagerProvider);
    }

    @Override
    public void injectMembers(StreamNewFansFragment instance) {
        // The order is image loader, view-model factory, then mini-profile manager. Each
        // assignment is independent, so the order only matters if a provider's get() has side
        // effects.
        injectImageLoader(instance, imageLoaderProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    }

    /**
     * The static setters can also be called on their own, for example to replace one dependency.
     * They write fields directly, so the fragment's imageLoader, viewModelFactory and
     * miniProfileManager must be visible from this package.
     */
    public static void injectImageLoader(StreamNewFansFragment instance, SnsImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectViewModelFactory(StreamNewFansFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectMiniProfileManager(StreamNewFansFragment instance, MiniProfileViewManager miniProfileManager) {
        instance.miniProfileManager = miniProfileManager;
    }
}
