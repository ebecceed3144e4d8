/*
 * Listener for EditProfileActivity's upload. Every end state clears uploadPending and hides the
 * progress, but only a completed upload goes on to the server call, and a failure of that call
 * reuses onError.
 */
package core

import android.widget.ProgressBar
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.dratatia.miratia.R
import com.dratatia.miratia.ui.user.EditProfileActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Progress of the private video upload to S3. When the file is stored, the server is told its
 * name (insertVideo) and the profile is loaded again to show the new video.
 */
class TransferProgressListener(val activity: EditProfileActivity) : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState) {
        when (state) {
            TransferState.COMPLETED -> {
                activity.uploadPending = false
                activity.hideUploadProgress()
                // The call runs on the io scheduler and its result on the main thread, and the
                // subscription is kept in the activity's disposables.
                activity.disposables.add(
                    activity.mApiRepository.insertVideo(activity.uploadKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { activity.userViewModel.loadProfile(activity.settingsManager.userId) },
                            { onError(id, Exception(it)) }
                        )
                )
            }
            // A failed or canceled upload ends quietly, without the error dialog.
            TransferState.FAILED, TransferState.CANCELED -> {
                activity.uploadPending = false
                activity.hideUploadProgress()
            }
            else -> {}
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        // The check avoids dividing by zero. For example, 512 of 2048 bytes gives 25, and
        // multiplying before dividing keeps the percentage from rounding to 0.
        if (bytesTotal > 0) {
            // With no progress_bar in the layout, the safe call skips the update.
            activity.findViewById<ProgressBar>(R.id.progress_bar)?.progress = (bytesCurrent * 100 / bytesTotal).toInt()
        }
    }

    override fun onError(id: Int, ex: Exception) {
        activity.uploadPending = false
        activity.hideUploadProgress()
        activity.showErrorDialog(activity.getString(R.string.error), activity.getString(R.string.error_unknown))
    }
}
