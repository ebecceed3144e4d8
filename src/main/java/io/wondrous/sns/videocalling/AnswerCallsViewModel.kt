/*
 * Exposes incoming video-call messages from the repository's user notification stream to the UI as
 * LiveData, built once when the injected view model is constructed.
 */
package io.wondrous.sns.videocalling

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.meetme.util.androidx.lifecycle.toLiveData

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.videocall.VideoCallCallMessage

import javax.inject.Inject

class AnswerCallsViewModel
@Inject
constructor(
        videoCallRepository: VideoCallRepository
) : ViewModel() {

    // Only VideoCallCallMessage items pass; work subscribes on the io scheduler and delivers on
    // the main thread, each item wrapped in a LiveDataEvent, while any upstream error is replaced
    // by an empty Flowable and never reaches observers.
    val notifications: LiveData<LiveDataEvent<VideoCallCallMessage>> =
            videoCallRepository
                .userNotifications()
                .ofType(VideoCallCallMessage::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { LiveDataEvent(it) }
                .onErrorResumeNext { err: Throwable ->
                    Flowable.empty()
                }
                .toLiveData()
}
