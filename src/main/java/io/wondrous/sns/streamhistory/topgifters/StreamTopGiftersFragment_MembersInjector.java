/*
 * Fills three dependency fields on an existing StreamTopGiftersFragment as a Dagger
 * MembersInjector. The constructor holds providers for the view-model factory, the mini-profile
 * manager and the image loader. injectMembers pulls one value from each and passes it to the
 * static setter of the same name, which assigns the fragment field directly.
 */
package io.wondrous.sns.streamhistory.topgifters;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamTopGiftersFragment_MembersInjector implements MembersInjector<StreamTopGiftersFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<MiniProfileViewManager> miniProfileManagerProvider;
    private final Provider<SnsImageLoader> imageLoaderProvider;

    public StreamTopGiftersFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MiniProfileViewManager> miniProfileManagerProvider, Provider<SnsImageLoader> imageLoaderProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.miniProfileManagerProvider = miniProfileManagerProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    public static MembersInjector<StreamTopGiftersFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MiniProfileViewManager> miniProfileManagerProvider, Provider<SnsImageLoader> imageLoaderProvider) {
        return new StreamTopGiftersFragment_MembersInjector(viewModelFactoryProvider, miniProfileManagerProvider, imageLoaderProvider);
    }

    @Override
    public void injectMembers(StreamTopGiftersFragment instance) {
        // Each provider is called again on every injection, in the order view-model factory,
        // mini-profile manager, then image loader. A second fragment injected through this object
        // therefore gets whatever its providers return at that moment.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectMiniProfileManager(instance, miniProfileManagerProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
    }

    /**
     * The static setters are usable without a provider. Because they assign fields directly,
     * StreamTopGiftersFragment must keep these fields accessible from this package.
     */
    public static void injectViewModelFactory(StreamTopGiftersFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectMiniProfileManager(StreamTopGiftersFragment instance, MiniProfileViewManager miniProfileManager) {
        instance.miniProfileManager = miniProfileManager;
    }

    public static void injectImageLoader(StreamTopGiftersFragment instance, SnsImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
