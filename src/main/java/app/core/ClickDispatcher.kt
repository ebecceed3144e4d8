/*
 * Routes a click to one of several screen actions chosen by an integer code, casting the two
 * stored arguments to the types that code expects. Most branches build an Intent with extras and
 * start an activity. Some also log analytics events, one dismisses a dialog, and one validates
 * login input before subscribing to a login request. Any code not matched falls to the viewer
 * branch, so that branch's casts apply to every other code. The secondary constructor fixes the
 * code to 10 for the settings button in MoreMenuActivity.
 */
package app.core

import io.reactivex.schedulers.Schedulers
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.button.MaterialButton
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.BaseActivity
import com.dratatia.miratia.ui.EventDetailsActivity
import com.dratatia.miratia.ui.PhotoViewerActivity
import com.dratatia.miratia.ui.VenueDetailActivity
import com.dratatia.miratia.provider.MiratiaContract
import com.miratia.api.data.ChatMessage
import com.dratatia.miratia.ui.more.MoreMenuActivity
import com.dratatia.miratia.ui.user.UserActivity
import com.dratatia.miratia.ui.viewers.FragmentHolder
import com.dratatia.miratia.ui.viewers.ViewersPageFragment
import com.miratia.api.data.Viewer
import core.LikeItem
import androidx.core.content.ContextCompat
import com.miratia.api.data.Event
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.regex.Pattern

/**
 * Shared click listener; [action] selects which handler runs for the two captured arguments.
 */
