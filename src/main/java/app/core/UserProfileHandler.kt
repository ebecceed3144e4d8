/*
 * Acts as a one-argument callback that uses the integer kind to send a loaded value into a
 * UserActivity. Status values go to showResultMessage, throwables go to onLoadError or
 * handleFailure, a UserDetails fills in the profile screen, and a photo list fills in the media
 * strip. The user branch stores the model in activity.userModel before it builds any views. The
 * photo branch reads that same field, so its media and video sections reflect a user only after
 * the user branch has run. Every branch returns Unit.
 */
package app.core

import kotlin.jvm.functions.Function1

import kotlin.Unit

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dratatia.miratia.R
import core.PrivatePhotoAdapter
import com.dratatia.miratia.ui.user.UserActivity
import com.miratia.api.data.Photo
import com.miratia.api.data.Status
import com.miratia.api.data.user.UserDetails
import io.wondrous.sns.util.extensions.setVisible

/**
 * The kind chosen at construction decides how invoke reads value. Each kind casts it to a different
 * type, so a mismatched value throws ClassCastException.
 */
class UserProfileHandler(

    val activity: UserActivity,

    val kind: Int

) : Function1<Any?, Any?> {

    /**
     * The cast in each branch is the only check on the type of value. Kind 6 accepts null as "no
     * photos", but the kinds that cast to Status, Throwable or UserDetails fail on null.
     */
    override fun invoke(value: Any?): Any {
        when (kind) {
        0 -> {
            val status = value as Status
            activity.showResultMessage(status, null)
        }
        // Behaves the same as the else branch; these kinds are listed only to make them explicit.
        1, 3, 5, 7, 8 -> (value as Throwable).let { activity.onLoadError(it) }
        2 -> {
            val user = value as UserDetails
            // The model is stored on the activity first so that this block and any later kind 6
            // call read the same object. The ?.also then runs the block only if the property reads
            // back non-null.
            activity.userModel = user
            activity.userModel?.also { userModel ->

                // MENU
                if (!userModel.isAdmin()) {
                    // This is only ever set to true. For admins the item keeps its earlier
                    // visibility, and a null reportMenuItem is skipped.
                    activity.reportMenuItem?.isVisible = true
                }

                // TOP LINE
                activity.binding.userNameView.text = userModel.name

                // Distance is shown only on another user's profile. An empty formatted string
                // hides the view instead of leaving a blank line.
                if (activity.userId != activity.settingsManager.getUserId()) {
                    activity.binding.userDistanceView.text = UserFormatter.formatDistance(userModel.distance, activity.settingsManager.usesMetricSystem())
                    if (activity.binding.userDistanceView.text.isEmpty()) {
                        activity.binding.userDistanceView.setVisible(false)
                    }
                } else {
                    activity.binding.userDistanceView.setVisible(false)
                }

                // Action buttons appear only for another, non-admin user. The numeric argument of
                // each listener picks its action inside that class.
                if (activity.userId != activity.settingsManager.getUserId() && !userModel.isAdmin()) {
                    activity.binding.buttonContainerView.visibility = View.VISIBLE
                    activity.binding.miratiaButton.setOnClickListener(UserActivityButtonClickListener(activity, userModel, 0))
                    activity.binding.messageButton.setOnClickListener(UserActivityButtonClickListener(activity, userModel, 1))
                    if (activity.settingsManager.isSupporter()) {
                        activity.binding.videoButton.let { videoBtn ->
                            videoBtn.setOnClickListener(UserActivityButtonClickListener(activity, user, 3))
                            // Beyond the outer check on activity.userId, this line also compares
                            // the loaded user's own userId with the signed-in id.
                            videoBtn.setVisible(!user.isAdmin() && user.userId != activity.settingsManager.getUserId())
                        }
                    } else {
                        activity.binding.videoButton.visibility = View.GONE
                    }
                } else {
                    activity.binding.buttonContainerView.setVisible(false)
                }
                // The checkbox is hidden on one's own profile or an admin's, but its checked state
                // and listener are still set up. The state is assigned before the new listener is
                // attached, so that assignment does not reach the new listener.
                activity.binding.userFavoriteCheckbox.let { favCb ->
                    if (activity.userId == activity.settingsManager.getUserId() || userModel.isAdmin()) {
                        favCb.setVisible(false)
                    }
                    favCb.isChecked = userModel.favorite
                    favCb.setOnCheckedChangeListener(CheckedChangeListener(activity, userModel, favCb))
                }

                // A null online flag counts as offline. Offline users get the same side padding on
                // both sides of the name, read from user_media_side_padding through the online
                // view's resources.
                if (userModel.online == true) {
                    activity.binding.onlineView.setVisible(true)
                } else {
                    activity.binding.userNameView.setPadding(activity.binding.onlineView.resources.getDimensionPixelSize(R.dimen.user_media_side_padding), 0, activity.binding.onlineView.resources.getDimensionPixelSize(R.dimen.user_media_side_padding), 0)
                }

                // INFO SECTION
                activity.binding.userInfoRecyclerView.let { recyclerView ->
                    recyclerView.layoutManager = LinearLayoutManager(activity)
                    val divider = DividerItemDecoration(activity)
                    // The !! makes a missing drawable throw here rather than leaving a divider
                    // without an image.
                    divider.dividerDrawable = activity.getDrawable(R.drawable.user_item_divider)!!
                    recyclerView.addItemDecoration(divider)
                    // The order of additions is the display order: location, last active, age,
                    // height, weight, race, status, work, i am, looking for. Any null field adds
                    // no row.
                    val infoList = ArrayList<ProfileDetailItem>()

                    userModel.location?.also { location ->
                        infoList.add(ProfileDetailItem(activity.getString(R.string.location), location))
                    }
                    if (userModel.userId != activity.settingsManager.getUserId()) {
                        // A null lastActive becomes 0, and toLong truncates the float, so 1234.9f
                        // is formatted as 1234.
                        infoList.add(ProfileDetailItem(activity.getString(R.string.last_active), UserFormatter.formatLastActive((userModel.lastActive ?: 0f).toLong())))
                    }
                    // An age row needs both a birthday string that parses and a non-null
                    // birthdayTimestamp. The age itself comes from the parsed birthday string, not
                    // from the timestamp.
                    UserFormatter.parseBirthday(userModel.birthday)?.also {
                        userModel.birthdayTimestamp?.also {
                            infoList.add(ProfileDetailItem(activity.getString(R.string.age), UserFormatter.formatAge(UserFormatter.parseBirthday(userModel.birthday)!!)))
                        }
                    }
                    // A height of 0 is treated like a missing value, so no row is added.
                    userModel.height?.also { height ->
                        if (height != 0) {
                            infoList.add(ProfileDetailItem(activity.getString(R.string.height), UserFormatter.formatHeight(userModel.height!!, activity.settingsManager.usesMetricSystem())))
                        }
                    }
                    // As with height, a weight of 0 adds no row.
                    userModel.weight?.also { weight ->
                        if (weight != 0) {
                            infoList.add(ProfileDetailItem(activity.getString(R.string.weight), UserFormatter.formatWeight(userModel.weight!!, activity.settingsManager.usesMetricSystem())))
                        }
                    }
                    // A settings flag can suppress race even when the user has one.
                    if (!activity.settingsManager.shouldHideRace() && userModel.race != null) {
                        infoList.add(ProfileDetailItem(activity.getString(R.string.race), userModel.race!!))
                    }
                    userModel.relStatus?.also {
                        infoList.add(ProfileDetailItem(activity.getString(R.string.status), it))
                    }
                    userModel.work?.also {
                        infoList.add(ProfileDetailItem(activity.getString(R.string.work), it))
                    }
                    userModel.iAm?.also {
                        infoList.add(ProfileDetailItem(activity.getString(R.string.i_am), it))
                    }
                    userModel.lookingFor?.also {
                        infoList.add(ProfileDetailItem(activity.getString(R.string.looking_for), it))
                    }
                    recyclerView.adapter = ProfileDetailsAdapter(infoList, activity, 2)
                }

                // The warning defaults to hidden when the preference is missing. This code only
                // ever makes it visible and never hides it again.
                if (activity.settingsManager.prefs.getBoolean("shouldShowWarning", false)) {
                    activity.binding.backgroundCheckWarningView.visibility = View.VISIBLE
                }

                // A non-null about text shows the section, even if the text is empty; a null about
                // hides it.
                userModel.apply {
                    about?.also {
                        activity.binding.userAboutSection.setVisible(true)
                        activity.binding.userAboutView.text = about
                    } ?: run {
                        activity.binding.userAboutSection.setVisible(false)
                    }
                }

                // updateMeetType is called only for non-admin users.
                if (!userModel.isAdmin()) {
                    activity.updateMeetType()
                }


                // ACTIONS SECTION
                if (userModel.isAdmin()) {
                    activity.binding.userActionsSection.setVisible(false)
                } else {
                    activity.binding.userActionsRecyclerView.let { recyclerView ->
                        recyclerView.layoutManager = LinearLayoutManager(activity)
                        val divider = DividerItemDecoration(activity)
                        divider.dividerDrawable = activity.getDrawable(R.drawable.user_item_divider)!!
                        recyclerView.addItemDecoration(divider)

                        // Rows appear in this order: unlock private media and block only on
                        // another user's profile, with the four section rows between them. Unlock
                        // and block pass the user's current unlockedByMe or block flag with a
                        // UserActivityClickListener. Section rows pass a SectionClickListener
                        // followed by false.
                        val menuList = ArrayList<ProfileMenuItem>()
                        if (activity.userId != activity.settingsManager.getUserId()) {
                            menuList += arrayOf(ProfileMenuItem(activity.getString(R.string.unlock_private_media), userModel.unlockedByMe, UserActivityClickListener(activity, userModel, 0)))
                        }
                        menuList += arrayOf(ProfileMenuItem(activity.getString(R.string.view_feed), SectionClickListener(activity, 0), false))
                        menuList += arrayOf(ProfileMenuItem(activity.getString(R.string.checkins), SectionClickListener(activity, 2), false))
                        menuList += arrayOf(ProfileMenuItem(activity.getString(R.string.events), SectionClickListener(activity, 3), false))
                        menuList += arrayOf(ProfileMenuItem(activity.getString(R.string.notes), SectionClickListener(activity, 1), false))
                        if (activity.userId != activity.settingsManager.getUserId()) {
                            menuList += arrayOf(ProfileMenuItem(activity.getString(R.string.block), userModel.block, UserActivityClickListener(activity, userModel, 1)))
                        }
                        recyclerView.adapter = ProfileMenuAdapter(activity, menuList)
                    }
                }
            }
        }
        // Unlike the other error kinds, kind 4 goes to handleFailure.
        4 -> activity.handleFailure(value as Throwable)
        6 -> {
            // For a null list the media setup is skipped, but the loading view is still hidden and
            // both backgrounds are still made transparent at the end.
            @Suppress("UNCHECKED_CAST")
            val photosResponse = value as List<Photo>?
            activity.binding.loadingView.setVisible(false)
            photosResponse?.also {
                with(activity.binding.userMediaView) {
                    val user = activity.userModel
                    // The root is null when the preference is missing, and it is passed to the
                    // adapter as it is.
                    val privatePicRoot = activity.settingsManager.prefs.getString(
                        "PrivatePicRoot", null)
                    val mediaAdapter = PrivatePhotoAdapter(context, user, it, privatePicRoot, false, null)
                    val items = photosResponse.size
                    layoutParams = layoutParams.apply {
                        // The strip's width is the thumbnails plus the gaps between them. Each
                        // dimension is truncated to Int before multiplying, so 3 items with a
                        // 100px thumb and an 8px margin give 300 + 16 = 316px.
                        width = (items * resources.getDimension(R.dimen.med_thumb_size_new).toInt()) + (resources.getDimension(R.dimen.user_media_item_right_margin).toInt() * (items - 1))
                    }
                    adapter = mediaAdapter
                    activity.apply {
                        // requireNoNulls throws IllegalArgumentException if any adapter URL is
                        // null. Each call replaces photoUrls outright.
                        photoUrls = mediaAdapter.urls.requireNoNulls()
                        if (userModel?.private1ImageUrl != null) { // their private image
                            // This worker thread starts only when the user has a private1ImageUrl,
                            // and it starts before the primary picture is checked.
                            Thread(MultiTaskRunnable(9, activity)).start()
                            if (userModel?.imageUrl != null) { // PRIMARY PIC
                                // The primary image's URL under the picture root is both the
                                // click target and the single fallback entry when the adapter
                                // selected no paths.
                                val primaryDispUrl = "${settingsManager.getProfilePicRoot()}${userModel?.imageUrl}"
                                if (photoUrls.isEmpty()) {
                                    photoUrls = arrayOf(primaryDispUrl)
                                }

                                binding.userThumbnailView.let { primaryThumb ->
                                    primaryThumb.isClickable = true
                                    primaryThumb.setOnClickListener {
                                        activity.onPhotoClickListener(primaryDispUrl, 2)
                                    }
                                }
                            }
                        } else {
                            // Without a private1ImageUrl the thumbnail is removed, even when a
                            // primary imageUrl exists.
                            activity.binding.userThumbnailView.visibility = View.GONE
                        }
                        // With a null userModel this comparison is false, and the unlockedForMe
                        // check below is false too, so control reaches the final else branch.
                        if (userModel?.privateVideoCount == 0) { // no private video
                            activity.binding.userInfoPrivateVideoView.setVisible(false)
                            activity.binding.userInfoVideoLayout.setVisible(false)
                        } else if (userModel?.unlockedForMe == true) { // do we have access?
                            val privateVideos = userModel?.videos
                            if (userModel?.privateVideoCount != 0) {
                                activity.binding.userInfoPrivateVideoView.setVisible(true)
                                activity.binding.userInfoVideoLayout.setVisible(true)

                                privateVideos?.also {
                                    // Only the first video is shown, so this expects the list to
                                    // have at least one entry.
                                    val privateVideoThumbnail: String? = it[0].thumbnail
                                    val privateVideoUrl: String? = it[0].video
                                    val privateVideoDuration: Int = it[0].duration
                                    // The thumbnail for the private video view is loaded on its
                                    // own thread.
                                    Thread(TaskRunnable(activity, privateVideoThumbnail, activity.binding.userInfoPrivateVideoView, 16)).start()
                                    // The minutes field is fixed at 00, so a duration of 7 shows
                                    // as "00:07".
                                    activity.binding.userVideoInfo.let { videoInfo ->
                                        videoInfo.visibility = View.VISIBLE
                                        (videoInfo.findViewById<View>(R.id.userInfoVideoDurationView) as TextView).text = String.format("00:%02d", privateVideoDuration)
                                        activity.binding.userInfoPrivateVideoView.let { videoView ->
                                            videoView.isClickable = true
                                            videoView.setOnClickListener {
                                                // The video URL may be null; it is passed with 0,
                                                // whereas the primary picture click passes 2.
                                                activity.onPhotoClickListener(privateVideoUrl, 0)
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A null userModel counts as no videos. Locked videos only show their
                            // views; no click or duration is set up.
                            if ((userModel?.privateVideoCount ?: 0) >= 1) {
                                activity.binding.userInfoPrivateVideoView.setVisible(true)
                                activity.binding.userInfoVideoLayout.setVisible(true)
                            }
                        }

                        userModel?.also { user ->
                            val hasPrivatePics = user.private1ImageUrl != null || (user.privateVideoCount > 0) || (photoUrls.isNotEmpty())
                            activity.binding.userMediaSection.setVisible(hasPrivatePics)
                            // isDataLoaded is only ever set to true here, and only when the viewer
                            // has access and there is some media.
                            if (user.unlockedForMe && (photoUrls.isNotEmpty() || user.privateVideoCount != 0)) {
                                activity.isDataLoaded = true
                            }
                        }
                    }
                }
            }

            // These alpha resets run after every kind 6 call, whether or not a list arrived.
            activity.toolbar.background.alpha = 0
            activity.binding.rootView.background.alpha = 0
        }
        else -> (value as Throwable).let { activity.onLoadError(it) }
        }
        // Unit is returned for every kind, which meets the declared Any return type.
        return Unit
    }
}
