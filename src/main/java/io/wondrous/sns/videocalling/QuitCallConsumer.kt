/*
 * Quits a call according to whether a channel exists: with one, the fragment ends the call with
 * reason "quit" and the streamer's current channel is left only if it is ours; without one, the
 * call is cancelled.
 */
package io.wondrous.sns.videocalling

import android.util.Log

import com.meetme.broadcast.service.StreamingViewModel

import io.reactivex.functions.Consumer

internal class QuitCallConsumer(private val svm: StreamingViewModel,
        private val fragment: VideoCallFragment,
        private val leaveReason: String) : Consumer<Boolean> {
    override fun accept(hasChannel: Boolean) {
        if (hasChannel) {
            fragment.endCall("quit")
            val currentChannel = fragment.serviceReceiver.streamer?.currentChannel
            if (currentChannel != null) {
                // A channel the video call view model does not treat as active is never left; the
                // leave subscription goes to the fragment's addDisposable.
                if (fragment.videoCallViewModel.isActiveChannel(currentChannel)) {
                    fragment.addDisposable(svm.leaveCurrentChannel().subscribe())
                } else {
                    // Skipping a foreign channel is logged only when the fragment is debugging.
                    if (fragment.isDebugging) {
                        Log.i("VideoCallFragment", "quitCall: not leaving channel $currentChannel, because it is not ours!")
                    }
                }
            }
        } else {
            fragment.videoCallViewModel.cancelCall()
        }
    }
}
