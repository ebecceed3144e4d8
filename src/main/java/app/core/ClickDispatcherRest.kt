/*
 * One View.OnClickListener type that serves many screens. action selects the branch, and secondArg
 * and firstArg carry the objects that branch works on, such as a fragment and its button, a state
 * holder and a date picker, or a row holder and its item. The branches cover sign-up validation, a
 * birthday confirmation dialog, list selection and rebinding, an environment picker, and opening
 * user, meeting and photo screens. All state lives in the passed objects, and any action without a
 * branch does nothing.
 */
package app.core

import io.reactivex.schedulers.Schedulers
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.ConfigActivity
import com.dratatia.miratia.ui.EventDetailsActivity
import com.dratatia.miratia.ui.MeetTypeActivity
import com.dratatia.miratia.ui.PhotoViewerActivity
import com.dratatia.miratia.ui.VenueDetailActivity
import com.dratatia.miratia.ui.more.MoreMenuActivity
import com.dratatia.miratia.ui.subscriptions.SubscriptionPackagesView
import com.dratatia.miratia.ui.user.EditProfileActivity
import com.dratatia.miratia.ui.user.UserActivity
import com.dratatia.miratia.ui.viewers.FragmentHolder
import com.dratatia.miratia.ui.viewers.ViewersListFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import app.core.qz

/**
 * The kinds of ClickDispatcher whose targets are not in the build yet (screens, adapters, fragments),
 * moved here unchanged; this file stays in build/excludes.txt until they come in. Kinds 4, 9, 10, 14
 * and 15 stay in ClickDispatcher.
 */
