/*
 * Implements UploadCallback so that cancelling the private video dialog deletes the video on the
 * server. The delete runs on the io scheduler, and only after it succeeds, on the main thread,
 * does it clear the profile's video URL and thumbnail, hide the play button and reset the preview.
 * A failed delete is ignored and leaves the form unchanged.
 */
package app.core

import android.view.View
import com.dratatia.miratia.ui.user.EditProfileActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The "clear video" choice of the profile's private video dialog (kind 1): the server drops the
 * video and the form shows none.
 */
class VideoActionCallback(val kind: Int, val activity: EditProfileActivity) : UploadCallback {

    override fun onCancel() {
        activity.disposables.add(
            activity.mApiRepository.deleteVideo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // With no profile loaded the two fields are skipped, but the view changes
                    // below still happen.
                    activity.profile?.private1VideoUrl = null
                    activity.profile?.private1VideoThumbnail = null
                    activity.binding.videoPlayButton.visibility = View.GONE
                    activity.binding.privateVideoView.resetImage()
                }, {})
        )
    }
}
