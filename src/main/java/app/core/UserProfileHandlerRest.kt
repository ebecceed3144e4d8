package app.core

import android.view.View
import android.widget.TextView
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.user.UserActivity

/**
 * UserProfileHandler's kind 6 (the private photos and video of the shown user), moved here unchanged:
 * it waits on PhotosResponse, PhotoList, hash, MultiTaskRunnableRest kind 9 and BackgroundTask,
 * which are not in the build.
 */
class UserProfileHandlerRest(val activity: UserActivity, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (kind) {
        6 -> {
            // A null response skips the media setup, but the loading view is still hidden and the
            // backgrounds still made transparent.
            val photosResponse = p1 as PhotosResponse?
            activity.binding.loadingView.setVisible(false)
            photosResponse?.also {
                with(activity.binding.userMediaView) {
                    val user = activity.userModel
                    val privatePicRoot = activity.settingsManager.prefs.getString(
                        "PrivatePicRoot", null)
                    val mediaAdapter = PhotoList(context, user, it.results, privatePicRoot, false, null)
                    val items = photosResponse.results.size
                    layoutParams = layoutParams.apply {
                        // The strip width fits the thumbnails exactly: items thumbnails plus
                        // (items - 1) gaps, each dimension truncated to whole pixels first. With 3
                        // items, an 80px thumb and an 8px margin: 3*80 + 8*2 = 256.
                        width = (items * resources.getDimension(R.dimen.med_thumb_size_new).toInt()) + (resources.getDimension(R.dimen.user_media_item_right_margin).toInt() * (items - 1))
                    }
                    adapter = mediaAdapter
                    activity.apply {
                        selectedMeetTypes = mediaAdapter.selectedPaths
                        if (userModel?.privateImageUrl != null) { // their private image
                            // This background task is started only when the user has a private
                            // image.
                            Thread(MultiTaskRunnableRest(9, activity)).start()
                            if (userModel?.imageUrl != null) { // PRIMARY PIC
                                val hashKey = activity.viewModel.secretKey()
                                // The primary image URL goes through hash with the secret key. The
                                // result is both the click target and the single fallback entry
                                // when the adapter selected no paths.
                                val primaryDispUrl = hash(hashKey, userModel?.imageUrl)
                                if (selectedMeetTypes.isEmpty()) {
                                    selectedMeetTypes = arrayOf(primaryDispUrl)
                                }

                                binding.userThumbnailView.let { primaryThumb ->
                                    primaryThumb.isClickable = true
                                    primaryThumb.setOnClickListener {
                                        activity.onPhotoClickListener(primaryDispUrl, 2)
                                    }
                                }
                            }
                        } else {
                            activity.binding.userThumbnailView.visibility = View.GONE
                        }
                        // With a null userModel neither test above matches, so control reaches the
                        // branch below.
                        if (userModel?.privateVideoCount == 0) { // no private video
                            activity.binding.userInfoPrivateVideoView.setVisible(false)
                            activity.binding.userInfoVideoLayout.setVisible(false)
                        } else if (userModel?.unlockedForMe == true) { // do we have access?
                            val privateVideos = userModel?.videos
                            if (userModel?.privateVideoCount != 0) {
                                activity.binding.userInfoPrivateVideoView.setVisible(true)
                                activity.binding.userInfoVideoLayout.setVisible(true)

                                privateVideos?.also {
                                    // Only the first video is used, and it[0] throws if the list
                                    // is empty.
                                    val privateVideoLocalPath: String? = it[0].path
                                    val privateVideoThumbUrl: String? = it[0].thumbUrl
                                    val privateVideoDuration: Int = it[0].durationSeconds
                                    // The video thumbnail is loaded off the main thread.
                                    Thread(BackgroundTask(activity, privateVideoLocalPath, activity.binding.userInfoPrivateVideoView, 16)).start()
                                    activity.binding.userVideoInfo.let { videoInfo ->
                                        videoInfo.visibility = View.VISIBLE
                                        (videoInfo.findViewById<View>(R.id.userInfoVideoDurationView) as TextView).text = String.format("00:%02d", privateVideoDuration)
                                        activity.binding.userInfoPrivateVideoView.let { vv ->
                                            vv.isClickable = true
                                            vv.setOnClickListener {
                                                activity.onPhotoClickListener(privateVideoThumbUrl, 0)
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // The !! throws if userModel is null. Locked videos only show their
                            // views; no click or duration is set up.
                            if (userModel?.privateVideoCount!! >= 1) {
                                activity.binding.userInfoPrivateVideoView.setVisible(true)
                                activity.binding.userInfoVideoLayout.setVisible(true)
                            }
                        }

                        userModel?.also { user ->
                            val hasPrivatePics = user.privateImageUrl != null || (user.privateVideoCount > 0) || (selectedMeetTypes.isNotEmpty())
                            activity.binding.userMediaSection.setVisible(hasPrivatePics)
                            if (user.unlockedForMe && (selectedMeetTypes.isNotEmpty() || user.privateVideoCount != 0)) {
                                // isDataLoaded is only ever set to true here, never cleared.
                                activity.isDataLoaded = true
                            }
                        }
                    }
                }
            }

            // Both backgrounds are made fully transparent after every photos result, including a
            // null one.
            activity.appBarView.background.alpha = 0
            activity.binding.rootView.background.alpha = 0
        }
        }
        return Unit
    }
}
