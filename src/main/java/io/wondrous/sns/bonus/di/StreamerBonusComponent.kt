/*
 * Declares a Dagger subcomponent that supplies the streamer bonus history and main fragments and
 * the payout dialog with their injected dependencies.
 */
package io.wondrous.sns.bonus.di

import io.wondrous.sns.bonus.StreamerBonusHistoryFragment
import io.wondrous.sns.bonus.StreamerBonusMainFragment
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog
import dagger.Subcomponent

@Subcomponent
interface StreamerBonusComponent {

    fun inject(historyFragment: StreamerBonusHistoryFragment)
    fun inject(mainFragment: StreamerBonusMainFragment)
    fun inject(dialog: StreamerBonusPayoutDialog)

}
