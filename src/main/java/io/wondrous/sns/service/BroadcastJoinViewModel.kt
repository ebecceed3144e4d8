/*
 * Reads the video config once and shares it between two flags that drive a streaming service held
 * by a StreamingServiceHolder. Videos passed to onVideoSelected go through the preemptive-join
 * flag, and when it is on, active non-battle items become one-shot events that make the service
 * join early. The configure methods observe LiveData with the holder as lifecycle owner and
 * dereference its service with !!, so the service must be set whenever a value arrives.
 * bindServiceWithLifecycle ties the service to the fragment's user-visible lifecycle.
 */
package io.wondrous.sns.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.broadcast.service.StreamingServiceHolder
import io.wondrous.sns.broadcast.service.StreamingServiceLifecycleObserver
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.extensions.orFalse
import javax.inject.Inject

class BroadcastJoinViewModel @Inject constructor(
    configRepository: ConfigRepository,
    private val serviceProviderFactory: StreamingServiceProviderFactory
) : RxViewModel() {

    /**
     * share() lets both flag streams reuse one upstream subscription, subscribed on the io
     * scheduler, while either is active.
     */
    private val videoConfig = configRepository.videoConfig
        .subscribeOn(Schedulers.io())
        .share()

    private val _isPreemptiveJoinEnabled = videoConfig
        .map { it.isPreemptiveJoinEnabled }
        .distinctUntilChanged()

    val isPreemptiveJoinEnabled: LiveData<Boolean> = _isPreemptiveJoinEnabled.toLiveData()

    private val _isPreemptiveVideoEnabled = videoConfig
        .map { it.isPreemptiveVideoEnabled }
        .distinctUntilChanged()

    private val isPreemptiveVideoEnabled: LiveData<Boolean> = _isPreemptiveVideoEnabled.toLiveData()

    private val _selectedItem = PublishSubject.create<VideoItem>()

    /**
     * switchMap drops the selection stream whenever the flag turns false. Because a PublishSubject
     * keeps no history, selections made while the flag is disabled or before anything observes are
     * lost.
     */
    private val _itemToJoin = _isPreemptiveJoinEnabled
        .switchMap { isEnabled ->
            if (isEnabled) {
                _selectedItem
            } else {
                Observable.empty()
            }
        }

    /**
     * Items are wrapped in LiveDataEvent so a redelivered latest value is skipped by
     * getContentIfNotHandled and never triggers a second join.
     */
    private val itemForPreemptiveJoin: LiveData<LiveDataEvent<VideoItem>> = (_itemToJoin
            // Don't preemptively join if the video is no longer active
            .filter { item -> item.video.isActive }
            // Don't preemptively join battles
            .filter { item -> !item.metadata.isBattle }
            .map { item -> LiveDataEvent(item) }).toLiveData()

    fun onVideoSelected(item: VideoItem) {
        _selectedItem.onNext(item)
    }

    fun configureService(serviceHolder: StreamingServiceHolder) {
        isPreemptiveVideoEnabled.observe(serviceHolder, Observer {
            // orFalse turns a null value into false.
            serviceHolder.service!!.viewModel.withPreemptFrames = it.orFalse()
        })
    }

    fun configurePreemptOnNavigate(serviceHolder: StreamingServiceHolder) {
        itemForPreemptiveJoin.observe(serviceHolder, Observer {
            // The join's result is ignored. The subscription is added as a disposable so it is
            // released together with the view model.
            it?.getContentIfNotHandled()?.let { item ->
                addDisposable(
                    serviceHolder.service!!
                        .viewModel
                        .joinIfNeeded(item.video.objectId, false)
                        .ignoreElement()
                        .subscribe()
                )
            }
        })
    }

    fun bindServiceWithLifecycle(fragment: SnsFragment, holder: StreamingServiceHolder) {
        serviceProviderFactory
            .create(fragment.requireActivity())
            .let { StreamingServiceLifecycleObserver(it, holder) }
            .let { fragment.userVisibleLifecycle.addObserver(it) }
    }
}
