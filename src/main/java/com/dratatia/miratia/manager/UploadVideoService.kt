/*
 * Attaches to an upload the transfer utility already knows by the file's absolute path, or starts
 * a new one. When it completes, the stored key is registered with the repository, and nothing is
 * reported back to the caller.
 */
package com.dratatia.miratia.manager

import android.content.Context
import app.core.ImagePickerHelper
import app.core.StringUtils
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.miratia.api.MiratiaApiRepository
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Finishes a private video upload that the profile screen left running: the S3 transfer of the
 * file goes on (it is started again when none is found), and once stored the server is told the
 * video's name.
 */
class UploadVideoService {

    fun upload(context: Context, path: String, file: File?, repository: MiratiaApiRepository) {
        if (file == null) return
        val transferUtility = StringUtils.createTransferUtility(context)
        // A failed transfer of the same file is passed over, so the upload restarts under a new
        // random name built from path instead of resuming.
        val observer = transferUtility.getTransfersWithType(TransferType.UPLOAD)
            .firstOrNull { it.absoluteFilePath == file.absolutePath && it.state != TransferState.FAILED }
            ?: transferUtility.upload(VIDEO_BUCKET, ImagePickerHelper.randomFileName(path), file)
        // This is the object key the file is stored under, and it, not the local path, is what the
        // server receives.
        val key = observer.key
        observer.setTransferListener(object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState) {
                if (state == TransferState.COMPLETED) {
                    // Both results are ignored, so a failed insert leaves the video stored but not
                    // recorded by the server.
                    repository.insertVideo(key).subscribeOn(Schedulers.io()).subscribe({}, {})
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

            override fun onError(id: Int, ex: Exception) {}
        })
    }

    companion object {
        /** The bucket EditProfileActivity uploads the videos to. */
        const val VIDEO_BUCKET = "transcoder.example"
    }
}
