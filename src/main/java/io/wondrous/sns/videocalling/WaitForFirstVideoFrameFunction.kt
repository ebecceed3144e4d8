/*
 * Maps a join-channel event to a Single that waits, through the streaming view model, for the
 * first decoded video frame of the call's remote user.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.event.JoinChannelEvent
import com.meetme.broadcast.event.VideoDecodedEvent
import com.meetme.broadcast.service.StreamingViewModel

import io.reactivex.Single
import io.reactivex.functions.Function
import io.wondrous.sns.data.model.videocall.VideoCallResponse

internal class WaitForFirstVideoFrameFunction(
    private val svm: StreamingViewModel,
    private val fragment: VideoCallFragment,
    private val callResponse: VideoCallResponse
) : Function<JoinChannelEvent, Single<VideoDecodedEvent>> {
    /**
     * The join event is not read; only the remote user id from the call response given at
     * construction picks the stream.
     */
    override fun apply(it: JoinChannelEvent): Single<VideoDecodedEvent> {
        return svm.waitForFirstVideoFrame(callResponse.remoteUserId)
    }
}
