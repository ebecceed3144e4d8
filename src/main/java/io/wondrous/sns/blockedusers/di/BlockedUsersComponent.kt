/*
 * Dagger subcomponent that injects dependencies into BlockedUsersMainFragment.
 */
package io.wondrous.sns.blockedusers.di

import io.wondrous.sns.blockedusers.BlockedUsersMainFragment
import dagger.Subcomponent

@Subcomponent
interface BlockedUsersComponent {
    fun inject(fragment: BlockedUsersMainFragment)
}