class ClickDispatcherRest(
    val secondArg: Any?,
    val action: Int,
    val firstArg: Any?
) : View.OnClickListener {

    /**
     * Each branch casts secondArg and firstArg to the types that its action number expects. A
     * listener built with a mismatched pair throws ClassCastException when clicked, not when
     * constructed.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = secondArg as CreateAccountFragment
                // This view shadows onClick's parameter, so every later view.context in this
                // branch refers to the button passed in, not to the clicked view.
                val view = firstArg as MaterialButton
                // No field is read or checked while offline; the user only sees the
                // lost-connection dialog.
                if ((fragment.activity as BaseActivity).isNetworkAvailable) {
                    // The keyboard is hidden before validation, so it closes even when a field
                    // error is then shown.
                    val imm: InputMethodManager = fragment.requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(fragment.binding.nameField.windowToken, 0)
                    // The three fields are copied into fragment.user before any check, so user
                    // holds the typed values even when validation fails.
                    fragment.user.name = fragment.binding.nameField.text.toString()
                    fragment.user.email = fragment.binding.emailField.text.toString()
                    fragment.user.password = fragment.binding.passwordField.text.toString()
                    // This builder is created up front but only shown when the EU terms check
                    // fails, which replaces its message first.
                    val dialogBuilder = AppUiUtils.createMessageDialog(
                        view.context,
                        fragment.getString(R.string.app_name),
                        fragment.getString(R.string.error_occurred)
                    )

                    // Validation stops at the first failure, so only one error label becomes
                    // visible per click. Labels set on earlier clicks are not hidden again here.
                    if (fragment.user.name == null || fragment.user.name?.isEmpty() == true) {
                        fragment.binding.nameError.visibility = View.VISIBLE
                        fragment.binding.nameError.text = view.context.getString(R.string.name_error)
                    } else if (fragment.user.name?.contains("MIRATIA Admin") == true) {
                        // Unlike the other checks, this one also recolors the label and tints the
                        // field, besides showing the error text.
                        fragment.binding.nameError.visibility = View.VISIBLE
                        fragment.binding.nameError.text = fragment.getString(R.string.admin_name_forbidden)
                        fragment.binding.nameLabel.setTextColor(view.resources.getColor(R.color.create_account_error_color))
                        fragment.binding.nameField.backgroundTintList =
                            if (view.context != null) SlotBase.colorStateList(
                                view.context,
                                R.color.create_account_error_color
                            ) else null
                    } else if (fragment.user.email == null || fragment.user.email?.isEmpty() == true) {
                        fragment.binding.emailError.visibility = View.VISIBLE
                        fragment.binding.emailError.text = view.context.getString(R.string.email_error)
                    } else if (fragment.user.password == null || fragment.user.password?.isEmpty() == true) {
                        fragment.binding.passwordError.visibility = View.VISIBLE
                        fragment.binding.passwordError.text =
                            view.context.getString(R.string.password_error)
                    } else if (fragment.user.birthday == null) {
                        fragment.binding.birthdayError.visibility = View.VISIBLE
                        fragment.binding.birthdayError.text =
                            fragment.getString(R.string.birtday_required)
                    } else if (fragment.prefsHelper.needsBirthdayDialog()) {
                        // When the prefs helper asks for it, a birthday dialog is shown instead of
                        // creating the account, and FragmentResultListener(5, fragment) receives
                        // its result.
                        val birthdayPickerDialogFragment =
                            BirthdayDialogFragment()
                        birthdayPickerDialogFragment.listener =
                            FragmentResultListener(
                                5, fragment
                            )
                        birthdayPickerDialogFragment.show(
                            fragment.parentFragmentManager,
                            BirthdayDialogFragment::class.java.simpleName
                        )
                    } else {
                        // Only users flagged as being in the EU must tick the terms box. When the
                        // key is missing it counts as false, so the check is skipped.
                        if (fragment.prefsHelper.prefs.getBoolean("isUserInEU", false)) {
                            if (!fragment.binding.tosCheckBox.isChecked) {
                                dialogBuilder.setMessage(fragment.getString(R.string.tos_error_msg))
                                dialogBuilder.show()
                                return
                            }
                        }
                        // Account creation is reached only after every field check passes and, for
                        // EU users, the terms box is ticked.
                        fragment.createAccount()
                    }
                } else {
                    // A new dialog is built for the offline case; the builder prepared above
                    // exists only on the online path.
                    AppUiUtils.createMessageDialog(
                        view.context,
                        fragment.getString(R.string.dialog_title),
                        fragment.getString(R.string.lost_internet_connection_dialog_msg)
                    ).show()
                }
            }

            1 -> {
                val itemSelector = secondArg as ItemSelector
                val user = firstArg as User
                itemSelector.listener.onItemSelected(user, false)
            }

            2 -> {
                val stateHolder2 = secondArg as StateHolder2
                val dialog = firstArg as DatePickerDialog
                // maxDateValue is built as today minus 18 years but is not used further in this
                // branch.
                val maxDateValue = Date()
                val instance = Calendar.getInstance()
                maxDateValue.year = maxDateValue.year - 18
                maxDateValue.month = instance.time.month
                maxDateValue.date = instance.time.date
                // Calendar keeps the current time of day and only the picked year, month and day
                // change, so selectedDate carries the time of the click.
                instance.set(
                    dialog.datePicker.year,
                    dialog.datePicker.month,
                    dialog.datePicker.dayOfMonth
                )
                // DatePicker counts months from 0, as Calendar does, so the picked values go into
                // set unchanged; for example, March is month 2 in both.
                val selectedDate = instance.time
                // The picker closes before the confirmation shows. Cancelling the confirmation
                // goes through DialogClickListener2 and does not reopen it.
                dialog.dismiss()
                // The holder's primary object must be a Context, because it both builds the dialog
                // and supplies the strings.
                val context = stateHolder2.primary as Context
                val alertDialogBuilder =
                    AlertDialog.Builder(context)
                // The dialog is not cancelable, so the user has to choose confirm or cancel
                // explicitly.
                alertDialogBuilder.setCancelable(false)
                // Only the positive button carries the chosen date, through DialogClickListener
                // with variant 1 and the same holder.
                alertDialogBuilder.setPositiveButton(
                    context.getString(R.string.confirm_btn),
                    DialogClickListener(
                        stateHolder2,
                        1,
                        selectedDate
                    )
                )
                alertDialogBuilder.setNegativeButton(
                    R.string.cancel_birthday_picker_btn,
                    DialogClickListener2(2, stateHolder2)
                )
                if (selectedDate != null) {
                    val displayDateString =
                        UserFormatter.formatDate(selectedDate.time)
                    alertDialogBuilder.setTitle(
                        context.getString(
                            R.string.birthday_confirmation_modal_title,
                            displayDateString
                        )
                    )
                }
                alertDialogBuilder.create().show()
            }

            3 -> {
                // The listener is notified before the row rebinds, so it sees the item before the
                // holder redraws.
                val holder = secondArg as ItemHolder<ItemData>
                val item = firstArg as ItemData
                // listener is optional; when none is set, the row still rebinds.
                holder.listener?.onItemChanged(item)
                holder.bindItem(item)
            }

            5 -> {
                val configActivity = secondArg as ConfigActivity
                val bottomSheet = firstArg as qz
                val requestCode = ConfigActivity.NO_REQUEST_CODE
                val helperBuilder = ThemedDialogBuilder(
                    configActivity,
                    R.style.Theme_AppCompat_Light_Dialog
                )
                val editView =
                    configActivity.layoutInflater.inflate(R.layout.dialog_environment_picker, null)
                val instanceNameField =
                    editView.findViewById<EditText>(R.id.instance_name)
                val previewEndpointsField =
                    editView.findViewById<TextView>(R.id.instance_preview)
                // The inflated layout is set as the dialog's content before create(), so the
                // dialog is built with it.
                helperBuilder.params.view = editView
                // The dialog is stored on the activity before the listeners are attached,
                // presumably so they can reach and dismiss it through configActivity.
                configActivity.helper = helperBuilder.create()
                // Production and stage share EnvironmentClickListener with variants 0 and 1, while
                // sandbox uses ClickDispatcher2 kind 2, which is given the layout itself.
                editView.findViewById<View>(R.id.environment_production)
                    .setOnClickListener(EnvironmentClickListener(configActivity, 0))
                editView.findViewById<View>(R.id.environment_sandbox)
                    .setOnClickListener(ClickDispatcher2(2, editView))
                // Every text change in the instance name field goes to PreviewWatcher, which holds
                // the preview view.
                instanceNameField.addTextChangedListener(PreviewWatcher(3, previewEndpointsField))
                editView.findViewById<View>(R.id.environment_stage)
                    .setOnClickListener(EnvironmentClickListener(configActivity, 1))
                editView.findViewById<View>(R.id.save_instance).setOnClickListener(
                    ViewClickListener(
                        configActivity,
                        instanceNameField,
                        editView
                    )
                )
                configActivity.helper.show()
                // The bottom sheet is dismissed only after the picker dialog is showing.
                bottomSheet.dismiss()
            }


            7 -> {
                val holder = secondArg as UserRowHolder
                val user =
                    firstArg as User
                // Both the screen launch and the tracking call use the holder's context, not the
                // clicked view's.
                val ctx = holder.context

                val name = user.name ?: ""
                val thumbnail = user.thumbnail ?: ""
                val withId = user.userId
                val i = Intent(
                    ctx,
                    UserActivity::class.java
                )
                // Each extra is added only when it carries a value: a userId of 0 or an empty name
                // or thumbnail is left out rather than sent as a blank.
                if (withId != 0) i.putExtra("EXTRA_USER_ID", withId)
                if (thumbnail.length > 0) i.putExtra("EXTRA_THUMBNAIL", thumbnail)
                if (thumbnail.length > 0) i.putExtra("EXTRA_THUMBNAIL", thumbnail)
                if (name.length > 0) i.putExtra("EXTRA_NAME", name)
                ctx.startActivity(i)
                // Tracking uses user.userId even when that id is 0 and was therefore left off the
                // intent.
                BaseActivity.Companion.analyticsTracker.trackScreen(
                    user.userId,
                    ctx,
                    "guests_screen"
                )
            }

            11 -> {
                val callback = secondArg as SelectionCallback
                val oldListener = firstArg as ClickDispatcher2
                // The wrapped listener runs first, and only then is selection 1 reported.
                oldListener.onClick(view)
                callback.select(1)
            }

            // firstArg may be null here; it is passed to selectChild as a nullable View.
            12 -> {
                (secondArg as SubscriptionPackagesView).selectChild(firstArg as View?)
            }

            13 -> {
                val holder = secondArg as SelectionHolder<*>
                val state = firstArg as SelectionActions<*>
                // pendingId is read once, so the same id goes to both the action and markSelected.
                val entityId = holder.pendingId
                // Without a pending id, a tap does nothing.
                if (entityId != null) {
                    // multiSelect is read on every tap, so a mode change takes effect on the next
                    // tap without rebinding the holder.
                    if (state.multiSelect) {
                        state.multiSelectAction.onSelected(entityId)
                        // Only multi-select marks the holder. Single-select leaves marking to the
                        // action.
                        holder.markSelected(entityId)
                    } else {
                        state.singleSelectAction.onSelected(entityId)
                    }
                }
            }

            16 -> {
                val fragment = secondArg as HostFragment
                val details = firstArg as UserDetails
                val i = Intent(
                    fragment.requireContext(),
                    MeetTypeActivity::class.java
                )
                i.putExtra("EXTRA_WITHID", details.userId)
                i.putExtra("EXTRA_CHECKEDVALUE", details.meetFor)
                fragment.startActivity(i)
            }

            17 -> {
                val navigator = secondArg as PhotoNavigator
                val photoItem = firstArg as PhotoItem
                val context = navigator.context
                val i = Intent(
                    context,
                    PhotoViewerActivity::class.java
                )
                val user: UserDetails =
                    navigator.user
                i.putExtra("EXTRA_USERNAME", user.name)
                i.putExtra("EXTRA_LOCAL", false)
                i.putExtra("EXTRA_PHOTOS", navigator.photoUrls)
                // The viewer gets a full URL: baseUrl plus the item's relative path.
                val imageUrl = navigator.baseUrl + photoItem.imageUrl
                // The join adds no separator, so baseUrl must end exactly where imageUrl begins.
                i.putExtra("EXTRA_SELECTEDPHOTO", imageUrl)
                // Private content is enabled only when the viewer has been unlocked and at least
                // one private video exists.
                val isPrivate = user.unlockedForMe && user.privateVideoCount != 0
                // For example, an unlocked viewer whose privateVideoCount is 0 still gets false.
                i.putExtra("EXTRA_IS_PRIVATE_ENABLED", isPrivate)
                // The viewer is started from the navigator's context, not from the clicked view's.
                context.startActivity(i)
            }
        }
    }
}
