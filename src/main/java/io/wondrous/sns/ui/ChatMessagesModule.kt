/*
 * Dagger module that builds the chat screen's objects from the fragment hosting it: two view
 * models made by typed factories, and a treasure drop display manager.
 */
package io.wondrous.sns.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel
import io.wondrous.sns.chat.ChatViewModel
import io.wondrous.sns.di.TypedViewModelFactory
import io.wondrous.sns.di.ViewModel
import io.wondrous.sns.ui.views.TreasureDropDisplayManager
import io.wondrous.sns.ui.views.TreasureDropDisplayManager.TreasureDropDisplayCallback
import kotlin.jvm.JvmStatic
import dagger.Module
import dagger.Provides

@Module
object ChatMessagesModule {

    @JvmStatic
    @ViewModel
    @Provides
    fun providesViewModel(
        fragment: Fragment,
        factory: TypedViewModelFactory<ChatViewModel>
    ): ChatViewModel {
        // Scoped to the fragment, so this model lives and is cleared with it.
        return ViewModelProviders.of(fragment, factory).get(ChatViewModel::class.java)
    }

    @JvmStatic
    @ViewModel
    @Provides
    fun providesAnimationsViewModel(
        fragment: Fragment,
        factory: TypedViewModelFactory<BroadcastAnimationsViewModel>
    ): BroadcastAnimationsViewModel {
        // Scoped to the host activity instead, so every fragment of that activity gets the same
        // instance; requireActivity throws if the fragment is not attached.
        return ViewModelProviders.of(fragment.requireActivity(), factory).get(BroadcastAnimationsViewModel::class.java)
    }

    @JvmStatic
    @Provides
    fun providesTreasureDropDisplayManager(
        fragment: Fragment
    ): TreasureDropDisplayManager {
        // The fragment is passed as the callback only if it implements
        // TreasureDropDisplayCallback; otherwise the manager gets null.
        return TreasureDropDisplayManager(
            fragment.requireContext(),
            fragment as? TreasureDropDisplayCallback
        )
    }
}
