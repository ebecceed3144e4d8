/*
 * Bridges ReportScreenshotTask's callback to an RxJava Single: a captured screenshot succeeds the
 * emitter, and an error goes through tryOnError, which drops it if the Single has already finished
 * or been disposed.
 */
package io.wondrous.sns.videocalling

import io.reactivex.SingleEmitter
import io.wondrous.sns.videocalling.utils.ReportScreenshotTask

class ReportScreenshotCallback(private val emitter: SingleEmitter<ByteArray>)
    : ReportScreenshotTask.ScreenShotCallback {

    override fun onScreenShotCaptured(screenShot: ByteArray) {
        emitter.onSuccess(screenShot)
    }

    override fun onScreenShotError(exception: Exception) {
        emitter.tryOnError(exception)
    }
}
