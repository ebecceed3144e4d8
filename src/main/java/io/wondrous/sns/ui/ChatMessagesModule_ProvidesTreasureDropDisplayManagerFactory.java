/*
 * Supplies a TreasureDropDisplayManager by reading the current Fragment from its provider on each
 * get and handing it to ChatMessagesModule.providesTreasureDropDisplayManager. A null result from
 * the module is turned into an exception instead of being returned.
 */
package io.wondrous.sns.ui;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.ui.views.TreasureDropDisplayManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatMessagesModule_ProvidesTreasureDropDisplayManagerFactory implements Factory<TreasureDropDisplayManager> {
    private final Provider<Fragment> fragmentProvider;

    public ChatMessagesModule_ProvidesTreasureDropDisplayManagerFactory(Provider<Fragment> fragmentProvider) {

        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public TreasureDropDisplayManager get() {
        return providesTreasureDropDisplayManager(fragmentProvider.get());
    }

    public static ChatMessagesModule_ProvidesTreasureDropDisplayManagerFactory create(Provider<Fragment> fragmentProvider) {
        return new ChatMessagesModule_ProvidesTreasureDropDisplayManagerFactory(fragmentProvider);
    }

    /**
     * Callers that already hold a fragment can use this directly and still get the non-null
     * guarantee that get gives.
     */
    public static TreasureDropDisplayManager providesTreasureDropDisplayManager(Fragment fragment) {
        return Preconditions.checkNotNull(ChatMessagesModule.providesTreasureDropDisplayManager(fragment), "Cannot return null from a non-@Nullable @Provides method");
    }
}
