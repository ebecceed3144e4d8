/*
 * Shows the user's bouncers by filling in the strings, formatters and handlers that
 * AbsUserListFragment asks for, and lets the user remove them. The list data comes from a
 * BouncersDataSource.Factory that is built from the injected profile and bouncer repositories and
 * handed to BouncersViewModel2. A tap is passed to the view model, and the fragment opens a mini
 * profile only for users that the view model sends back through handleUserClickWithoutActionMode.
 * Removal is confirmed in a modal dialog that is shown with the request id
 * sns_request_confirm_unblock.
 */
package io.wondrous.sns.bouncersV2

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import io.wondrous.sns.bouncers.BouncersDataSource
import io.wondrous.sns.core.R
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.userslist.AbsUserListFragment
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.navigation.NavigationController
import java.util.Date
import javax.inject.Inject

class BouncersFragment2 : AbsUserListFragment<BouncersFragment2, SnsBouncerUserListItem>() {

    @Inject
    lateinit var miniProfileViewManager: MiniProfileViewManager
    @Inject
    lateinit var navFactory: NavigationController.Factory

    @Inject
    lateinit var profileRepository: ProfileRepository
    @Inject
    lateinit var bouncerRepository: BouncerRepository

    /**
     * Created on first access and scoped to this fragment, so viewModelFactory must already be
     * injected the first time anything reads it.
     */
    override val viewModel: BouncersViewModel2 by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(BouncersViewModel2::class.java)
    }

    /**
     * Built on first use from the injected navFactory and bound to this fragment.
     */
    private val navigator: NavigationController by lazy {
        navFactory.create(this)
    }

    /**
     * The position argument is ignored, so the subtitle depends only on the user's details.
     * requireContext throws if this runs while the fragment is detached.
     */
    override val descriptionFormatter: (SnsBouncerUserListItem, Int) -> String =
        { user, _ -> Users.formatUserInfo(requireContext(), user.details) }

    override val userActionDialogText = R.string.sns_remove_bouncer_dialog_message_one

    override val multipleUserActionDialogText = R.string.sns_remove_bouncer_dialog_message_multiple

    override val onUserActionText = R.string.sns_blocked_users_unblock_undo_single

    override val onMultipleUsersActionText = R.string.sns_blocked_users_unblock_undo_multiple

    override val positiveButtonTextForActionDialog: Int = R.string.sns_manage_bouncers_dialog_remove

    override val actionDialogHint: Int = R.string.sns_remove_bouncer_dialog_hint

    override val isSearchEnabled: Boolean = true

    override val emptyViewText: Int = R.string.sns_bouncers_empty

    /**
     * Builds the factory from the injected repositories, so injection must finish before the base
     * class calls this.
     */
    override fun initializeDataSourceFactory() {
        viewModel.setDataSourceFactory(BouncersDataSource.Factory(profileRepository, bouncerRepository))
    }

    override val onLongClickListener: (SnsBouncerUserListItem, Int) -> Unit =
        { user, position -> viewModel.onUserLongClick(user, position) }

    /**
     * Formats the date with the year and an abbreviated month, then puts that text into the
     * sns_bouncer_added_on string.
     */
    override val dateFormatterForListItem: (Date) -> String = { date ->
        getString(R.string.sns_bouncer_added_on, DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH))
    }

    override fun createInjector() = SnsInjector<BouncersFragment2> { snsComponent().inject(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the mini profile only for clicks that the view model passes back, not for every
        // tap.
        viewModel.handleUserClickWithoutActionMode.observe(this, Observer<SnsBouncerUserListItem> { openUserMiniProfile(it) })
    }

    /**
     * Does not navigate here, because the view model decides what a tap means and any navigation
     * arrives through the observer set in onViewCreated.
     */
    override fun onUserClick(user: SnsBouncerUserListItem, position: Int) {
        viewModel.onUserClick(user, position)
    }

    private fun openUserMiniProfile(user: SnsBouncerUserListItem) {
        navigator.navigateToMiniProfile(miniProfileViewManager, this, user.details, false)
    }

    override fun showUsersActionDialog(event: LiveDataEvent<List<SnsBouncerUserListItem>>) {
        // Each event's content is taken once. When it yields null, no dialog is shown, so a
        // re-delivered event does not open a second confirmation.
        event.getContentIfNotHandled()?.let { users ->
            requireActivity().modalDialog {
                title = getString(R.string.sns_manage_bouncers_confirmation_dialog_title)
                // The confirmation text is worded from the list of users in the event.
                message = getActionConfirmationText(users)
                positiveBtn = getString(positiveButtonTextForActionDialog)
                negativeBtn = getString(R.string.cancel)
                themeStyle = R.style.Sns_ModalDialogTheme_UsersList
            }.show(requireFragmentManager(), "usersList:action", R.id.sns_request_confirm_unblock)
        }
    }

    companion object {
        fun newInstance() = BouncersFragment2()
    }
}
