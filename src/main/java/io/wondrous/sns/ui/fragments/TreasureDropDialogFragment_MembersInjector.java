/*
 * Fills TreasureDropDialogFragment's package-private mViewModelFactory field from a Provider held
 * by this injector. injectMembers asks the Provider for a factory on every call and writes it
 * through the static injectMViewModelFactory, which can also be called directly with a ready
 * factory.
 */
package io.wondrous.sns.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TreasureDropDialogFragment_MembersInjector implements MembersInjector<TreasureDropDialogFragment> {
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    public TreasureDropDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<TreasureDropDialogFragment> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        return new TreasureDropDialogFragment_MembersInjector(mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(TreasureDropDialogFragment instance) {
        // Provider.get runs on each injection, so whether instances share one factory depends on
        // the Provider supplied to create.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectMViewModelFactory(TreasureDropDialogFragment instance,
            ViewModelProvider.Factory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
