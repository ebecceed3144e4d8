/*
 * Source for a Single that, on each subscription, asks ReportScreenshotTask for a screenshot of
 * the GL surface at its current width and height, finishing the emitter through
 * ReportScreenshotCallback.
 */
package io.wondrous.sns.videocalling

import android.opengl.GLSurfaceView

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.wondrous.sns.videocalling.utils.ReportScreenshotTask

internal class ScreenshotSubscriber(
    private val view: GLSurfaceView
) : SingleOnSubscribe<ByteArray> {

    override fun subscribe(emitter: SingleEmitter<ByteArray>) {
        val callback = ReportScreenshotCallback(emitter)
        ReportScreenshotTask.getScreenShot(view, view.width, view.height, callback)
    }
}
