/*
 * Supplies a BroadcastAnimationsViewModel on request. get reads the current Fragment and
 * TypedViewModelFactory from their providers, passes them to
 * ChatMessagesModule.providesAnimationsViewModel, and throws with the given message if the module
 * returns null. The static create and providesAnimationsViewModel let callers build the factory,
 * or run the module method with the same null check, without going through get.
 */
package io.wondrous.sns.ui;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatMessagesModule_ProvidesAnimationsViewModelFactory implements Factory<BroadcastAnimationsViewModel> {
    private final Provider<Fragment> fragmentProvider;

    private final Provider<TypedViewModelFactory<BroadcastAnimationsViewModel>> factoryProvider;

    public ChatMessagesModule_ProvidesAnimationsViewModelFactory(Provider<Fragment> fragmentProvider, Provider<TypedViewModelFactory<BroadcastAnimationsViewModel>> factoryProvider) {

        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public BroadcastAnimationsViewModel get() {
        // Both providers are read on every call, so whether the same fragment or factory comes
        // back is up to those providers.
        return providesAnimationsViewModel(fragmentProvider.get(), factoryProvider.get());
    }

    public static ChatMessagesModule_ProvidesAnimationsViewModelFactory create(Provider<Fragment> fragmentProvider, Provider<TypedViewModelFactory<BroadcastAnimationsViewModel>> factoryProvider) {
        return new ChatMessagesModule_ProvidesAnimationsViewModelFactory(fragmentProvider, factoryProvider);
    }

    public static BroadcastAnimationsViewModel providesAnimationsViewModel(Fragment fragment, TypedViewModelFactory<BroadcastAnimationsViewModel> factory) {
        return Preconditions.checkNotNull(ChatMessagesModule.providesAnimationsViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
