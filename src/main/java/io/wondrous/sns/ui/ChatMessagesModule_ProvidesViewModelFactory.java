/*
 * Supplies the ChatViewModel. get pulls a Fragment and a TypedViewModelFactory<ChatViewModel> from
 * their providers and forwards them to ChatMessagesModule.providesViewModel. If the module returns
 * null, the call fails with an exception rather than passing null on to the code that asked for
 * the view model.
 */
package io.wondrous.sns.ui;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.chat.ChatViewModel;
import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatMessagesModule_ProvidesViewModelFactory implements Factory<ChatViewModel> {
    private final Provider<Fragment> fragmentProvider;

    private final Provider<TypedViewModelFactory<ChatViewModel>> factoryProvider;

    public ChatMessagesModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider, Provider<TypedViewModelFactory<ChatViewModel>> factoryProvider) {

        this.fragmentProvider = fragmentProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public ChatViewModel get() {
        return providesViewModel(fragmentProvider.get(), factoryProvider.get());
    }

    public static ChatMessagesModule_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider, Provider<TypedViewModelFactory<ChatViewModel>> factoryProvider) {
        return new ChatMessagesModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
    }

    /**
     * The module decides how the fragment and factory produce the view model; this wrapper only
     * adds the null check and its error message.
     */
    public static ChatViewModel providesViewModel(Fragment fragment, TypedViewModelFactory<ChatViewModel> factory) {
        return Preconditions.checkNotNull(ChatMessagesModule.providesViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