class ClickDispatcher(
    val secondArg: Any?,
    val action: Int,
    val firstArg: Any?
) : View.OnClickListener {

    /**
     * Passes the activity as secondArg and the button as firstArg, which is the order the casts in
     * branch 10 expect.
     */
    constructor(button: MaterialButton, activity: MoreMenuActivity) : this(activity, 10, button)

    override fun onClick(view: View) {
        when (action) {
            // Opens the profile of the user who liked, then logs a view_profile event marked as
            // self or other.
            8 -> {
                val adapter: ProfileListAdapter = secondArg as ProfileListAdapter
                val user = firstArg as LikeItem

                val ctx = adapter.context
                // Null name or thumbnail become empty strings, so the length checks below leave
                // those extras out.
                val name = user.name ?: ""
                val thumbnail = user.thumbnail ?: ""
                val fromUserId = user.fromUserId

                val intent = Intent(ctx, UserActivity::class.java)
                // A zero user id counts as absent and is not sent.
                if (fromUserId != 0) intent.putExtra("EXTRA_USER_ID", fromUserId)
                if (thumbnail.length > 0) intent.putExtra("EXTRA_THUMBNAIL", thumbnail)
                if (thumbnail.length > 0) intent.putExtra("EXTRA_THUMBNAIL", thumbnail)
                if (name.length > 0) intent.putExtra("EXTRA_NAME", name)
                ctx.startActivity(intent)
                // Analytics is logged after the activity starts, and the adapter's context must be
                // a BaseActivity for the cast that reaches firebaseAnalytics.
                val bundle = Bundle()
                val userId = user.fromUserId
                // owner is "self" when the stored user id equals the liker's fromUserId and
                // "other" otherwise.
                bundle.putString(
                    "owner",
                    if (AppPreferences(ctx).getUserId() == userId) "self" else "other"
                )
                bundle.putString("source", "likes_pic_clicked")
                (ctx as BaseActivity).firebaseAnalytics.logEvent("view_profile", bundle)
            }

            // Opens the photo viewer over every picture in this conversation, with the tapped
            // picture preselected.
            4 -> {
                val adapter = secondArg as ChatAdapter
                val photos: MutableList<String?> = ArrayList()
                val ref = firstArg as ChatMessage
                val photoUrl = ref.picture
                val context = adapter.context
                val contentResolver = context.contentResolver

                // Reads the picture column for messages with the same withId that carry a picture,
                // oldest first, so the viewer's order follows the conversation.
                val cursor = contentResolver.query(
                    MiratiaContract.ChatMessageTable.CONTENT_URI,
                    arrayOf("picture"),
                    "withId = ? AND picture IS NOT NULL",
                    arrayOf(ref.withId.toString()),
                    "timestamp ASC"
                )
                if (cursor != null) {
                    // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                    // loop adds nothing and an empty array is sent.
                    cursor.moveToFirst()
                    val pictureIdx =
                        cursor.getColumnIndex("picture")
                    while (!cursor.isAfterLast) {
                        photos.add(cursor.getString(pictureIdx))
                        cursor.moveToNext()
                    }
                }

                // A null cursor leaves the photo list empty; otherwise the cursor is closed once
                // all rows are read.
                cursor?.close()

                val photosArr = photos.toTypedArray()
                val intent = Intent(
                    context,
                    PhotoViewerActivity::class.java
                )
                intent.putExtra("EXTRA_LOCAL", true)
                intent.putExtra("EXTRA_PHOTOS", photosArr)
                intent.putExtra("EXTRA_SELECTEDPHOTO", photoUrl)
                context.startActivity(intent)
            }

            // Dismisses the dialog and re-enables the captured menu item.
            6 -> {
                val alertDialog = secondArg as AlertDialog
                val item = firstArg as MenuItem
                alertDialog.dismiss()
                item.isEnabled = true
            }
            // Validates the email and, only if it is well formed, sends a login request; a login
            // analytics event is logged on every tap.
            9 -> {
                val fragment = secondArg as AuthFragment
                val loginButton = firstArg as MaterialButton
                (fragment.activity as BaseActivity).firebaseAnalytics.logEvent(
                    "login",
                    Bundle().apply { putString("login", "login") })
                // The keyboard is hidden only when some view has focus, because its window token
                // is needed.
                val imm: InputMethodManager = (fragment.activity
                    ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                if (fragment.activity?.currentFocus != null) {
                    imm.hideSoftInputFromWindow(
                        fragment
                            .activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
                // The email is trimmed before validation, while the password is used exactly as
                // typed.
                val email: String = fragment.binding.emailField.text.trim().toString()
                val password: String = fragment.binding.passwordField.text.toString()

                val emailPattern =
                    "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}"
                val pattern = Pattern.compile(emailPattern)
                val emailMatcher = pattern.matcher(email)
                // On a mismatch the error text is shown and the field and label get the error
                // color; no request is sent.
                if (!emailMatcher.matches()) {
                    fragment.binding.emailError.visibility = View.VISIBLE
                    fragment
                        .binding.emailError.text =
                        loginButton.context.getString(R.string.valid_email_error)
                    fragment.binding.emailField.backgroundTintList =
                        if (loginButton.context != null) ContextCompat.getColorStateList(
                            loginButton.context,
                            R.color.create_account_error_color
                        ) else null
                    fragment.binding.emailLabel.setTextColor(
                        ContextCompat.getColorStateList(
                            loginButton.context,
                            R.color.create_account_error_color
                        )
                    )
                } else {
                    // Clears earlier errors and shows the loading state before the request starts.
                    fragment.clearErrors()
                    fragment.setLoading(true)
                    // The subscription is kept in the fragment's disposables. The request runs on
                    // the io scheduler and results are delivered on the main thread. Success goes
                    // to a ConsumerAdapter wrapping an ActionHandler that holds the email and
                    // password, errors go to one wrapping an AuthErrorListener, and completion
                    // does nothing.
                    fragment.disposables.add(
                        fragment.mNewApiRepository.login(
                            email,
                            password,
                            TaskHelper.getDeviceId(fragment.activity),
                            Session.deviceSignature(fragment.activity),
                            true
                        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(
                                ConsumerAdapter(
                                    20,
                                    ActionHandler(
                                        fragment,
                                        email,
                                        password,
                                        6
                                    )
                                ), ConsumerAdapter(
                                    19,
                                    AuthErrorListener(fragment, 0)
                                ),
                                Functions.EMPTY_ACTION
                            )
                    )
                }
            }

            // Starts the subscriptions screen, with the intent built from the button's context.
            10 -> {
                val settingsButton = firstArg as MaterialButton
                val moreMenuActivity = secondArg as MoreMenuActivity
                val clearBackStack =
                    MoreMenuActivity.INITIAL_INDEX
                moreMenuActivity.startActivity(AppUiUtils.createSubscriptionsIntent(settingsButton.context))
            }

            // Opens venue details for a check-in card, passing its venue id, name and coordinates.
            14 -> {
                val card = secondArg as View
                val userCheckin = firstArg as UserCheckin
                val intent = Intent(card.context, VenueDetailActivity::class.java)
                intent.putExtra("EXTRA_VENUEID", userCheckin.venueId)
                intent.putExtra("EXTRA_NAME", userCheckin.name)
                intent.putExtra("EXTRA_LATITUDE", userCheckin.latitude)
                intent.putExtra("EXTRA_LONGITUDE", userCheckin.longitude)
                card.context.startActivity(intent)
            }

            // Opens event details from the adapter's activity, passing only the event id.
            15 -> {
                val eventsAdapter = secondArg as EventsAdapter
                val event = firstArg as Event
                val eventsActivity =
                    eventsAdapter.eventsActivity
                val intent = Intent(
                    eventsActivity,
                    EventDetailsActivity::class.java
                )
                intent.putExtra("EXTRA_EVENTID", event.eventId)
                eventsActivity.startActivity(intent)
            }


            else -> {
                // Opens a viewer's profile, then logs a profile view whose source label depends on
                // whether the fragment lists viewers by time or by distance.
                val state = secondArg as NavigationMenuAdapter
                val item = firstArg as Viewer
                val viewer = item
                val holder = state.fragmentHolder as FragmentHolder
                val fragment = holder.fragment
                val ctx = fragment.requireContext()
                // Same rules as the like branch: null name and thumbnail become empty, and a zero
                // user id is left out.
                val name = viewer.name ?: ""
                val thumbnail = viewer.thumbnail ?: ""
                val withId = viewer.userId
                val intent = Intent(
                    ctx,
                    UserActivity::class.java
                )
                if (withId != 0) intent.putExtra("EXTRA_USER_ID", withId)
                if (thumbnail.length > 0) intent.putExtra("EXTRA_THUMBNAIL", thumbnail)
                if (thumbnail.length > 0) intent.putExtra("EXTRA_THUMBNAIL", thumbnail)
                if (name.length > 0) intent.putExtra("EXTRA_NAME", name)
                ctx.startActivity(intent)
                val viewersFragment = fragment
                when (viewersFragment.pageType) {
                    ViewersPageFragment.PageTypes.BY_TIME -> {
                        BaseActivity.analyticsTracker.logProfileView(
                            item.userId,
                            fragment.requireContext(),
                            "viewers_by_time_screen"
                        )
                    }

                    ViewersPageFragment.PageTypes.BY_DISTANCE -> {
                        BaseActivity.analyticsTracker.logProfileView(
                            item.userId,
                            fragment.requireContext(),
                            "viewers_by_distance_screen"
                        )
                    }
                }
            }
        }
    }
}
