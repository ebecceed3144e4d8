/*
 * Dagger subcomponent that lists member-injection entry points for the next-date fragments and
 * dialogs. Each inject overload fills the @Inject fields of the instance it is given, so a screen
 * must call it before using those fields.
 */
package io.wondrous.sns.nextdate.di

import io.wondrous.sns.nextdate.SuccessDateDialog
import io.wondrous.sns.nextdate.datenight.DateNightConnectionDialog
import io.wondrous.sns.nextdate.datenight.DateNightDatesFragment
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsDialog
import io.wondrous.sns.nextdate.datenight.sendcard.DateNightSendCardDialog
import io.wondrous.sns.nextdate.dateshistory.DatesFragment
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterDialogFragment
import dagger.Subcomponent

/**
 * As a subcomponent it is created from a parent component and can use that parent's bindings.
 */
@Subcomponent
interface NextDateComponent {
    fun inject(fragment: DatesFragment)

    fun inject(dialog: SuccessDateDialog)

    fun inject(dialog: StreamerNextDateFilterDialogFragment)

    fun inject(dateNightSendCardDialog: DateNightSendCardDialog)

    fun inject(dialog: DateNightGiftCardsDialog)

    fun inject(fragment: DateNightDatesFragment)

    fun inject(dialog: DateNightConnectionDialog)
}
