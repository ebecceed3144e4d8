/*
 * Dagger subcomponent through which the stream history fragment, the new fans, no-diamonds, top
 * gifters and viewers fragments, and the top gifters view get their fields injected; each inject
 * overload is chosen by the static type of its argument.
 */
package io.wondrous.sns.streamhistory.di

import io.wondrous.sns.streamhistory.history.StreamHistoryFragment
import io.wondrous.sns.streamhistory.history.TopGiftersView
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment
import io.wondrous.sns.streamhistory.topgifters.StreamNoDiamondsFragment
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment

import dagger.Subcomponent

@Subcomponent
interface StreamHistoryComponent {

    // Injection targets
    fun inject(mainFragment: StreamHistoryFragment)
    fun inject(view: TopGiftersView)
    fun inject(newFansFragment: StreamNewFansFragment)
    fun inject(noDiamondsFragment: StreamNoDiamondsFragment)
    fun inject(topGiftersFragment: StreamTopGiftersFragment)
    fun inject(viewersFragment: StreamViewersFragment)
}
