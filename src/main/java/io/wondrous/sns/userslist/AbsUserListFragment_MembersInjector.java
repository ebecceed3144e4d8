/*
 * Dagger members injector that fills the imageLoader and viewModelFactory fields of an
 * AbsUserListFragment. injectMembers takes a value from each Provider on every call, image loader
 * first. It hands each value to the matching static inject method, which assigns the field
 * directly. Either static method can also be called on its own to set just one field.
 */
package io.wondrous.sns.userslist;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.userslist.AbsUserListItem;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AbsUserListFragment_MembersInjector<T extends AbsUserListFragment<T, U>, U extends AbsUserListItem> implements MembersInjector<AbsUserListFragment<T, U>> {
    private final Provider<SnsImageLoader> imageLoaderProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public AbsUserListFragment_MembersInjector(
        Provider<SnsImageLoader> imageLoaderProvider,
        Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    /**
     * Returns a new injector over the two providers; no value is fetched until injectMembers runs.
     */
    public static <T extends AbsUserListFragment<T, U>, U extends AbsUserListItem> MembersInjector<AbsUserListFragment<T, U>> create(
        Provider<SnsImageLoader> imageLoaderProvider,
        Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new AbsUserListFragment_MembersInjector<>(imageLoaderProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(AbsUserListFragment<T, U> instance) {
        // Provider.get runs on each injection, so whether fragments share instances depends on how
        // the providers are scoped.
        injectImageLoader(instance, imageLoaderProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static <T extends AbsUserListFragment<T, U>, U extends AbsUserListItem> void injectImageLoader(
        AbsUserListFragment<T, U> instance, SnsImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static <T extends AbsUserListFragment<T, U>, U extends AbsUserListItem> void injectViewModelFactory(
        AbsUserListFragment<T, U> instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
