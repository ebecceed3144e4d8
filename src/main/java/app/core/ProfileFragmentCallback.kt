/*
 * Routes the result of a profile load into a BearPageFragment, and the mode fixed at construction
 * decides how that result is read. Mode 1 takes UserDetails, stores them as fragment.profile,
 * requests private photos and binds the header, the detail rows, the favourite checkbox, the
 * action menu and the profile-view counter. Mode 5 takes a photo list and binds the gallery and
 * the video preview from fragment.profile, which no other branch in this class assigns. Mode 7
 * passes a Status to the view model. All remaining modes cast the result to Throwable and show the
 * load error, and mode 4 also swaps the loading view for the title.
 */
package app.core

import core.PrivatePhotoAdapter


import kotlin.Unit

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratatia.miratia.R
import com.dratatia.miratia.widget.ProfileImageView
import com.squareup.picasso.Picasso
import com.miratia.api.data.Photo
import com.miratia.api.data.user.PrivateVideo
import com.miratia.api.data.user.UserDetails
import io.wondrous.sns.util.extensions.setVisible

/**
 * Each instance is bound to one fragment and one mode, so the caller must pair the mode with the
 * matching result type; a mismatched result fails the cast in its branch with ClassCastException.
 */
class ProfileFragmentCallback(
    val fragment: BearPageFragment,
    val mode: Int,
) : Function1<Any?, Any?> {

    override fun invoke(result: Any?): Any? {
        when (mode) {

            // A null result also fails this non-null cast, so the error is never shown for it.
            0 -> { fragment.showLoadError(result as Throwable)

            }
            1 -> { // Mode 1: profile details loaded
                // Store loaded user details in fragment state.
                val details = result as UserDetails
                fragment.profile = details

                // Profile is assigned just above, before this request, because the mode 5 branch
                // reads fragment.profile for the adapter, the thumbnail and the video views. The
                // request uses fragment.user's id, not details.userId.
                fragment.mViewModel.loadPrivatePhotos(fragment.user.userId)

                // Cache app preferences for the rest of this callback.
                val appPrefs = fragment.settings
                // Own-profile is decided from fragment.user's id here, but the video button and
                // the view counter below compare details.userId instead, so if the two ids ever
                // differ, those branches can disagree with this flag.
                val isOwnProfile = fragment.user.userId == appPrefs.getUserId()

                // Show report action only for non-admin profiles that are not the current user.
                if (!details.isAdmin() && !isOwnProfile) {
                    // menuItem may still be null when the details arrive, in which case the safe
                    // call below skips it; the log line records whether that happened.
                    Log.d("FRAGMENET", "report menu is null:" + (fragment.menuItem == null))
                    fragment.menuItem?.isVisible = true
                }

                // Bind immediate header fields.
                fragment.binding!!.userNameView.text = fragment.user.name

                // Populate the distance line only for other users.
                if (!isOwnProfile) {
                    // If the formatted distance is empty, the view is hidden on the next line
                    // rather than left as a blank row.
                    fragment.binding!!.userDistanceView.text = UserFormatter.formatDistance(details.distance, appPrefs.usesMetricSystem())
                    if (fragment.binding!!.userDistanceView.text.isEmpty()) {
                        fragment.binding!!.userDistanceView.setVisible(false)
                    }
                } else {
                    fragment.binding!!.userDistanceView.setVisible(false)
                }

                // Configure top button row unless viewing self or an admin account.
                if (isOwnProfile || details.isAdmin()) {
                    fragment.binding!!.buttonContainerView.setVisible(false)
                } else {
                    // This branch runs only for another user's non-admin profile, so the message
                    // and other action buttons are wired only there.
                    fragment.binding!!.miratiaButton.setOnClickListener(ProfileActionClickListener(fragment, 0))
                    fragment.binding!!.messageButton.setOnClickListener(ProfileActionClickListener(fragment, 1))

                    // Configure video button visibility based on premium status and self/admin state.
                    if (appPrefs.isSupporter()) {
                        fragment.binding!!.videoButton.setOnClickListener(ViewClickListener(fragment, fragment.binding!!.videoButton, details, 3))
                        // Inside this branch the profile is already non-admin and not the viewer's
                        // by fragment.user's id, so this repeats the test using details.userId.
                        fragment.binding!!.videoButton.setVisible(details.isAdmin().not() && details.userId != appPrefs.getUserId()
                        )
                    } else {
                        fragment.binding!!.videoButton.visibility = View.GONE
                    }

                    // Show the configured actions once all have been wired.
                    fragment.binding!!.buttonContainerView.visibility = View.VISIBLE
                }

                // Configure the favorite checkbox from the loaded profile state.
                val favoriteCheckBox = fragment.binding!!.userFavoriteCheckbox
                // Hiding the checkbox does not skip the two lines after it, so a hidden checkbox
                // still gets its checked state and listener.
                if (fragment.user.userId == appPrefs.getUserId() || details.isAdmin()) {
                    favoriteCheckBox.setVisible(false)
                }
                // The checked state is set before the listener is attached, so this initial value
                // does not fire FavoriteCheckListener.
                favoriteCheckBox.isChecked = details.favorite
                favoriteCheckBox.setOnCheckedChangeListener(FavoriteCheckListener(fragment, favoriteCheckBox))

                // Show the online indicator only when media access is available.
                val onlineView = fragment.binding!!.onlineView
                // The indicator is only ever shown here and never hidden. When
                // fragment.user.online is false, the name instead gets user_media_side_padding on
                // the left and right, with zero top and bottom.
                if (fragment.user.online) {
                    onlineView.setVisible(true)
                } else {
                    // Otherwise pad the name on both sides.
                    fragment.binding!!.userNameView.setPadding(
                        onlineView.resources.getDimensionPixelSize(R.dimen.user_media_side_padding),
                        0,
                        onlineView.resources.getDimensionPixelSize(R.dimen.user_media_side_padding),
                        0,
                    )
                }

                // Build and bind detail rows for location/last active and optional profile fields.
                val recyclerView = fragment.binding!!.userInfoRecyclerView
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

                val divider = DividerItemDecoration(recyclerView.context)
                // If the divider drawable resolves to null, the !! throws NullPointerException
                // before any row is bound.
                divider.dividerDrawable = recyclerView.context.getDrawable(R.drawable.user_item_divider)!!
                recyclerView.addItemDecoration(divider)

                val items: ArrayList<ProfileDetailItem> = ArrayList()

                // Include location when available.
                if (details.location != null) {
                    items.add(ProfileDetailItem(fragment.getString(R.string.location), details.location))
                }

                // Include last active only for other users' profiles.
                if (!isOwnProfile) {
                    // A missing lastActive becomes 0 before toLong, so another user always gets
                    // this row; toLong truncates, for example 12.7f becomes 12.
                    items.add(ProfileDetailItem(fragment.getString(R.string.last_active), UserFormatter.formatLastActive((details.lastActive ?: 0f).toLong())))
                }

                // Include age only when the birthday parses and a birthday timestamp is present.
                if (UserFormatter.parseBirthday(details.birthday) != null && details.birthdayTimestamp != null) {
                    // birthdayTimestamp is only checked for presence, and the age is computed from
                    // the birthday string, which is parsed a second time here.
                    items.add(ProfileDetailItem(fragment.getString(R.string.age), UserFormatter.formatAge(UserFormatter.parseBirthday(details.birthday))))
                }

                // Include height when present and non-zero, using metric/imperial formatting from preferences.
                if (details.height != null && details.height != 0) {
                    items.add(ProfileDetailItem(fragment.getString(R.string.height), UserFormatter.formatHeight(details.height, appPrefs.usesMetricSystem())))
                }

                // Include weight when present and non-zero, using metric/imperial formatting from preferences.
                if (details.weight != null && details.weight != 0) {
                    items.add(ProfileDetailItem(fragment.getString(R.string.weight), UserFormatter.formatWeight(details.weight, appPrefs.usesMetricSystem())))
                }

                // Include race only when the current preferences allow displaying it and data exists.
                if (appPrefs.shouldHideRace().not() && details.race != null) {
                    items.add(ProfileDetailItem(fragment.getString(R.string.race), details.race))
                }

                // Include optional status/work/identity/seeking fields when present.
                if (details.relStatus != null) items.add(ProfileDetailItem(fragment.getString(R.string.status), details.relStatus))
                if (details.work != null) items.add(ProfileDetailItem(fragment.getString(R.string.work), details.work))
                if (details.iAm != null) items.add(ProfileDetailItem(fragment.getString(R.string.i_am), details.iAm))
                if (details.lookingFor != null) items.add(ProfileDetailItem(fragment.getString(R.string.looking_for), details.lookingFor))

                // Bind the profile details rows to the table.
                recyclerView.adapter = ProfileDetailsAdapter(items, recyclerView.context, 2)

                // Show the warning view when app settings indicate a warning should be displayed.
                if (appPrefs.prefs.getBoolean("shouldShowWarning", false)) {
                    // The key is read straight from the underlying preferences with a false
                    // default, so an unset key leaves the warning untouched; nothing here hides it
                    // if it is already visible.
                    fragment.binding!!.backgroundCheckWarningView.visibility = View.VISIBLE
                }

                // Show the About card only when the profile has an about text.
                if (details.about != null) {
                    fragment.binding!!.userAboutSection.setVisible(true)
                    fragment.binding!!.userAboutView.text = details.about
                } else {
                    fragment.binding!!.userAboutSection.setVisible(false)
                }

                // Admin profiles skip both this row update and the action menu below.
                if (!details.isAdmin()) {
                    fragment.updateMeetTypeRow()
                }

                // Configure account actions unless this profile is an admin account.
                if (details.isAdmin()) {
                    fragment.binding!!.userActionsSection.setVisible(false)
                } else {
                    val actionsRecyclerView = fragment.binding!!.userActionsRecyclerView

                    actionsRecyclerView.layoutManager = LinearLayoutManager(actionsRecyclerView.context)
                    val actionsDivider = DividerItemDecoration(actionsRecyclerView.context)
                    actionsDivider.dividerDrawable = actionsRecyclerView.context.getDrawable(R.drawable.user_item_divider)!!
                    actionsRecyclerView.addItemDecoration(actionsDivider)

                    // The menu order is unlock (other users only), feed, check-ins, events, notes,
                    // then block (other users only), so it holds six entries for another user and
                    // four for the viewer's own profile.
                    val actions: ArrayList<ProfileMenuItem> = ArrayList()

                    // Let the current user unlock private media for another profile.
                    if (fragment.user.userId != appPrefs.getUserId()) {
                        // ProfileMenuItem is built two ways here: toggles pass (label, current
                        // flag, ProfileActionToggle with that same flag), and section entries pass
                        // (label, ProfileSectionClickListener, false), with section indices 0 to 3
                        // and toggle indices 0 for unlock and 1 for block.
                        actions.add(
                            ProfileMenuItem(
                                fragment.getString(R.string.unlock_private_media),
                                details.unlockedByMe,
                                ProfileActionToggle(fragment, 0, details.unlockedByMe)
                            )
                        )
                    }

                    // Feed entry.
                    actions.add(
                        ProfileMenuItem(
                            fragment.getString(R.string.view_feed),
                            ProfileSectionClickListener(actionsRecyclerView, fragment, 0),
                            false
                        )
                    )

                    // Check-ins entry.
                    actions.add(
                        ProfileMenuItem(
                            fragment.getString(R.string.checkins),
                            ProfileSectionClickListener(actionsRecyclerView, fragment, 1),
                            false
                        )
                    )

                    // Events entry.
                    actions.add(
                        ProfileMenuItem(
                            fragment.getString(R.string.events),
                            ProfileSectionClickListener(actionsRecyclerView, fragment, 2),
                            false
                        )
                    )

                    // Notes entry.
                    actions.add(
                        ProfileMenuItem(
                            fragment.getString(R.string.notes),
                            ProfileSectionClickListener(actionsRecyclerView, fragment, 3),
                            false
                        )
                    )

                    // Let the current user block another profile.
                    if (fragment.user.userId != appPrefs.getUserId()) {
                        actions.add(
                            ProfileMenuItem(
                                fragment.getString(R.string.block),
                                details.block,
                                ProfileActionToggle(fragment, 1, details.block)
                            )
                        )
                    }

                    // Bind the complete action menu.
                    actionsRecyclerView.adapter = ProfileMenuAdapter(actionsRecyclerView.context, actions)
                }

                // Track profile-view count for non-self, non-admin, non-favorite profile views.
                if (
                    details.userId != appPrefs.getUserId() &&
                    !details.isAdmin() &&
                    !details.favorite
                ) {
                    // Both branches store the old count plus one: an unset key reads as 0 and is
                    // written as 1, while a stored 2 is written as 3.
                    if (appPrefs.prefs.getInt(ProfileCounterKey.VIEW_PROFILE_COUNT.key, 0) == 0) {
                        appPrefs.prefs.edit().putInt(ProfileCounterKey.VIEW_PROFILE_COUNT.key, 1).apply()
                    } else {
                        appPrefs.prefs.edit().putInt(
                            ProfileCounterKey.VIEW_PROFILE_COUNT.key,
                            appPrefs.prefs.getInt(ProfileCounterKey.VIEW_PROFILE_COUNT.key, 0) + 1,
                        ).apply()
                    }

                    // After reaching three views, show a tooltip and start its countdown.
                    if (appPrefs.prefs.getInt(ProfileCounterKey.VIEW_PROFILE_COUNT.key, 0) == 3) {
                        // apply() updates the in-memory preferences at once, so the check just
                        // above already sees the new count. The tooltip appears only when the
                        // count is exactly 3, so the fourth and later qualifying views skip it.
                        fragment.binding!!.tooltipLayout.visibility = View.VISIBLE
                        // The timer is kept on the fragment before it is started, replacing any
                        // timer reference stored there earlier.
                        fragment.countDownTimer = ProfileCountdownTimer(fragment)
                        fragment.countDownTimer?.start()
                    }
                }
            }

            2 -> {
                fragment.showLoadError(result as Throwable)
            }
            3 -> {
                fragment.showLoadError(result as Throwable)
            }
            4 -> {
                 // Besides the error, mode 4 makes the same two view changes that mode 5 makes on
                 // success, ending the loading state.
                 fragment.showLoadError(result as Throwable)
                 fragment.binding!!.loadingView.visibility = View.GONE
                 fragment.binding!!.titleContainer.visibility = View.VISIBLE
            }
            5 -> { // Mode 5: profile media loaded
                @Suppress("UNCHECKED_CAST")
                val response = result as List<Photo>?
                fragment.binding!!.loadingView.visibility = View.GONE
                // These two view changes and the scroll restore at the end run even when response
                // is null; everything else needs a non-null list.
                fragment.binding!!.titleContainer.visibility = View.VISIBLE

                if (response != null) {
                    // Configure private photo gallery only when media has loaded.
                    val userMediaView = fragment.binding!!.userMediaView
                    // The adapter receives fragment.profile as it stands now, which is null if
                    // mode 1 has not run. The PrivatePicRoot string is passed with a null default.
                    val mediaAdapter: PrivatePhotoAdapter = PrivatePhotoAdapter(
                        userMediaView.context,
                        fragment.profile,
                        response,
                        fragment.settings.prefs.getString(
                            "PrivatePicRoot", null
                        ), false, null
                    )
                    val numPhotos: Int = response.size

                    // Keep the horizontal gallery width in sync with the number of media items and spacing.
                    val userMediaViewParams: ViewGroup.LayoutParams = userMediaView.layoutParams
                    // Width is n thumbnails plus n-1 gaps, with each dimension truncated to Int
                    // first. For example, a 100px thumb, an 8px margin and 3 photos give 3*100 +
                    // 2*8 = 316. An empty list gives minus one margin.
                    userMediaViewParams.width = userMediaView.resources.getDimension(R.dimen.med_thumb_size_new).toInt() * numPhotos + userMediaView.resources.getDimension(R.dimen.user_media_item_right_margin).toInt() * (numPhotos - 1)
                    userMediaView.setLayoutParams(userMediaViewParams)

                    userMediaView.adapter = mediaAdapter

                    // options starts as the adapter's URL list and is replaced by the single
                    // profile thumbnail URL only when that list is empty.
                    fragment.options = mediaAdapter.urls
                    // The thumbnail gets a click listener only when both private3Thumbnail and
                    // imageUrl are present; with a thumbnail but no imageUrl it stays as it is,
                    // with no listener set here.
                    if (fragment.profile?.private3Thumbnail == null) {
                        fragment.binding!!.userThumbnailView.visibility = View.GONE
                    } else {
                        if (fragment.profile?.imageUrl != null) {
                            // The profile pic root and imageUrl are joined directly, with no
                            // separator added.
                            val thumbnailUrl: String =
                                "${fragment.settings.getProfilePicRoot()}${fragment.profile?.imageUrl}"
                            if (fragment.options.size == 0) {
                                fragment.options = arrayOf<String?>(thumbnailUrl)
                            }
                            fragment.binding!!.userThumbnailView.isClickable = true
                            fragment.binding!!.userThumbnailView.setOnClickListener(
                                MediaClickListener(
                                    fragment,
                                    thumbnailUrl,
                                    0
                                )
                            )
                        }
                    }

                    // Private-video UI depends on the video count and the unlock state.
                    if (fragment.profile != null && fragment.profile!!.privateVideoCount == 0) {
                        // A known profile with zero private videos hides both video views.
                        fragment.binding!!.userInfoPrivateVideoView.setVisible(false)
                        fragment.binding!!.userInfoVideoLayout.setVisible(false)
                    } else {
                        // Unlocked profiles get the preview bound below; locked ones with at least
                        // one video only show the two views, with no thumbnail or listener. A null
                        // profile reaches the else-if, where ?: 0 makes the count 0, so nothing
                        // changes.
                        if (fragment.profile != null && fragment.profile!!.unlockedForMe) {
                            val videos: List<PrivateVideo>? =
                                if (fragment.profile != null) fragment.profile!!.videos else null
                            // Given the two checks above, this condition always holds when
                            // reached.
                            if (fragment.profile == null || fragment.profile!!.privateVideoCount != 0) {
                                fragment.binding!!.userInfoPrivateVideoView.setVisible(true
                                )
                                fragment.binding!!.userInfoVideoLayout.setVisible(true
                                )
                                if (videos != null) {
                                    val imageView: ProfileImageView = fragment.binding!!.userInfoPrivateVideoView
                                    val videoInfoView = fragment.binding!!.userVideoInfo
                                    // Only the first video is used, and an empty but non-null list
                                    // makes get(0) throw IndexOutOfBoundsException.
                                    val item = videos.get(0)
                                    val videoThumbnail: String? =
                                        item.thumbnail
                                    val videoUrl: String? =
                                        item.video
                                    val duration: Int =
                                        item.duration

                                    // VideoRoot is read with a null default and placed into a
                                    // string template, so a missing root becomes the text "null"
                                    // in front of the thumbnail path.
                                    Picasso.get().load(
                                        "${fragment.settings.prefs.getString(
                                            "VideoRoot", null
                                        )}${videoThumbnail}"
                                    ).into(imageView)
                                    videoInfoView.visibility = View.VISIBLE
                                    val durationView =
                                        videoInfoView.findViewById<View>(R.id.userInfoVideoDurationView) as TextView
                                    val args = arrayOf<Any?>(duration)
                                    // The duration is printed as seconds after a fixed "00:"
                                    // minutes part: 7 gives 00:07 and 42 gives 00:42, while 75
                                    // gives 00:75, because minutes are never split out.
                                    durationView.setText("00:%02d".format(*args))

                                    imageView.isClickable = true
                                    // MediaClickListener gets index 1 with the video URL here and
                                    // index 0 with the thumbnail URL above.
                                    imageView.setOnClickListener(
                                        MediaClickListener(
                                            fragment,
                                            videoUrl,
                                            1
                                        )
                                    )
                                }
                            }
                        } else if ((fragment.profile?.privateVideoCount ?: 0) >= 1) {
                            fragment.binding!!.userInfoPrivateVideoView.setVisible(true)
                            fragment.binding!!.userInfoVideoLayout.setVisible(true)
                        }
                    }

                    // Show media section only when there is a thumbnail, video, or photo item to display.
                    if (fragment.profile != null) {
                        // For example, a profile with no thumbnail and zero videos but two photo
                        // URLs in options still shows the section.
                        val hasMedia = fragment.profile!!.private3Thumbnail != null || fragment.profile!!.privateVideoCount > 0 || fragment.options.size != 0
                        fragment.binding!!.userMediaSection.setVisible(hasMedia)

                        if (fragment.profile!!.unlockedForMe && (fragment.options.size != 0 || fragment.profile!!.privateVideoCount != 0)) {
                            // The flag is only set here, for unlocked profiles with at least one
                            // photo URL or video, and this class never clears it.
                            fragment.hasPendingUpdate = true
                        }
                    }
                }

                // Restore the saved profile scroll position.
                if (fragment.scrollY != 0) {
                    // A saved value of 0 leaves the scroll position untouched.
                    fragment.binding!!.nestedScrollView.scrollTo(0, fragment.scrollY)
                }
            }
            6 -> { fragment.showLoadError(result as Throwable)

            }
            7 -> {
                // Apart from modes 1 and 5, this is the only branch that does not show an error;
                // it passes the Status result to updateTooltipViewedCount.
                fragment.mViewModel.updateTooltipViewedCount(result as com.miratia.api.data.Status)
            }

            8 -> { fragment.showLoadError(result as Throwable)

            }
            9 -> { fragment.showLoadError(result as Throwable)

            }
            else -> {
                // Any mode outside 0 to 9 also lands here and expects a Throwable.
                fragment.showLoadError(result as Throwable)
            }
        }
        // Every branch ends here, so callers receive Unit whatever the mode.
        return Unit
    }
}
