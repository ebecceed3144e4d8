/*
 * Supplies a StreamViewersFragment with its image loader, view-model factory and mini-profile
 * manager through Dagger's MembersInjector contract. The instance holds one Provider per field.
 * injectMembers asks each provider for a value and passes it to a matching static setter, which
 * writes straight into the fragment's field, so those fields must be reachable from this package.
 * The static setters can also be called alone to set one field without any provider.
 */
package io.wondrous.sns.streamhistory.viewers;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamViewersFragment_MembersInjector implements MembersInjector<StreamViewersFragment> {
    private final Provider<SnsImageLoader> imageLoaderProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<MiniProfileViewManager> miniProfileManagerProvider;

    public StreamViewersFragment_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MiniProfileViewManager> miniProfileManagerProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.miniProfileManagerProvider = miniProfileManagerProvider;
    }

    public static MembersInjector<StreamViewersFragment> create(Provider<SnsImageLoader> imageLoaderProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<MiniProfileViewManager> miniProfileManagerProvider) {
        return new StreamViewersFragment_MembersInjector(imageLoaderProvider, viewModelFactoryProvider, miniProfileManagerProvider);
    }

    @Override
    public void injectMembers(StreamViewersFragment instance) {
        // Each injectMembers call asks the providers again, so whether the fragment gets a shared
        // or a new object depends on each provider's own scoping. Fields are set in the order
        // image loader, view-model factory, mini-profile manager.
        injectImageLoader(instance, imageLoaderProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectMiniProfileManager(instance, miniProfileManagerProvider.get());
    }

    public static void injectImageLoader(StreamViewersFragment instance, SnsImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectViewModelFactory(StreamViewersFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectMiniProfileManager(StreamViewersFragment instance, MiniProfileViewManager miniProfileManager) {
        instance.miniProfileManager = miniProfileManager;
    }
}
