/*
 * Builds a Snapchat Creative Kit live camera sticker and sends it, all as one Completable.
 * shareSticker picks a random sticker URL from the virality config, downloads it, and zips the
 * file with the current user. From both it builds content with a sized sticker, an optional share
 * link and an optional caption. It then hands that content to the Creative Kit API and completes
 * or fails with its callback.
 */
package com.selvetor.virality

import android.content.Context
import com.snapchat.kit.sdk.SnapCreative
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitCompletionCallback
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitSendError
import com.snapchat.kit.sdk.creative.exceptions.SnapStickerSizeException
import com.snapchat.kit.sdk.creative.models.SnapContent
import com.snapchat.kit.sdk.creative.models.SnapLiveCameraContent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.SnsUser
import java.io.File
import javax.inject.Inject

class SnapchatSharing @Inject constructor(
    private var context: Context,
    private var downloadManager: SnapchatDownloadManager,
    private var profileRepository: ProfileRepository,
    private var appSpecifics: SnsAppSpecifics,
    private var configRepository: ConfigRepository
) {

    fun shareSticker(description: String?): Completable {
        return createSticker(description).flatMapCompletable { sendSticker(it) }
    }

    private fun createSticker(description: String?): Observable<SnapContent> {
        // Both sources subscribe on the io scheduler, so the download and the user lookup run
        // concurrently. zip pairs their emissions in order and ends when the shorter stream
        // completes.
        return Observable.zip(
            getStickerData()
                .flatMap { downloadFile(it) }
                .subscribeOn(Schedulers.io()),
            currentUser()
                .subscribeOn(Schedulers.io()),
            BiFunction<File, SnsUser, SnapContent> { file, user -> createStickerContent(user, file, description) }
        )
    }

    private fun getStickerData(): Observable<String> {
        // random() picks one URL for each config emission. On an empty list it throws, and that
        // surfaces as an error in the stream.
        return configRepository.getViralityConfig().map { it.snapchatSharingLiveStickerUrls.random() }
    }

    private fun downloadFile(url: String): Observable<File> {
        return downloadManager.download(url).toObservable()
    }

    private fun currentUser(): Observable<SnsUser> {
        return profileRepository.getCurrentUser().toObservable()
    }

    @Throws(SnapStickerSizeException::class)
    private fun createStickerContent(user: SnsUser, file: File, description: String?): SnapLiveCameraContent {
        val snapContent = SnapLiveCameraContent()

        // The sticker is square, with both sides set to one pixel size taken from a dimension
        // resource.
        val size = context.resources.getDimensionPixelSize(R.dimen.sns_snapchat_default_sticker_size).toFloat()

        SnapCreative.getMediaFactory(context).getSnapStickerFromFile(file).apply {
            height = size
            width = size
        }
            .let { snapContent.snapSticker = it }

        // The attachment URL is set only when the app returns a share URL for this user. The
        // caption is set only when a description is given.
        appSpecifics.getShareUrl(user.objectId)?.let { snapContent.attachmentUrl = it }
        description?.let { snapContent.captionText = it }

        // This only marks the downloaded file to be removed when the JVM exits; the file stays in
        // place while the sticker is sent.
        file.deleteOnExit()

        return snapContent
    }

    private fun sendSticker(content: SnapContent): Completable {
        // Completion or failure comes from the Creative Kit callback, and a failure becomes a
        // RuntimeException whose message is the send error's name.
        return Completable.create { emitter ->
            val callback = object : SnapCreativeKitCompletionCallback {
                override fun onSendSuccess() {
                    emitter.onComplete()
                }

                override fun onSendFailed(sendError: SnapCreativeKitSendError) {
                    emitter.onError(RuntimeException(sendError.name))
                }
            }
            SnapCreative.getApi(context).sendWithCompletionHandler(content, callback)
        }
    }
}
